package com.syradex.jalsalia.cache;

/*******************************************************************************
 * the information of game cached
 ******************************************************************************/

public class GameCacheinfo extends GameCacheKey{

	/** last modified time of file stored in cache */
	private long lastModify;

	/**
	 * @param last_modify
	 *            the last modified time
	 */
	public void setLastModify(long last_modify) {
		// Defaults to 0 until set, and any long value is kept as given.
		lastModify = last_modify;
	}

	/**
	 * @return return last modified time of file
	 */
	public long getLastModify() {
		return this.lastModify;
	}

}
