/*
 * Uncaught-exception handler that gathers OS version, user ID, device model, version code and the
 * stack trace into an FCExceptionInfo. It serializes that to JSON and writes it to exception.txt
 * on external storage through FileHelper. After the write attempts it passes the throwable to the
 * handler it wrapped. When there was no earlier handler, it waits briefly and ends the process
 * itself. ExceptionHandler installs it as the default handler.
 */
package com.syradex.jalsalia.exception;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.userdata_push.UserInfoManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DefaultExceptionHandler implements
		Thread.UncaughtExceptionHandler {

	/**
	 * Rebuilt on every uncaught exception and read by sent().
	 */
	private FCExceptionInfo fcInfo;
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;

	public DefaultExceptionHandler(
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		defaultExceptionHandler = uncaughtExceptionHandler;
	}

	public void uncaughtException(Thread t, Throwable e) {
		fcInfo = new FCExceptionInfo();
		fcInfo.osVersion = AppContent.getInstance().getOSVersion();
		fcInfo.userName = UserInfoManager.getInstance().getUserID();
		fcInfo.deviceModel = AppContent.getInstance().getModel();
		fcInfo.versionCode = AppContent.getInstance().getVersionCode();
		
		Writer writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		// The trace is printed into a StringWriter so it can be stored as a plain string and
		// serialized with the other fields.
		e.printStackTrace(printer);
		fcInfo.stackTrace = writer.toString();
		printer.close();

		// Allows up to five attempts. writeException catches its own IOException, so an attempt
		// counts as failed only when toJson or FileHelper throws something else.
		for (int index = 0; index < 5; index++) {
			if (sent())
				break;
		}

		if (defaultExceptionHandler != null) {
			defaultExceptionHandler.uncaughtException(t, e);
		} else {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
			}
			// The process is killed here because there is no earlier handler to end it.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean sent() {
		boolean result = false;
		try {
			String json = fcInfo.toJson();
			writeException(json);
			result = true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	private void writeException(String content) {
		FileHelper mHelper = new FileHelper(AppContent.getInstance());
		if (mHelper.hasSD()) {
			PrintWriter writerb = null;
			try {
				mHelper.deleteSDFile("exception.txt");
				File file = mHelper.createSDFile("exception.txt");

				writerb = new PrintWriter(new FileWriter(file, true), true);

				writerb.println(content);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writerb != null) {
					writerb.close();
				}
			}
		}
	}

}
