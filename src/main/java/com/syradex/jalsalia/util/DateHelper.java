/*
 * Both checks parse the text to epoch milliseconds in the device's default time zone and compare
 * with the clock; a time equal to now makes both false.
 */
package com.syradex.jalsalia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Compares server times (yyyy-MM-dd HH:mm:ss) with now; an unreadable time throws. */
public class DateHelper {

	public static boolean isAfterNow(String time) {
		return parse(time) > System.currentTimeMillis();
	}

	public static boolean isBeforeNow(String time) {
		return parse(time) < System.currentTimeMillis();
	}

	private static long parse(String time) {
		try {
			// A formatter is built per call so no SimpleDateFormat, which is not thread-safe, is
			// shared between threads.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}
}
