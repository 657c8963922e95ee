/*
 * Extends CacheKey with an icon flag and an index, both plain mutable fields that default to false
 * and zero.
 */
package com.syradex.jalsalia.model;

public class ImageCacheInfo extends CacheKey {
	
	private boolean isIcon;

	private int index;

	public boolean isIcon() {
		return isIcon;
	}

	public void setIcon(boolean isIcon) {
		this.isIcon = isIcon;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}
