/*
 * Serializable wrapper around an ArrayList of SortObj. setList stores the given reference, and
 * getList returns that same list.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.SortObj;

import java.io.Serializable;
import java.util.ArrayList;

public class SortListResp implements Serializable{
	
	private ArrayList<SortObj> list;

	public ArrayList<SortObj> getList() {
		return list;
	}

	public void setList(ArrayList<SortObj> list) {
		this.list = list;
	}
	
	
}
