/*
 * Shows a centred toast built from the toast_view layout, with an optional left icon on its text
 * view.
 */
package com.syradex.jalsalia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syradex.jalsalia.R;

public class ToastUtils {
	public static final void showToast(final Context context,  CharSequence text, int duration,int headIcon)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.toast_view, null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		// Zero or negative means no icon; any positive value is loaded as a drawable resource id.
		if(headIcon <=0){
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(headIcon), null, null, null);
		}
		tv.setText(text);
		Toast toast = Toast.makeText(context,  null, duration); 
		toast.setView(view);
		// Centres the toast and halves its default vertical offset.
		toast.setGravity(Gravity.CENTER, 0, toast.getYOffset()/2);
		toast.show();
	}
	
	public static final void showToast(final Context context,  CharSequence text){
		// Passes 2000 as the duration and 0, so no icon is drawn.
		showToast(context, text, 2000, 0);
	}
}
