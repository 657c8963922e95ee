/*
 * Feedback form: the user types text, a counter shows how many of 480 characters remain, and the
 * send button is enabled only for between 1 and 480 characters. Send shows loading and calls async
 * with COMMIT_FEEDBACK, the action code that onConnection checks to submit through UserService and
 * that onProcessData checks to handle the RestResult. A result code of 1 shows a success notice
 * and closes the screen after a short delay. Any other outcome shows a failure notice and keeps
 * the text for another try.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.EmojiFilter;
import com.syradex.jalsalia.util.NotificationUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.viplog.CpPage;

public class NewFeedbackActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton mTitleBackBtn;
	private Button mTitleRightBtn;
	
	private EditText fdContentEditText;
	/**
	 * Action code passed to async and matched in onConnection and onProcessData; onActivityResult
	 * also uses it to resubmit.
	 */
	public static final int COMMIT_FEEDBACK = 10010;
	
	/**
	 * Counted in String length units, so characters outside the basic plane count as two.
	 */
	private static final int MAX_ENTERED = 480;
	private TextView wordsCountView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.new_feedback_layout);
		PerfersUtils.setGuide(true);
		initTitleView();
		wordsCountView = (TextView)findViewById(R.id.count_text);
		fdContentEditText = (EditText)findViewById(R.id.fd_content);
		fdContentEditText.addTextChangedListener(mContentTextWatcher);
		fdContentEditText.requestFocus();
		lp_account = new CpPage("page_youwu_user_comments");
		super.onCreate(savedInstanceState);
	}
	
	private void initTitleView(){
		((TextView)findViewById(R.id.textview_title)).setText("给我们反馈");
		mTitleBackBtn = (ImageButton)findViewById(R.id.title_back_btn);
		mTitleBackBtn.setImageResource(R.drawable.arrow_left);
		mTitleBackBtn.setOnClickListener(this);
		
		mTitleRightBtn = (Button)findViewById(R.id.title_btn_right);
		mTitleRightBtn.setOnClickListener(this);
		mTitleRightBtn.setText("发送");
		mTitleRightBtn.setTextColor(getResources().getColor(R.color.youWuC4));
		mTitleRightBtn.setTextSize(15);
		mTitleRightBtn.setVisibility(View.VISIBLE);
		// Stays disabled until the text watcher sees at least one character.
		mTitleRightBtn.setEnabled(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard whenever the screen is paused, so it does not stay open over the
		// next screen.
		imm.hideSoftInputFromWindow(fdContentEditText.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_btn_right:
			showLoading();
			async(COMMIT_FEEDBACK);
			break;
		default:
			break;
		}
	}
	
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		if(COMMIT_FEEDBACK == action){
			// Sends the emoji-filtered text with the network type and a fixed "5"; with no user
			// token a single space is sent in place of the token id.
			result = new UserService(this).commitFeedBack(" ", EmojiFilter.filterEmoji(fdContentEditText.getText().toString()), AppContent.netWorkType,
					"5",UserInfoManager.getInstance().getmUserToken()!=null?UserInfoManager.getInstance().getmUserToken().getTokenId():" ");				
		}
		return result;
	}
	
	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		if(COMMIT_FEEDBACK == action){
			hideLoading();
			if(data != null){
				
				RestResult result = (RestResult)data;
				// Code 1 counts as success; the 1300 ms delay lets the success notice show before
				// the activity finishes.
				if(result.code == 1){
					NotificationUtil.showNotificationSucceed(this, R.id.context_layout, "成功，感谢你的反馈");
					new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
							NewFeedbackActivity.this.finish();
						}
						
					}, 1300);
					
				}else{
					// The server's message is shown as it is on a non-success code.
					NotificationUtil.showNotificationFailure(this, R.id.context_layout, result.msg);
				}
				
			}else{
				// Null data is reported as a network problem.
				NotificationUtil.showNotificationFailure(this, R.id.context_layout, "网络发生异常，请稍后再试用");
			}
			
		}
		super.onProcessData(action, data, params);
	}
	
	@Override
	public void onException(int action, Exception e, Object... params) {
		// Loading is hidden on exceptions too, so the spinner does not stay up after a failed
		// submit.
		hideLoading();
		super.onException(action, e, params);
	}
	
	private TextWatcher mContentTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			String entered = s.toString();
			int length = entered.length();
			// Worked cases: empty text shows 480 with send disabled; 10 characters show 470 with
			// send enabled; 481 characters show -1, mark the counter activated and disable send.
			if (length <= MAX_ENTERED && wordsCountView != null) {//限制
				wordsCountView.setActivated(false);
				if(length!=0){
					mTitleRightBtn.setEnabled(true);
				}else{
					mTitleRightBtn.setEnabled(false);
				}
			} else {//大于限制字符数
				wordsCountView.setActivated(true);
				mTitleRightBtn.setEnabled(false);
			}
			wordsCountView.setText((MAX_ENTERED - length) + "");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s)) {//判断是否输入为空
			}
		}

	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 10024, result code 10 resubmits the feedback with loading shown; any other
		// result finishes the screen.
		if (requestCode == 10024) {
			if (resultCode == 10) {
				showLoading();
				async(COMMIT_FEEDBACK);
			}else{
				finish();
			}
		}
	}
}
