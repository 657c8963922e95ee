/*
 * Carries one activity id; SUB_PATH exposes the request path taken from
 * Constants.GET_ACTIVITY_ID_PATH.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.util.Constants;

public class GetActivityIdResp {
	public static final String SUB_PATH=Constants.GET_ACTIVITY_ID_PATH;

	private int act_id;
	
	

	public int getAct_id() {
		return act_id;
	}

	public void setAct_id(int act_id) {
		this.act_id = act_id;
	}
	
	
}
