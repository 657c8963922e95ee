/*
 * Serializable description of one notification message: a name, an integer id that NotifyManager
 * uses as both notification id and map key, a message count, and an optional string map. It also
 * declares string keys and status codes 0 to 3, which nothing in this class reads.
 */
package com.syradex.jalsalia.notify;

import java.io.Serializable;
import java.util.HashMap;

public class NotifyMessageInfo implements Serializable {
	private static final long serialVersionUID = 364452185793059260L;
	private String messageName;
	/**
	 * Boxed, so it is null until setId runs; NotifyManager unboxes it when posting, so set it
	 * first.
	 */
	private Integer id;
	/**
	 * NotifyManager either replaces or adds to its shared counter with this value; it is zero by
	 * default.
	 */
	private int count;

	public static final String NAME = "name";
	public static final String ID = "game_id";
	public static final String LOADEDPROGRESS = "load_progress";

	public static final int STATUS_START = 0x0000;
	public static final int STATUS_INSTALL = 0x0001;
	public static final int STATUS_DOWNLOADING = 0x0002;
	public static final int STATUS_STOPDOWNLOAD = 0x0003;
	
	HashMap<String, String> requesMap;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount(){
		return count;
	}
	public NotifyMessageInfo() {
	}

	
	public NotifyMessageInfo(NotifyMessageInfo gameInfo) {
	}

	public HashMap<String, String> getRequesMap() {
		return requesMap;
	}

	public void setRequesMap(HashMap<String, String> requesMap) {
		this.requesMap = requesMap;
	}
	public String getName() {
		return messageName;
	}
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setMessageName(String string) {
		messageName = string;

	}

}
