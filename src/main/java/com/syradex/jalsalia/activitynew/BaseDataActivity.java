/*
 * Base activity for form screens that share a result tip TextView, cursor placement and soft
 * keyboard helpers. A subclass calls initResultView after setting its layout; until then
 * showResultTips does nothing. onException sends error messages to the same tip view.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.util.ExceptionUtils;
import com.jalsalia.sdk.exception.UserTokenErrorException;

public abstract class BaseDataActivity extends BaseActivity {

	TextView result_tip_tv;
	
	protected void initResultView(){
		result_tip_tv = (TextView) findViewById(R.id.result_tip_tv);
	}
	
	protected TextView getResult_tip_tv() {
		return result_tip_tv;
	}

	/**
	 * 显示提示
	 * @param isSuccess 
	 */
	protected void showResultTips(boolean isSuccess,String tips) {
		// Example: a success with empty tips hides the view while keeping its space; any failure,
		// or a success with text, shows the text.
		if (result_tip_tv != null) {
			if (isSuccess && TextUtils.isEmpty(tips)) {
				result_tip_tv.setVisibility(View.INVISIBLE);
			} else {
				result_tip_tv.setVisibility(View.VISIBLE);
				result_tip_tv.setText(tips);
				// The activated state is true only for failures, which sets a failure apart from a
				// success message.
				result_tip_tv.setActivated(!isSuccess);
			}
		}
	}
	
	
	/**
	 * 设置光标 位置
	 * @param editText
	 * @param position
	 */
	protected void setCursor(EditText editText, int position){
		// 设置光标到指定位置
		if(editText == null 
				|| position > editText.getText().toString().length() || position <0)
			return;
		// Example: for the text "abc", valid positions are 0 to 3; the check above silently
		// ignores any other position.
		editText.requestFocus();
		Spannable spanText = editText.getText();
		Selection.setSelection(spanText, position);
		showSoftInputWindow(editText);
	}
	
	/**
	 * 隐藏软件盘
	 */
	protected void hideSoftInputWindow(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	protected void showSoftInputWindow(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard even when it was not requested by the user.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Token errors are skipped here, and other exceptions show a message only when
		// ExceptionUtils gives a non-empty one.
		if(!(exception instanceof UserTokenErrorException)){
			String msg = ExceptionUtils.getFailMsg(exception);
			if(!TextUtils.isEmpty(msg)){
				showResultTips(false, msg);
			}
		}
	}
	
}
