/*
 * Loads one help question by the "qs_id" intent extra and shows its title and answer. onCreate
 * hides the detail layout, shows loading and queues GET_ASC_DETAIL. onConnection then calls
 * ACSService for the detail, and onProcessData either fills the UI through initUi or shows the
 * load-failure view, hiding the loading indicator in both cases. The title-bar back button and the
 * hardware back key both end in goBackActivity, so the two exits behave the same.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.jalsalia.sdk.middleware.model.ProblemDetail;
import com.jalsalia.sdk.middleware.model.ProblemDetailResult;
import com.jalsalia.sdk.middleware.service.ACSService;

public class ProblemDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Action id passed to async and matched in onConnection and onProcessData; the three must
	 * agree or the result is ignored.
	 */
	private static final int GET_ASC_DETAIL = 101;
	private static final int REQUEST_PROBLEM_DETAIL = 110;
	private String org;
	private String qs_id;
	private LinearLayout acs_list;
	private LinearLayout problem_detail_ll;

	/**
	 * Per-instance copy, so the suffixes appended by replaceTitle do not carry over to later
	 * instances of this activity.
	 */
	private String[] titles = { "在线客服", "留言反馈", "咨询电话" };
	ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#e33123"));
	ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#3f3f3f"));
	// 传递结果回去
	private boolean isCallBack = false;

	private View load_fail_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_detail);
		qs_id = getIntent().getStringExtra("qs_id");
		problem_detail_ll = (LinearLayout) findViewById(R.id.problem_detail_ll);
		problem_detail_ll.setVisibility(View.GONE);
		load_fail_layout = findViewById(R.id.load_fail);
		// Loading is shown before the request starts; onProcessData hides it for every
		// GET_ASC_DETAIL result, success or failure.
		showLoading();
		async(GET_ASC_DETAIL);
		initHeader();
	}

	private void initHeader() {
		((TextView) findViewById(R.id.textview_title)).setText("使用帮助");
		View backBtn = findViewById(R.id.title_back_btn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Called only for a ProblemDetailResult whose code is "200", so getResult is expected to hold
	 * the question.
	 */
	private void initUi(ProblemDetailResult problemDetailResult) {
		acs_list = ((LinearLayout) findViewById(R.id.acs_list));
		problem_detail_ll.setVisibility(View.VISIBLE);
		// 设置问题
		ProblemDetail problemDetail = problemDetailResult.getResult();
		TextView problem_title_tv = (TextView) findViewById(R.id.acs_detail_item_title);
		TextView problem_content_tv = (TextView) findViewById(R.id.acs_detail_item_content);
		problem_title_tv.setText(problemDetail.getQs_content());
		problem_content_tv.setText(problemDetail.getQs_answer());
		if (problemDetail.getQs_service_style() != null) {
			// A non-numeric style string makes Integer.valueOf throw NumberFormatException.
			replaceTitle(Integer.valueOf(problemDetail.getQs_service_style()));
		}
		load_fail_layout.setVisibility(View.GONE);
		boolean isShowAcsList = false;
		if (isShowAcsList) {
			findViewById(R.id.acs_question_list).setVisibility(View.VISIBLE);
			hideAllSubView();
		} else{
			findViewById(R.id.acs_question_list).setVisibility(View.GONE);
		}
	};

	/**
	 * Style 0 marks the second entry as recommended and style 1 the first; any other value leaves
	 * the titles unchanged. Each call appends the suffix again.
	 */
	private void replaceTitle(int type) {

		switch (type) {
		case 0:
			titles[1] += " (推荐)";
			break;
		case 1:
			titles[0] += " (推荐)";
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides every child and then shows only the first, so acs_list must have at least one child or
	 * getChildAt(0) returns null.
	 */
	private void hideAllSubView() {
		for (int i = 0; i < acs_list.getChildCount(); i++) {
			acs_list.getChildAt(i).setVisibility(View.GONE);
		}

		acs_list.getChildAt(0).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_btn:
			goBackActivity();
			break;
		}
	}

	private void goBackActivity() {
		// RESULT_OK is sent to the caller only when isCallBack is true; otherwise the activity
		// finishes without setting a result.
		if (isCallBack) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBackActivity();
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	public Object onConnection(int action, Object... ps) throws Exception {
		Object result = null;
		switch (action) {
		case GET_ASC_DETAIL:
			ACSService acsService = new ACSService(this);
			result = acsService.getProblemDetail(qs_id);
			break;

		default:
			break;
		}
		// Any action other than GET_ASC_DETAIL yields null.
		return result;
	}

	@Override
	public void onProcessData(int action, Object result, Object... ps)
			throws Exception {
		switch (action) {
		case GET_ASC_DETAIL:
			// A null result fails instanceof as well, so it takes the failure branch.
			if (result instanceof ProblemDetailResult) {
				ProblemDetailResult problemDetailResult = (ProblemDetailResult) result;
				if (problemDetailResult != null
						&& problemDetailResult.getCode().equals("200")) {
					initUi(problemDetailResult);
				}
			} else {
				load_fail_layout.setVisibility(View.VISIBLE);
			}
			hideLoading();
			break;
		default:
			break;
		}
		super.onProcessData(action, result, ps);
	}
}
