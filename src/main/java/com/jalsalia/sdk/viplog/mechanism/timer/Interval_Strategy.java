/*
 * Blocks the sending thread until cached logs exist and a network is connected: it polls
 * DataStrategy.empty every INTERVAL ms (3000 unless set), and while logs wait offline it rechecks
 * every 10000 ms. It only ever returns true; an interrupt propagates.
 */
package com.jalsalia.sdk.viplog.mechanism.timer;

import com.jalsalia.sdk.viplog.Function;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.mechanism.TimeStrategy;

public class Interval_Strategy implements TimeStrategy.TimeStrategyIMPL {

	private static final long NET_STATUS_INTERVAL = 10000;

	private volatile long INTERVAL = 3000;

	public Interval_Strategy() {
	}

	@Override
	public boolean pendingSend() throws InterruptedException {

		while (true) {
			if (DataStrategy.empty())
				Thread.sleep(INTERVAL);
			else {
				if (Function.isConnected()) // send logs if connected to a
											// network
					return true;

				Thread.sleep(NET_STATUS_INTERVAL);
			}

		}
	}

	public void setInterval(long interval) {
		INTERVAL = interval;
	}

}
