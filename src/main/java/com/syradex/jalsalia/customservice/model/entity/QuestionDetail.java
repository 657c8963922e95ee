/*
 * Detail record of one question, parsed from the detail request through QuestionResult. It repeats
 * the id, parent id and text of a Question and adds the answer plus four service settings. Unlike
 * Question, it has no child list.
 */
package com.syradex.jalsalia.customservice.model.entity;

public class QuestionDetail {
	private String qs_id;
	private String qs_pid;
	private String qs_content;
	private String qs_answer;
	/**
	 * The four service fields are kept as raw strings with no conversion here, so the caller
	 * decides what any on/off or style value means.
	 */
	private String qs_service_ly_flag;  //  留言服务开关
	private String qs_service_dh_flag;  //  电话服务开关
	private String qs_service_zx_flag;  //  在线客服开关
	private String qs_service_style;  //  在线标识
	
	public String getQs_id() {
		return qs_id;
	}
	public void setQs_id(String qs_id) {
		this.qs_id = qs_id;
	}
	public String getQs_pid() {
		return qs_pid;
	}
	public void setQs_pid(String qs_pid) {
		this.qs_pid = qs_pid;
	}
	public String getQs_content() {
		return qs_content;
	}
	public void setQs_content(String qs_content) {
		this.qs_content = qs_content;
	}
	public String getQs_answer() {
		return qs_answer;
	}
	public void setQs_answer(String qs_answer) {
		this.qs_answer = qs_answer;
	}
	public String getQs_service_ly_flag() {
		return qs_service_ly_flag;
	}
	public void setQs_service_ly_flag(String qs_service_ly_flag) {
		this.qs_service_ly_flag = qs_service_ly_flag;
	}
	public String getQs_service_dh_flag() {
		return qs_service_dh_flag;
	}
	public void setQs_service_dh_flag(String qs_service_dh_flag) {
		this.qs_service_dh_flag = qs_service_dh_flag;
	}
	public String getQs_service_zx_flag() {
		return qs_service_zx_flag;
	}
	public void setQs_service_zx_flag(String qs_service_zx_flag) {
		this.qs_service_zx_flag = qs_service_zx_flag;
	}
	public String getQs_service_style() {
		return qs_service_style;
	}
	public void setQs_service_style(String qs_service_style) {
		this.qs_service_style = qs_service_style;
	}
	
}
