/*
 * An activity shown as a guide window, with a close button as its only control. The close button
 * finishes the window and reports a close event. initView wires the button and widens the window
 * before handing over to the base class.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.statistics.CpEvent;

public class SaleGuideDiaolog extends BaseVaryViewActivityWrapper implements View.OnClickListener {

	@Override
	protected int provideLayoutResId() {
		return R.layout.diaolog_sale_guide;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		findViewById(R.id.close_btn).setOnClickListener(this);
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = AppContent.getInstance().getScreentWidth(); // 宽度设置为屏幕宽度
		// The edited parameters only take effect once they are written back to the window.
		getWindow().setAttributes(p);
		// The base initView runs last, after the listener and width are already in place.
		super.initView(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			// finish() only requests closing and does not return early, so the event is still
			// sent.
			CpEvent.trig(Cp.event.CLOSE_REMIND_EVENT, "{\"close_type\":\"1\"}");
			break;
		}
	}
}
