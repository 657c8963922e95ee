/*
 * Wraps a list of PatchInfo; nothing here assigns it, getPatches only reads it.
 */
package com.synerel.sdk.patcher.model.entity;

import java.util.List;

public class Patches {

	List<PatchInfo> patches;

	public List<PatchInfo> getPatches() {
		return patches;
	}
}
