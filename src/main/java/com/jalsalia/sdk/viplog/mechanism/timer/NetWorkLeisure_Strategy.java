/*
 * Blocks the sending thread like the plain interval strategy, but first asks an optional
 * INetStatus whether the network is leisure. While it is not, the check repeats every 500 ms; when
 * leisure, an empty cache waits 3000 ms, and waiting logs are sent if connected or rechecked after
 * 10000 ms. Returns true only.
 */
package com.jalsalia.sdk.viplog.mechanism.timer;

import com.jalsalia.sdk.viplog.Function;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.mechanism.TimeStrategy;

public class NetWorkLeisure_Strategy implements TimeStrategy.TimeStrategyIMPL {

	private static final long INTERVAL = 3000;

	private static final long INTERVAL_SHORT = 500;

	private static final long NET_STATUS_INTERVAL = 10000;

	/**
	 * Stays null until setNetStatuser is called, and null counts as leisure.
	 */
	private INetStatus network;

	@Override
	public boolean pendingSend() throws InterruptedException {
		while (true) {
			// check the premise of whether or not net work is leisure
			if (network == null || network.isLeisure()) {

				if (DataStrategy.empty())
					Thread.sleep(INTERVAL);
				else {
					if (Function.isConnected())
						return true;
					else
						Thread.sleep(NET_STATUS_INTERVAL);
				}

			} else
				Thread.sleep(INTERVAL_SHORT);
		}
	}

	public void setNetStatuser(INetStatus statuser) {
		network = statuser;
	}

	public static interface INetStatus {
		boolean isLeisure();
	}

}
