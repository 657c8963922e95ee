/*
 * Exposes the token revocation manager, controller and flow through one static creator built at
 * class load. Each factory override builds a new instance while holding the monitor of the class
 * it creates. The other creators here lock on their creator class instead. The base SDKBaseCreator
 * decides when the overrides run.
 */
package com.syradex.jalsalia.custom;

import com.syradex.jalsalia.control.RevokeTokenController;
import com.syradex.jalsalia.control.RevokeTokenFlow;
import com.syradex.jalsalia.control.RevokeTokenManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class RevokeTokenCreator extends SDKBaseCreator<RevokeTokenManager, RevokeTokenController, RevokeTokenFlow>
{
	/**
	 * Created on first class load, so the static getters never dereference null.
	 */
	private static RevokeTokenCreator sInstance = new RevokeTokenCreator();

	@Override
	protected RevokeTokenManager createDefaultManager()
	{
		synchronized (RevokeTokenManager.class)
		{
			return new RevokeTokenManager();
		}
	}

	@Override
	protected RevokeTokenController createDefaultController()
	{
		synchronized (RevokeTokenController.class)
		{
			return new RevokeTokenController();
		}
	}

	@Override
	protected RevokeTokenFlow createDefaultFlow()
	{
		synchronized (RevokeTokenFlow.class)
		{
			return new RevokeTokenFlow();
		}
	}

	public static RevokeTokenManager getRevokeTokenManager()
	{
		return sInstance.getManager();
	}

	public static RevokeTokenController getRevokeTokenCotroller()
	{
		return sInstance.getController();
	}

	public static RevokeTokenFlow getRevokeTokenFlow()
	{
		return sInstance.getFlow();
	}
}
