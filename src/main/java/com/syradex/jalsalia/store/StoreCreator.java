/*
 * Single creator for the store module's manager, controller and flow. The static getters return
 * the instances held by the SDKBaseCreator base, and the overridden factory methods each build a
 * plain new object.
 */
package com.syradex.jalsalia.store;

import com.syradex.jalsalia.store.control.StoreController;
import com.syradex.jalsalia.store.control.StoreFlow;
import com.syradex.jalsalia.store.control.StoreManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class StoreCreator extends SDKBaseCreator<StoreManager, StoreController, StoreFlow> {

	/**
	 * Created eagerly when the class loads, so all static getters share this one creator.
	 */
	private static StoreCreator sInstance = new StoreCreator();

	@Override
	protected StoreManager createDefaultManager() {
		synchronized (StoreManager.class) {
			return new StoreManager();
		}
	}

	@Override
	protected StoreController createDefaultController() {
		synchronized (StoreController.class) {
			return new StoreController();
		}
	}

	@Override
	protected StoreFlow createDefaultFlow() {
		synchronized (StoreFlow.class) {
			return new StoreFlow();
		}
	}

	public static StoreManager getStoreManager() {
		return sInstance.getManager();
	}

	public static StoreController getStoreController() {
		return sInstance.getController();
	}

	public static StoreFlow getStoreFlow() {
		return sInstance.getFlow();
	}
}
