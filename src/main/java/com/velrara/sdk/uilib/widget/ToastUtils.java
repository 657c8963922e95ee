/*
 * Shows a toast built from toast_view with an optional left icon. One static Toast is kept, so
 * each new call cancels the one still on screen.
 */
package com.velrara.sdk.uilib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrara.sdk.uilib.R;

/**
 * 自定义的Toast。支持图标和自定义的view
 *
 */
public class ToastUtils {
	 
	
	private static  Toast toast = null;

	/**
	 * 
	 * @param context				Application 的context
	 * @param text					显示的内容
	 * @param duration				显示持续的时间
	 * @param headIcon				文字左侧的ICON。用R.drawable.xx得到的ID，小于等于0时不显示。
	 */
	public static void show(Context context, CharSequence text, int duration,int headIcon) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.toast_view, null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		
		
		// A headIcon of 0 or below clears any compound drawable; a positive value is loaded as a
		// resource and drawn to the left of the text.
		if (headIcon <= 0) {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(headIcon), null, null, null);
		}
		tv.setText(text);

		if (toast != null) {
			toast.cancel();
		}
		// The text goes into the custom view, which setView puts in place of the toast's own.
		toast = Toast.makeText(context, text, duration);
		toast.setView(view);
		// Centred on screen and shifted by half of the toast's default y offset.
		toast.setGravity( Gravity.CENTER, 0, toast.getYOffset() / 2);
		toast.show();
	}
 
  
	public static  void show(Context mContext,CharSequence text){
		ToastUtils.show(mContext, text, 2000, 0);
	}
	
	public static  void show(Context mContext,String text){
		ToastUtils.show(mContext, text, 2000, 0);
	}
	
	/**
	 * Here text is a string resource id, resolved with getString before delegating.
	 */
	public static void  show(Context mContext,int text){
		ToastUtils.show(mContext, mContext.getString(text), 2000, 0);
	}
}
