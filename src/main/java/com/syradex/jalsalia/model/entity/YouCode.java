/*
 * Holds one private string, youma, behind a getter and setter.
 */
package com.syradex.jalsalia.model.entity;

public class YouCode {
	private String youma;

	public String getYouma() {
		return youma;
	}

	public void setYouma(String youma) {
		this.youma = youma;
	}

}
