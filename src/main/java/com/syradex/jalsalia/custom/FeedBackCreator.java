/*
 * Gives app code one static entry point to the feedback manager, controller and flow through a
 * single creator built at class load. Each factory override builds a fresh instance inside a lock
 * on FeedBackCreator.class, and the base SDKBaseCreator decides when the overrides run.
 */
package com.syradex.jalsalia.custom;

import com.syradex.jalsalia.control.FeedBackController;
import com.syradex.jalsalia.control.FeedBackFlow;
import com.syradex.jalsalia.control.FeedbackManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class FeedBackCreator extends SDKBaseCreator<FeedbackManager, FeedBackController, FeedBackFlow>
{
	/**
	 * Created on first class load, so the static getters never dereference null.
	 */
	private static FeedBackCreator sInstance = new FeedBackCreator();

	@Override
	protected FeedbackManager createDefaultManager()
	{
		synchronized (FeedBackCreator.class)
		{
			return new FeedbackManager();
		}
	}

	@Override
	protected FeedBackController createDefaultController()
	{
		synchronized (FeedBackCreator.class)
		{
			return new FeedBackController();
		}
	}

	@Override
	protected FeedBackFlow createDefaultFlow()
	{
		synchronized (FeedBackCreator.class)
		{
			return new FeedBackFlow();
		}
	}

	public static FeedbackManager getFeedBackManager()
	{
		return sInstance.getManager();
	}

	public static FeedBackController getFeedBackController()
	{
		return sInstance.getController();
	}

	public static FeedBackFlow getFeedBackFlow()
	{
		return sInstance.getFlow();
	}
}
