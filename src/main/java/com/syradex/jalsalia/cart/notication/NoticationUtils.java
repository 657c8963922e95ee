/*
 * Builds the reminder prompts: three dialogs and one system notification. Each dialog reports back
 * or outside cancel and its left button as onClickCancle and its right button as onClickOK,
 * skipping the callback when the listener is null, so callers such as the dialog activity can
 * close themselves on any outcome. showCart5minNotification is the background path and opens the
 * cart screen when tapped.
 */
package com.syradex.jalsalia.cart.notication;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.cart.ui.activity.ICartNoticationListener;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

public class NoticationUtils {
	/**
	 * A fixed id, so each new cart notification replaces the previous one instead of stacking.
	 */
	private static final int CART_NOTICATION_ID = 1;
	
	/**
	 * 5分钟跳转去购物车的dialog
	 * @param context
	 * @param listener
	 */
	public static void show5minGoCartDialog(Context context,final ICartNoticationListener listener) {
		String content = context.getString(R.string.cart_notication_5_content);
		CustomDialogBuilder dialog = new CustomDialogBuilder(context);
		dialog.text(content);

		// Cancel through back or a touch outside is reported the same way as the left button, so
		// the caller always receives one of its two callbacks.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onClickCancle();
				}
			}
		});

		dialog.leftBtn(R.string.i_know, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClickCancle();
				}

			}
		});
		// build().show() at the end of the chain shows the dialog at once; the dialog activity
		// passes itself as the context.
		dialog.rightBtn(R.string.cart_notifi_gotocart, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (listener != null) {
					listener.onClickOK();
				}

			}
		}).build().show();
	}


	public static void show5minOrderDialog(Context context,final ICartNoticationListener listener) {
		// Same layout as the cart dialog but with order texts; the right button leads the dialog
		// activity to the orders page.
		String content = context.getString(R.string.order_notication_title);
		CustomDialogBuilder dialog = new CustomDialogBuilder(context);
		dialog.text(content);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onClickCancle();
				}
			}
		});

		dialog.leftBtn(R.string.order_notication_canle, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClickCancle();
				}

			}
		});
		dialog.rightBtn(R.string.order_notication_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (listener != null) {
					listener.onClickOK();
				}

			}
		}).build().show();
	}


	/**
	 * 5分钟立即提交订单提示框
	 * @param context
	 * @param listener
	 */
	public static void show5minCartKnowDialog(final Context context,final ICartNoticationListener listener) {
		
		String content = context.getString(R.string.cart_notication_5_content);
		CustomDialogBuilder dialog = new CustomDialogBuilder(context);
		dialog.text(content);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onClickCancle();
				}
			}
		});

		// The left button gets no label resource, but its click still reports a cancel.
		dialog.leftBtn(null, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClickCancle();
				}

			}
		});
		dialog.rightBtn(R.string.i_know, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (listener != null) {
					listener.onClickOK();
				}
			}
		}).build().show();
	}

	
	/**
	 * app在background的时候 notification 5 分钟提示
	 * @param context
	 */
	public static void showCart5minNotification(Context context){
		try{
			final NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// From a non-Activity context, the cart screen has to be opened in a new task.
			Intent intent = new Intent(context,CartMainActivity.class).addFlags((context instanceof Activity)?0: Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 and flags 0, so an existing matching pending intent is reused as it
			// is.
			final PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
			final String title = context.getString(R.string.cart_notication_5_title);
			final String content = context.getString(R.string.cart_notication_5_content);
			final String ticker = context.getString(R.string.cart_notication_5_ticker);
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			// Auto-cancel removes the notification when it is tapped.
			builder.setContentTitle(title).setContentText(content).setTicker(ticker).setWhen(System.currentTimeMillis()).setContentIntent(pending).setSmallIcon(R.drawable.icon).setAutoCancel(true);
			
			nm.notify(CART_NOTICATION_ID, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
