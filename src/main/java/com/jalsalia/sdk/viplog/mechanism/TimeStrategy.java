package com.jalsalia.sdk.viplog.mechanism;

import com.jalsalia.sdk.viplog.mechanism.timer.RealTime_Strategy;

/**
 * time interval and net state strategy that supply sending data.<br>
 * this is a flag.you need be realize when to sending data.
 * 
 */
public class TimeStrategy {

	/**
	 * Used until setStrategy replaces it.
	 */
	private static TimeStrategyIMPL IMPL = new RealTime_Strategy();

	/**
	 * for sub on TimeStrategyIMPL
	 * 
	 * @param strategy
	 *            TimeStrategyIMPL instance
	 */
	public static void setStrategy(TimeStrategyIMPL strategy) {
		IMPL = strategy;
	}

	/**
	 * Sending Data Flag;determine whether sending data.
	 * 
	 * @return <table border="1">
	 *         <tr>
	 *         <td width="10%">nature</td>
	 *         <td width="5%">true</td>
	 *         <td>send data</td>
	 *         <td width="5%">false</td>
	 *         <td>not send data</td>
	 *         </tr>
	 *         </table>
	 */
	static boolean DecideSending() {
		// A missing strategy or an interrupted wait gives false, which ends the sender loop in
		// LogService.
		if (IMPL != null)
			try {
				return IMPL.pendingSend();
			} catch (InterruptedException e) {
			}
		return false;
	}

	public static interface TimeStrategyIMPL {

		boolean pendingSend() throws InterruptedException;
	}

}
