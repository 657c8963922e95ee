/*
 * Keeps Handler-based registrations for a demo event in two forms. One is a single Registrant
 * replaced on each setregister_demo call. The other is a RegistrantList that grows and shrinks
 * under the lock held on object.
 */
package com.syradex.jalsalia.api;

import android.content.Context;
import android.os.Handler;

import com.syradex.jalsalia.handler.Registrant;
import com.syradex.jalsalia.handler.RegistrantList;

public class ApiBaseCommands implements ApiInterface{
	Registrant demoRegistrant;
	protected Object object = new Object();
	RegistrantList demoregistList = new RegistrantList(); 
	Context mContext;
	
	public ApiBaseCommands(Context context){
		mContext= context;
	}
	@Override
	public void setregister_demo(Handler h, int what, Object obj) {
		demoRegistrant = new Registrant(h,what,obj);
		
	}

	@Override
	public void unregister_demo(Handler h) {
		demoRegistrant.clear(); 
		
	}

	@Override
	public void registerFor_demo(Handler h, int what, Object obj) {
		// notifyRegistrant runs on the new entry inside the same lock that guards the list, before
		// the call returns.
		Registrant r = new Registrant(h, what, obj);
        synchronized (object) {
            demoregistList.add(r);
            r.notifyRegistrant();
        } 
		
	}

	@Override
	public void unregisterFor_demo(Handler h) {
		synchronized (object) {
			demoregistList.remove(h);
		} 
	}

	
}
