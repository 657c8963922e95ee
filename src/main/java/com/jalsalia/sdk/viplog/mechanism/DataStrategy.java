package com.jalsalia.sdk.viplog.mechanism;

import com.jalsalia.sdk.util.MyLog;

/**
 * cache and sending strategy
 * 
 */
public class DataStrategy {

	/**
	 * Pause in milliseconds before a send once continuous errors are reported: 600000 ms is ten
	 * minutes.
	 */
	public static final long ERRORS_INTERVAL_TIME = 600000;

	private static DataStrategyImpl IMPL;

	/**
	 * for sub on DataStrategyImpl
	 * 
	 * @param strategy
	 *            operation DataStrategyImpl instance
	 */
	public static void setStrategy(DataStrategyImpl strategy) {
		IMPL = strategy;
	}

	/**
	 * record log to cache
	 * 
	 * @param log
	 *            java bean log object
	 */
	public static void Record(Object log) {
		// Logs recorded before a strategy is set are dropped.
		if (IMPL != null)
			IMPL.cache(log);
	}

	public static void RecordImmediately() {
		if (IMPL != null)
			IMPL.save();
	}

	public static boolean empty() {
		// With no strategy set this reports not empty, so the timer strategies stop waiting as
		// soon as a network is connected.
		return IMPL != null ? IMPL.empty() : false;
	}

	static void Upload() {
		if (IMPL != null) {
			if (IMPL.isMetContinuousErrors())
				try {
					// Blocks the sender thread. If interrupted, the error is logged and the send
					// still runs.
					Thread.sleep(ERRORS_INTERVAL_TIME);
				} catch (InterruptedException e) {
					MyLog.error(DataStrategy.class, "failed to sleep..", e);
				}
			IMPL.send();
		}
	}

	/**
	 * the interface of cache and sending strategy, need implement this
	 * interface for different strategy, For Example {@link Get_DB_Strategy}
	 * 
	 */
	public static interface DataStrategyImpl {

		void send();

		void save();

		boolean empty();

		void cache(Object log);

		boolean isMetContinuousErrors();

	}

}
