/*
 * Shows the about screen: the current version, whether an update is waiting, and rows that copy
 * contact texts to the clipboard, open the user agreement in a web page, start an update check or
 * dial customer service. initView finds the views and builds the statistics page. initData then
 * reads the update state from VersionManager, and onClick routes each row by its view id.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.VersionManager;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.webview.YwCommonWebActivity;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

public class AboutActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener{

	private TextView mTxtVersion;
	VersionManager mVersionManager;
	private TextView mTxtNew, mTxtNoNew;
	/**
	 * Kept from initData so that a click on the update row can decide whether to run the check.
	 */
	private boolean mNeedUpdate  = false;
	private CpPage mCpPage;
	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initListener() {
		findViewById(R.id.layout_update).setOnClickListener(this);
		findViewById(R.id.layout_deal).setOnClickListener(this);
		findViewById(R.id.layout_qgroup).setOnClickListener(this);
		findViewById(R.id.layout_wechat).setOnClickListener(this);
		findViewById(R.id.layout_main_customservice).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mVersionManager = VersionManager.getInstance(AppContent.getInstance());
		// Any non-zero update type counts as an available update; 0 means none.
		mNeedUpdate = (mVersionManager.getUpdateType() != 0);
		
		// mTxtNew and mTxtNoNew are assigned in initView, so this relies on initView having run
		// first. INVISIBLE rather than GONE keeps the hidden label's space in the layout.
		if (mNeedUpdate) {
			mTxtNew.setVisibility(View.VISIBLE);
			mTxtNoNew.setVisibility(View.INVISIBLE);
		} else {
			mTxtNoNew.setVisibility(View.VISIBLE);
			mTxtNew.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.about_yw);
		mTxtVersion = (TextView) findViewById(R.id.txt_version);
		// The version name is formatted into the current_version_new string template.
		mTxtVersion.setText(String.format(getString(R.string.current_version_new), AndroidUtils.getAppVersionName(AppConfig.APP_VERSION)));
		mTxtNew = (TextView) findViewById(R.id.txt_new);
		mTxtNoNew = (TextView) findViewById(R.id.txt_no_new);
		mCpPage = new CpPage(Cp.page.ABOUT_US_PAGE);
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (mCpPage != null) {
			// The page is entered on every start, so returning to this screen is recorded again.
			CpPage.enter(mCpPage);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_wechat) {
            //获取剪贴板管理器：
            ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            //创建普通字符型ClipData
            ClipData cd = null;
            // The label is null, so only the plain text itself goes onto the clipboard.
            cd = ClipData.newPlainText(null, getString(R.string
                    .activity_about_wechat));
            // 将ClipData内容放到系统剪贴板里。
            clip.setPrimaryClip(cd);
            ToastUtils.showToast(getString(R.string.copy));

        } else if (v.getId() == R.id.layout_qgroup) {
            //获取剪贴板管理器：
            ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the group text with ClipboardManager's plain setText call rather than through
            // a ClipData.
            clip.setText(getString(R.string.activity_about_qgroup).toString());
            ToastUtils.showToast(getString(R.string.copy));
        } else if (v.getId() == R.id.layout_deal) {
            Intent dealIntent = new Intent(this, YwCommonWebActivity.class);
            // The web activity reads the page address and its heading from the url and title
            // extras.
            dealIntent.putExtra("url", "http://static.example/pea-apps/apps/syradex-down/agreement2.0.html");
            dealIntent.putExtra("title",getString(R.string.youwu_agreement));
            startActivity(dealIntent);
        } else if (v.getId() == R.id.layout_update) {
            // With no update flagged, only a toast is shown; the update event is counted in both
            // cases.
            if (mNeedUpdate) {
                VersionManager.getInstance(AppContent.getInstance()).checkUpdate(this);
            } else {
                ToastUtils.showToast(getString(R.string.no_updata));
            }
            CpEvent.trig(Cp.event.UPDATE_EVENT);
        } else if (v.getId() == R.id.layout_main_customservice) {
            // AndroidUtils.callPhone receives the number from the service_number string.
            AndroidUtils.callPhone(this, getString(R.string.service_number));
        }
	}


}
