/*
 * Hosts the share panel as a full-width window that is only as tall as its content. initView adds
 * the panel fragment from ShareAgentFragmentCreator into root_container, and from then on the
 * activity mostly decides when to close. It finishes on a share-finish broadcast, a back-key
 * release, a tap on cancel, or a touch above the title view, and plays a slide-out animation when
 * destroyed. Results from other apps go to the shared controller from ShareAgentCreator: Weibo
 * responses through onNewIntent and onResponse, and two request codes through onActivityResult.
 */
package com.jalsalia.purchase.shareagent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;
import com.jalsalia.purchase.shareagent.custom.ShareAgentFragmentCreator;
import com.jalsalia.purchase.shareagent.ui.fragment.ShareAgentFragment;

@SuppressLint("SimpleDateFormat")
public class ShareAgentActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

	private FragmentManager mFragmentManager;
	protected ShareAgentFragment mFragment;

	private FragmentTransaction mTransaction;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window size is set before super.onCreate, so the panel spans the screen width but is
		// only as tall as its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		super.onCreate(savedInstanceState);

		// initApi runs on every creation and before any saved Weibo response is handled below, so
		// the controller is ready for it.
		ShareAgentCreator.getShareController().initApi(this);

		// Only a recreated activity re-reads its launching intent for a Weibo response; a running
		// one gets later responses through onNewIntent.
		if (savedInstanceState != null) {
			ShareAgentCreator.getShareController().handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}


	@Override
	protected String[] provideBroadcastActions() {
		// This is the only action registered, which is why onReceiveBroadcast closes the panel
		// without checking the action.
		return new String[] {"com.synerel.shop.action_SHARE_FINISH"};
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		finish();
	}


	@Override
	protected void initListener() {
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.ishare_container;
	}

	/**
	 * 初始化Fragment
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		mFragmentManager = getSupportFragmentManager();
		mTransaction = mFragmentManager.beginTransaction();
		mFragment = (ShareAgentFragment) ShareAgentFragmentCreator
				.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_Share_Fragment);
		mTransaction.add(R.id.root_container, mFragment).commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ShareAgentCreator.getShareController().handleWeiboResponse(intent, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Releasing the back key closes the panel and consumes the event; every other key event,
		// including the back press itself, gets the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			finish();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No enter animation, and ishare_push_up_out as the exit animation of the closing panel.
		overridePendingTransition(0, R.anim.ishare_push_up_out);
	}


	@Override
	public void onResponse(BaseResponse baseResp) {
		VSLog.debug(baseResp.errMsg + "errCode:" + baseResp.errCode);
		// Map the Weibo error code to the share result code
		int response = 0;
		// Codes 1 and 2 are swapped (1 becomes 2, 2 becomes 1); 0 and any other code both give 0.
		switch (baseResp.errCode) {
			case 0:
				response = 0;
				break;
			case 1:
				response = 2;
				break;
			case 2:
				response = 1;
				break;
		}
		ShareAgentCreator.getShareController().shareFinished(getApplicationContext(), response, baseResp.errMsg);
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only these two request codes are forwarded to the controller; other results are left to
		// the base class.
		if (requestCode == 10103 || requestCode == 10104) {
			ShareAgentCreator.getShareController().onActivityResult(requestCode, resultCode, data);
		}

	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {//当手指按到弹窗以外区域，点击事件传到activity的view
			View v = getCurrentFocus();
			// A touch-down outside the panel closes it, but the event is still dispatched below.
			if (!isInFocusAre(v, ev)) {
				finish();
			}
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * 是否在弹窗内
	 *
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isInFocusAre(View v, MotionEvent event) {
		// The focused view only decides whether to test; the test itself measures title_view, and
		// with no focused view the touch counts as inside. Example: title top at 800 and touch y
		// at 500 gives false, so the activity finishes.
		if (v != null) {
			int location[] = {0, 0};
			v = findViewById(R.id.title_view);
			v.getLocationInWindow(location);
			int selftop = location[1];
			float y = event.getY();
			return y > selftop;
		}
		return true;
	}

}
