package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

/**
 * Data and Info are non-static inner classes, so each needs an enclosing instance.
 */
public class NewUserTypeResult implements Serializable{
	public String code;
	public Data data;
	public Info info;
	public class Info implements Serializable{
		public String process;
		public String message;
	}
	public class Data implements Serializable{
		public String user_type;
	}
}
