/*
 * Serializable record of one patch: id, description, download address, checksum, force flag and
 * order. Equality and hashing use only id and checksum, so two records with the same pair compare
 * equal even when other fields differ; toString likewise prints just these two fields.
 */
package com.synerel.sdk.patcher.model.entity;

import java.io.Serializable;

public class PatchInfo implements Serializable {

	public int id;
	/** 描述 */
	public String desc;
	/** 下载完整地址 */
	public String download_url;
	/** 补丁校验码 */
	public String checksum;
	/** 是否强制补丁 */
	public int is_force;
	/** 补丁序号 */
	public int patch_order;

	@Override
	public String toString() {
		return "PatchInfo{" +
				"id=" + id +
				", checksum='" + checksum + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PatchInfo patchInfo = (PatchInfo) o;

		if (id != patchInfo.id) return false;
		if (checksum != null ? !checksum.equals(patchInfo.checksum) : patchInfo.checksum != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = id;
		result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
		return result;
	}
}
