/*
 * Checked exception that PatchFetcher.getPatches may throw when patch info cannot be fetched,
 * holding a message and an optional cause.
 */
package com.synerel.sdk.patcher;

/**
 * Patch信息获取失败
 * 
 */
public class FetchPatchInfoFailedException extends Exception {

	public FetchPatchInfoFailedException(String detailMessage) {
		super(detailMessage);
	}

	public FetchPatchInfoFailedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
