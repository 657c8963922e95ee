package com.syradex.jalsalia.model;

/** A new version of the app on offer: where to get it, its checksum and the oldest version still allowed. */
public class AppUpdateInfo {

	private String id;
	private String downloadUrl;
	private String md5hash;
	private int minVersion;

	public String getId() {
		return id;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getMd5hash() {
		return md5hash;
	}

	public int getMinVersion() {
		return minVersion;
	}
}
