/*
 * Public fields holding a PicData list together with has_next and last_id values.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.PicData;

import java.util.List;

public class GetQuanListResp{
	public int has_next;
	public List<PicData> info;
	public int last_id;
}
