/*
 * Holds session string pairs in a map plus two long expiry values.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.HashMap;

public class SessionResult implements Serializable{
	
	public HashMap<String,String> values;
	public long expireIn;
	public long expireTime;
}
