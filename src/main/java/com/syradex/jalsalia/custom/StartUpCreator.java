/*
 * Gives app code static access to the startup manager, controller and flow through one creator
 * instance built at class load. Each factory override only constructs a new object inside a lock
 * on StartUpCreator.class, and the base SDKBaseCreator decides when they are called.
 */
package com.syradex.jalsalia.custom;

import com.syradex.jalsalia.control.StartUpController;
import com.syradex.jalsalia.control.StartUpFlow;
import com.syradex.jalsalia.control.StartUpManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class StartUpCreator extends SDKBaseCreator<StartUpManager, StartUpController, StartUpFlow>
{
	/**
	 * Created on first class load, so the getters never dereference null.
	 */
	private static StartUpCreator sInstance = new StartUpCreator();

	@Override
	protected StartUpManager createDefaultManager()
	{
		synchronized (StartUpCreator.class)
		{
			return new StartUpManager();
		}
	}

	@Override
	protected StartUpController createDefaultController()
	{
		synchronized (StartUpCreator.class)
		{
			return new StartUpController();
		}
	}

	@Override
	protected StartUpFlow createDefaultFlow()
	{
		synchronized (StartUpCreator.class)
		{
			return new StartUpFlow();
		}
	}

	public static StartUpManager getStartUpManager()
	{
		return sInstance.getManager();
	}

	public static StartUpController getStartUpController()
	{
		return sInstance.getController();
	}

	public static StartUpFlow getStartUpFlow()
	{
		return sInstance.getFlow();
	}
}
