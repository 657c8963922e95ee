package com.syradex.jalsalia.handler;

import android.os.Handler;
import android.os.Message;

/** A handler registered for a notification: what it gets and the object it is sent with. */
public class Registrant {

	private Handler handler;
	private final int what;
	private final Object userObj;

	public Registrant(Handler h, int what, Object obj) {
		handler = h;
		this.what = what;
		userObj = obj;
	}

	public void clear() {
		handler = null;
	}

	public void notifyRegistrant() {
		if (handler != null) {
			Message.obtain(handler, what, userObj).sendToTarget();
		}
	}

	Handler getHandler() {
		return handler;
	}
}
