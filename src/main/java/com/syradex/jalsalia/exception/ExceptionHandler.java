/*
 * Installs DefaultExceptionHandler as the process-wide default uncaught-exception handler,
 * wrapping whichever handler was set before.
 */
package com.syradex.jalsalia.exception;

import android.content.Context;

public class ExceptionHandler {
	protected static Context mContext;

	public static boolean register(Context context) {

		mContext = context;

		new Thread() {
			@Override
			public void run() {
				Thread.UncaughtExceptionHandler currentHandler = Thread
						.getDefaultUncaughtExceptionHandler();
				// The instanceof check keeps repeated registration from wrapping the handler
				// twice.
				if (!(currentHandler instanceof DefaultExceptionHandler)) {
					Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(
							currentHandler));
				}
			}
		}.start();

		// The handler is installed on the started thread, so true may be returned before it is in
		// place.
		return true;
	}

	public static void register(Context context, String url) {
		ExceptionHandler.register(context);
	}

}
