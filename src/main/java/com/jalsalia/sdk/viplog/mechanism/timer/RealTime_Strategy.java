package com.jalsalia.sdk.viplog.mechanism.timer;

import com.jalsalia.sdk.viplog.Function;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.mechanism.TimeStrategy;

/**
 * Sends as soon as anything is cached and a network is connected, checking every second.
 */
public class RealTime_Strategy implements TimeStrategy.TimeStrategyIMPL {

	private static final long INTERVAL = 1000;

	@Override
	public boolean pendingSend() throws InterruptedException {
		while (DataStrategy.empty() || !Function.isConnected()) {
			Thread.sleep(INTERVAL);
		}
		return true;
	}

}
