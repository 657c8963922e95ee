/*
 * Exposes one shared manager, controller and flow for the customer-service feature through static
 * getters. A single instance is built when the class loads, and each getter delegates to the
 * SDKBaseCreator base class, which the createDefault overrides supply with concrete objects.
 */
package com.syradex.jalsalia.customservice;

import com.syradex.jalsalia.customservice.control.ACSController;
import com.syradex.jalsalia.customservice.control.ACSFlow;
import com.syradex.jalsalia.customservice.control.ACSManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class ACSCreator extends SDKBaseCreator<ACSManager, ACSController, ACSFlow> {
	
	/**
	 * Built eagerly, so the static getters never see a null instance.
	 */
	private static ACSCreator sInstance = new ACSCreator();

	@Override
	protected ACSManager createDefaultManager() {
		synchronized (ACSManager.class) {
			return new ACSManager();
		}
	}
	
	@Override
	protected ACSController createDefaultController() {
		synchronized (ACSController.class) {
			return new ACSController();
		}
	}

	@Override
	protected ACSFlow createDefaultFlow() {
		synchronized (ACSFlow.class) {
			return new ACSFlow();
		}
	}
	
	public static ACSManager getACSManager() {
		return sInstance.getManager();
	}

	public static ACSController getACSController() {
		return sInstance.getController();
	}
	
	public static ACSFlow getACSFlow() {
		return sInstance.getFlow();
	}
}
