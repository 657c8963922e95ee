/*
 * Declares the Handler registration calls that ApiBaseCommands implements, plus a nested
 * three-value State enum.
 */
package com.syradex.jalsalia.api;

import android.os.Handler;

public interface ApiInterface {
	
	void registerFor_demo(Handler h, int what, Object obj);
	
	void setregister_demo(Handler h, int what, Object obj);
	
	void unregister_demo(Handler h);
	
	void unregisterFor_demo(Handler h);
	
	
	public enum State {
		SUCCESS, ERROR, NULL_DATA 
	}
	
	
	
}
