/*
 * Holds the registrants of one notification in a list guarded by this object's lock. remove both
 * drops a handler's entries and purges any entry whose handler was already cleared.
 */
package com.syradex.jalsalia.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

/** The registrants of one notification. */
public class RegistrantList {

	private final ArrayList<Registrant> registrants = new ArrayList<Registrant>();

	public synchronized void add(Registrant r) {
		registrants.add(r);
	}

	/** Drops every registrant of the handler. */
	public synchronized void remove(Handler h) {
		for (Iterator<Registrant> it = registrants.iterator(); it.hasNext(); ) {
			Registrant r = it.next();
			if (r.getHandler() == null || r.getHandler() == h) {
				r.clear();
				it.remove();
			}
		}
	}
}
