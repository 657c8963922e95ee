/*
 * Plain result holding a URL and brand details; act_id starts at -1.
 */
package com.syradex.jalsalia.newmodel.object;

public class SearchBarCodeObj {
    public String url;
	public String brand_name;
	public String brand_sn;
	public int act_id = -1;
	public String schedule_id;
	public int identify;
}
