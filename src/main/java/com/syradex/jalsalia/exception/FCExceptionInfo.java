/*
 * Data holder for a crash report. Gson serializes its public fields, and any field left unset
 * keeps its placeholder default.
 */
package com.syradex.jalsalia.exception;

import com.google.gson.Gson;

public class FCExceptionInfo {

	public String stackTrace;
	public String userName = "UnKnown";
	public String osVersion = "UnKnown";
	public int versionCode = 1000;
	public String deviceModel = "UnKnown";


	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
