/*
 * Gives static access to YouCodeManager, YouCodeController and YouCodeFlow through one creator
 * built at class load. Each factory override builds a new instance while locking the class it
 * creates, and the base SDKBaseCreator decides when the overrides run.
 */
package com.syradex.jalsalia.custom;

import com.syradex.jalsalia.control.YouCodeController;
import com.syradex.jalsalia.control.YouCodeFlow;
import com.syradex.jalsalia.control.YouCodeManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class YouCodeCreator extends SDKBaseCreator<YouCodeManager, YouCodeController, YouCodeFlow>
{
	/**
	 * Created on first class load, so the static getters never dereference null.
	 */
	private static YouCodeCreator sInstance = new YouCodeCreator();

	@Override
	protected YouCodeManager createDefaultManager()
	{
		synchronized (YouCodeManager.class)
		{
			return new YouCodeManager();
		}
	}

	@Override
	protected YouCodeController createDefaultController()
	{
		synchronized (YouCodeController.class)
		{
			return new YouCodeController();
		}
	}

	@Override
	protected YouCodeFlow createDefaultFlow()
	{
		synchronized (YouCodeFlow.class)
		{
			return new YouCodeFlow();
		}
	}

	public static YouCodeManager getYouCodeManager()
	{
		return sInstance.getManager();
	}

	public static YouCodeController getYouCodeController()
	{
		return sInstance.getController();
	}

	public static YouCodeFlow getYouCodeFlow()
	{
		return sInstance.getFlow();
	}
}
