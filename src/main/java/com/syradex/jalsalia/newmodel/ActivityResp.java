/*
 * Plain mutable holder for one activity's details: texts, a picture list, start and end times,
 * card data, status and sharing fields. Each getter returns its field as stored, and each setter
 * overwrites the field without checks, so nulls and any int or long value pass through unchanged.
 */
package com.syradex.jalsalia.newmodel;

public class ActivityResp{
	private String title;
	private String session;
	private String smscontent;
	private String rulecontent;
	/**
	 * The setter keeps the caller's array reference and the getter returns that same array, so a
	 * change to an element shows through both.
	 */
	private String[] act_pic_list;
	private long start_time;
	private long end_time;
	private String card;
	private int card_status;
	private int status;
	private String share_content;
	private String act_url;
	/**
	 * The getcard times are kept apart from start_time and end_time, and nothing here relates the
	 * two ranges.
	 */
	private long getcard_start_time;
	private long getcard_end_time;
	
	/**
	 * These are defined next to status, but the class never compares status against them, so
	 * callers do the matching. For example, a status of 2 equals STATE_NO_COUPONS_LEFT.
	 */
	public static final int STATE_ACT_OFF = 0;
	public static final int STATE_ACT_ON = 1;
	public static final int STATE_NO_COUPONS_LEFT = 2;


	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSession() {
		return session;
	}
	
	public void setSession(String session) {
		this.session = session;
	}
	
	public String getSmscontent() {
		return smscontent;
	}
	
	public void setSmscontent(String smscontent) {
		this.smscontent = smscontent;
	}
	
	public String getRulecontent() {
		return rulecontent;
	}
	
	public void setRulecontent(String rulecontent) {
		this.rulecontent = rulecontent;
	}
	
	public String[] getAct_pic_list() {
		return act_pic_list;
	}
	
	public void setAct_pic_list(String[] act_pic_list) {
		this.act_pic_list = act_pic_list;
	}
	
	public long getStart_time() {
		return start_time;
	}
	
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	
	public long getEnd_time() {
		return end_time;
	}
	
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	
	public String getCard() {
	    return card;
	}
	
	public void setCard(String card) {
	    this.card = card;
	}
	
	public int getCard_status() {
	    return card_status;
	}
	
	public void setCard_status(int card_status) {
	    this.card_status = card_status;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getAct_url() {
		return act_url;
	}

	public void setAct_url(String act_url) {
		this.act_url = act_url;
	}

	public long getGetcard_start_time() {
		return getcard_start_time;
	}

	public void setGetcard_start_time(long getcard_start_time) {
		this.getcard_start_time = getcard_start_time;
	}

	public long getGetcard_end_time() {
		return getcard_end_time;
	}

	public void setGetcard_end_time(long getcard_end_time) {
		this.getcard_end_time = getcard_end_time;
	}
	
	
}
