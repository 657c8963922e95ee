/*
 * Builds the app's dialogs: two-button dialogs made with a custom builder, and AlertDialogs that
 * are shown as soon as they are built. The click helper lets each AlertDialog button take a
 * View.OnClickListener. The update dialog logs an event for each of its buttons and changes its
 * behaviour when the update is forced.
 */
package com.syradex.jalsalia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.CustomDialogOnClickListener;
import com.synerel.sdk.statistics.CpEvent;

public class DialogUtil {

	public static Dialog getCommonDialog(Activity context, String title,
			String rightString, String leftString, final DialogInterface.OnClickListener listener) {
		CustomDialogBuilder dialog = new CustomDialogBuilder(context);
		dialog.text(title, Gravity.LEFT);

		// The right button only dismisses; the left one passes the dialog and the button index on
		// to listener.
		dialog.rightBtn(rightString,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
					}
				});
		dialog.leftBtn(leftString,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						 listener.onClick(dialog, which);
					}
				});
		return dialog.build();
	}
	
	public static CustomDialogBuilder getUpDateDialog(final Activity context,
			final DialogInterface.OnClickListener listener, int type) {
		// Type 2 marks a forced update: the dialog can't be cancelled, the right button reads exit
		// and finishes the activity, and triggerDismiss answers false. Any other type gives a
		// cancelable dialog whose right button uses label_yhinfo.
		boolean flgs = (type == 2);
		CustomDialogBuilder dialog = new CustomDialogBuilder(context);

		dialog.setCancelable(flgs ? false : true);
		dialog.text("检测到有最新版本,现在更新吗？", Gravity.CENTER);
		String msg = context.getString(R.string.label_yhinfo);
		// 强制更新时右按钮为退出
		if (flgs) {
			msg = context.getString(R.string.label_exit);
		}

		CustomDialogOnClickListener customDialogOnClickListener = new CustomDialogOnClickListener(){

			@Override
			public boolean triggerDismiss(DialogInterface dlgi) {
				return !flgs;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The upgrade event is logged after the caller's listener runs, for either type.
				listener.onClick(dialog, which);
				CpEvent.trig(Cp.event.ENFORCE_UPGRADE_EVENT);
			}}; 

		dialog.rightBtn(msg,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						// In forced mode exit closes the calling activity; the not-upgrade event
						// is logged in both modes.
						if (flgs)
							context.finish();
						CpEvent.trig(Cp.event.ENFORCE_NOTUPGRADE_EVENT);
					}
				});
		dialog.leftBtn(context.getString(R.string.label_lkupdate),
				customDialogOnClickListener);
		// Returned unbuilt, so the caller can change it before building and showing it.
		return dialog;
	}

	/** A spinner dialog the caller shows and dismisses. */
	public static Dialog getLoadingDialog(Context context) {
		// Cancelable, so the back key dismisses the spinner; the caller still has to show it.
		Dialog dialog = new Dialog(context, R.style.Dialog_Loading_Inline);
		dialog.setContentView(new ProgressBar(context));
		dialog.setCancelable(true);
		return dialog;
	}

	/** A shown question with OK (runs listener) and cancel. */
	public static AlertDialog getCommonDialog(Activity context, String title, final View.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage(title)
				.setPositiveButton(android.R.string.ok, click(listener))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/** A shown dialog offering two choices, left and right. */
	public static AlertDialog getCustomeAlertDialog(Activity context, String message, String left, String right,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setNegativeButton(left, click(leftListener)).setPositiveButton(right, click(rightListener)).show();
	}

	/** A shown result of a scan: the brand's name and logo; OK runs listener. */
	public static AlertDialog getBitmapResultDialog(Activity context, String name, String logoUrl, View.OnClickListener listener) {
		// Passes no picture, so the dialog shows the name without an icon.
		return getBitmapResultDialog(context, name, (Bitmap) null, listener);
	}

	public static AlertDialog getBitmapResultDialog(Activity context, String name, Bitmap picture, View.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(name).setPositiveButton(android.R.string.ok, click(listener));
		if (picture != null) {
			builder.setIcon(new BitmapDrawable(context.getResources(), picture));
		}
		return builder.show();
	}

	/** A shown scan success: the store's name and its offer; OK runs listener. */
	public static AlertDialog getScanleSuccessDialog(Activity context, String name, String logo, String promotion, View.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(name).setMessage(promotion)
				.setPositiveButton(android.R.string.ok, click(listener)).show();
	}

	private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// The View argument is always null, and a null listener makes the button only
					// close the dialog.
					listener.onClick(null);
				}
			}
		};
	}
}
