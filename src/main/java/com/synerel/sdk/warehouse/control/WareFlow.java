/*
 * Starts a given activity class from the supplied context with a plain explicit intent.
 */
package com.synerel.sdk.warehouse.control;

import android.content.Context;
import android.content.Intent;

public class WareFlow {

	public static void enterMainActivity(Context context,
			Class mainActivityClass) {
		Intent mainIntent = new Intent(context, mainActivityClass);
		context.startActivity(mainIntent);
	}
}
