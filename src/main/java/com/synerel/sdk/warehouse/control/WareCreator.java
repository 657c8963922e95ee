/*
 * Holds one static WareCreator and exposes its manager, controller and flow through static
 * getters, supplying plain new instances as the defaults.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.custom.SDKBaseCreator;

public class WareCreator extends SDKBaseCreator<WareManager,WareController,WareFlow> {
	
	private static WareCreator sInstance = new WareCreator();

	@Override
	protected WareManager createDefaultManager() {
		// Each factory locks on the class object, so default instances are never built
		// concurrently with one another.
		synchronized (WareCreator.class) {
			 return new WareManager();
		}
	}

	@Override
	protected WareController createDefaultController() {
		synchronized (WareCreator.class) {
            return new WareController();
		}
	}

	@Override
	protected WareFlow createDefaultFlow() {
		  synchronized (WareCreator.class) {
	            return new WareFlow();
		  }
	}
	
	public static WareController getWareController() {
        return sInstance.getController();
    }

    public static WareManager getWareManager() {
        return sInstance.getManager();
    }

    public static WareFlow getWareFlow() {
        return sInstance.getFlow();
    }

}
