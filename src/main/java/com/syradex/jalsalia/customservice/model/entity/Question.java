/*
 * Node of the help-question tree: qs_pid points at the parent's qs_id, and subLevel holds child
 * nodes of the same type. CustomServiceActivity copies a top-level node's subLevel into its list
 * and shows qs_content as the tab text.
 */
package com.syradex.jalsalia.customservice.model.entity;

import java.util.ArrayList;

public class Question {
	private String qs_content;
	private String qs_id;
	private String qs_pid;
	private String qs_answer;
	private ArrayList<Question> subLevel;
	public String getQs_content() {
		return qs_content;
	}
	public void setQs_content(String qs_content) {
		this.qs_content = qs_content;
	}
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
	public ArrayList<Question> getSubLevel() {
		return subLevel;
	}
	public void setSubLevel(ArrayList<Question> subLevel) {
		this.subLevel = subLevel;
	}
	public String getQs_answer() {
		return qs_answer;
	}
	public void setQs_answer(String qs_answer) {
		this.qs_answer = qs_answer;
	}
	
}
