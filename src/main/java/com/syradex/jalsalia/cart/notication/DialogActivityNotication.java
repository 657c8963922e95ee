/*
 * Shows a five-minute cart or order reminder as a dialog hosted in its own activity, so the prompt
 * can appear over whatever screen is on top. startMe packs the reminder type into the intent, and
 * onCreate reads it back and picks the dialog. Every button and cancel path ends in backFinish, so
 * the host activity closes along with its dialog.
 */
package com.syradex.jalsalia.cart.notication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.syradex.jalsalia.cart.ui.activity.ICartNoticationListener;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.cart.Cart;

/**
 * activity 方式的 notication dilog
 *
 */
public class DialogActivityNotication extends Activity {
	public static final String TYPE = "type";
	public static final int TYPE_CART = 1;
	public static final int TYPE_ORDER = 2;
	private Context mContext;
	
	/**
	 * Negative types are dropped. A non-Activity context such as a service or receiver needs
	 * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
	 */
	public static void startMe(Context context,int type){
		if(type >=0 ){
			Intent it = new Intent(context,DialogActivityNotication.class);
			it.putExtra(TYPE, type);
			it.addFlags(context instanceof Activity ? 0:Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// A missing extra reads as -1 and, like any type other than 1 or 2, falls to default and
		// closes the activity at once.
		int type = getIntent().getIntExtra(TYPE,-1);
		switch(type){
			case TYPE_CART:
				showCartDialog();
				break;
			case TYPE_ORDER:
				showOrderDialog();
				break;
			default:
				backFinish();
		}
	}
	
	/**
	 * 显示5 分钟 cart的notication
	 */
	public void showCartDialog(){
		NoticationUtils.show5minGoCartDialog(mContext, new ICartNoticationListener() {
			
			@Override
			public void onClickOK() {
				Cart.enterCart(mContext);
				backFinish();
			}
			
			@Override
			public void onClickCancle() {
				backFinish();
			}
		});
	}
	
	/**
	 * 显示5 分钟 order的notication
	 */
	public void showOrderDialog(){
		NoticationUtils.show5minOrderDialog(mContext, new ICartNoticationListener() {

			@Override
			public void onClickOK() {
				Intent i = new Intent(mContext, MainPageFragmentActivity.class);
				i.putExtra("from", "f_browser");
				i.putExtra("url", "syradex://AllOrders");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// OK opens the main page with the orders URL through the application context,
				// which is why the new-task flag is set.
				mContext.getApplicationContext().startActivity(i);
				backFinish();
			}

			@Override
			public void onClickCancle() {
				backFinish();
			}
		});
	}
	
	/**
	 * 返回后关闭当前 activity
	 */
    public void backFinish(){
        finish();
    }
}
