/*
 * Pairs an int back_type code with its display name string.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class ReturnRoadType implements Serializable{
	private static final long serialVersionUID = 1L;
	public int back_type;
	public String back_type_name;
}
