/*
 * Shows two buttons that open the session LoginActivity in login mode or register mode, and hides
 * the layout_line row and the btn_wx image. The login_or_regist_type extra selects the mode: 0
 * opens login with startActivity, and 1 opens registration for a result with request code 1.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;

/**
 * Entry view that routes to the login screen in login or register mode.
 */
public class LoginMainPage extends ContentView implements View.OnClickListener {
	private Context context;

	public LoginMainPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LoginMainPage(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		setContentView(R.layout.login_mainpage);
		((Button) findViewById(R.id.reg_button)).setOnClickListener(this);
		((Button) findViewById(R.id.login_button)).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.layout_line)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.btn_wx)).setOnClickListener(this);
		((ImageView) findViewById(R.id.btn_wx)).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Clicks on btn_wx reach the default branch and do nothing.
		switch (v.getId()) {
		case R.id.login_button:
			Intent intent = new Intent(context, LoginActivity.class);
			// 0 打开登录
			intent.putExtra("login_or_regist_type", 0);
			context.startActivity(intent);
			break;
		// Registration casts the context to Activity, so this view must be created with an
		// Activity context.
		case R.id.reg_button:
			Intent intentreg = new Intent(context, LoginActivity.class);
			// 1 打开注册
			intentreg.putExtra("login_or_regist_type", 1);
			((Activity)context).startActivityForResult(intentreg, 1);
			break;
		default:
			break;
		}
	}
}
