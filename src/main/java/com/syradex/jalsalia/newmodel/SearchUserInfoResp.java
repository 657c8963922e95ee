/*
 * Holds a list of SimpleUserData with had_next and last_id values. setInfo keeps the caller's list
 * reference, so later changes to that list show through getInfo.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.SimpleUserData;

import java.util.List;

public class SearchUserInfoResp {
	private static final long serialVersionUID = 1000089L;
	
	private int had_next;
	private int last_id;
	List<SimpleUserData> info;
	
	public int getHad_next() {
		return had_next;
	}
	public void setHad_next(int had_next) {
		this.had_next = had_next;
	}
	public int getLast_id() {
		return last_id;
	}
	public void setLast_id(int last_id) {
		this.last_id = last_id;
	}
	public List<SimpleUserData> getInfo() {
		return info;
	}
	public void setInfo(List<SimpleUserData> info) {
		this.info = info;
	}
	/**
	 * Returns the static constant 1000089, the same value GetStoreList uses.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
