/*
 * Keeps a domain string and a list of strings, exposed under the property names host and services
 * rather than the field names.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DomainResult implements Serializable{
	private String domain;
	private ArrayList<String> list;
	public String getHost() {
		return domain;
	}

	public void setHost(String host) {
		this.domain = host;
	}

	public ArrayList<String> getServices() {
		return list;
	}

	public void setServices(ArrayList<String> services) {
		this.list = services;
	}
}
