/*
 * Keeps one static AdvertiseCreator and exposes static getters and setters for the ad manager,
 * controller and flow. Each setter hands its object to the base class's setCustom method, and each
 * getter returns whatever the base class's getManager, getController or getFlow yields. The three
 * createDefault overrides each return a new default instance.
 */
package com.syradex.jalsalia.advertise;

import com.syradex.jalsalia.advertise.control.AdvertiseController;
import com.syradex.jalsalia.advertise.control.AdvertiseFlow;
import com.syradex.jalsalia.advertise.control.AdvertiseManager;
import com.syradex.jalsalia.advertise.control.IAdvertiseFlow;
import com.synerel.sdk.custom.SDKBaseCreator;

/**
 * 广告商务控制类
 *
 */
public final class AdvertiseCreator extends SDKBaseCreator<AdvertiseManager, AdvertiseController, AdvertiseFlow> {

	/**
	 * Created eagerly when the class loads, so the static accessors never find it null.
	 */
	private static AdvertiseCreator sInstance = new AdvertiseCreator();
	
	@Override
	protected AdvertiseManager createDefaultManager() {
		// All three factories lock the same class object, but only around the constructor call.
		synchronized (AdvertiseCreator.class) {
			return new AdvertiseManager();
		}
	}

	@Override
	protected AdvertiseController createDefaultController() {
		synchronized (AdvertiseCreator.class) {
			return new AdvertiseController();
		}
	}
	
	@Override
	protected AdvertiseFlow createDefaultFlow() {
		synchronized (AdvertiseCreator.class) {
			return new AdvertiseFlow();
		}
	}
	
	public static void setAdevertiseManager(AdvertiseManager adevertiseManager) {
	    sInstance.setCustomManager(adevertiseManager);
	}

	public static AdvertiseManager getAdevertiseManager() {
	    return sInstance.getManager();
	}
	
	public static void setAdevertiseController(AdvertiseController adevertiseController) {
	    sInstance.setCustomController(adevertiseController);
	}

	public static AdvertiseController getAdevertiseController() {
	    return sInstance.getController();
	}
		
	public static void setAdevertiseFlow(AdvertiseFlow adevertiseFlow) {
	    sInstance.setCustomFlow(adevertiseFlow);
	}

	/**
	 * Returns the interface type, although the setter accepts only the concrete AdvertiseFlow.
	 */
	public static IAdvertiseFlow getAdevertiseFlow() {
	    return sInstance.getFlow();
	}
}
