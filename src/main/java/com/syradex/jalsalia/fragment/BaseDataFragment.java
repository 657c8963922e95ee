/*
 * Gives data-entry fragments a shared result tip. initResultView looks up the tip view once.
 * showResultTips hides the tip or shows it with a message, and onException turns any error except
 * a user-token error into a failure message in that tip. The class also offers helpers that place
 * the cursor in a text field and show or hide the soft keyboard, and each subclass fills setData
 * from a Bundle.
 */
package com.syradex.jalsalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.util.ExceptionUtils;
import com.jalsalia.sdk.exception.UserTokenErrorException;

/**
 * 数据类的Fragment，多处使用该Fragment
 * 
 */
public abstract class BaseDataFragment extends BaseFragment {
	/**
	 * Stays null until initResultView runs, and showResultTips does nothing while it is null.
	 */
	TextView result_tip_tv;

	protected void initResultView(View view) {
		result_tip_tv = (TextView) view.findViewById(R.id.result_tip_tv);
	}

	protected TextView getResult_tip_tv() {
		return result_tip_tv;
	}

	// 不论成功还是失败，均是提示信息
	protected void showResultTips(boolean success, String msg) {
		if (result_tip_tv != null) {
			// A success with an empty message hides the tip but keeps its space (INVISIBLE). A
			// failure always shows the tip, even with an empty message. The activated flag is what
			// tells a failure tip apart from a success tip.
			if (success) {
				if (TextUtils.isEmpty(msg)) {
					result_tip_tv.setVisibility(View.INVISIBLE);
				} else {
					result_tip_tv.setVisibility(View.VISIBLE);
					result_tip_tv.setText(msg);
					result_tip_tv.setActivated(false);
				}
			} else {
				result_tip_tv.setVisibility(View.VISIBLE);
				result_tip_tv.setText(msg);
				result_tip_tv.setActivated(true);
			}
		}
	}

	protected void setCursor(EditText editText, int startPos) {
		// Positions from 0 up to the text length are accepted. For "abc", positions 0 to 3 work,
		// and 4 does nothing, not even focus.
		if (editText != null && startPos <= editText.getText().toString().length() && startPos >= 0) {
			editText.requestFocus();
			Spannable text = editText.getText();
			Selection.setSelection(text, startPos);
			showSoftInputWindow(editText);
		}
	}

	protected void hideSoftInputWindow(View editView) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
	}

	protected void showSoftInputWindow(View editView) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks for the keyboard even when the user has not explicitly requested it.
		imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);

	}

	protected void onDisplay() {

	}

	protected void onDis() {

	}

	/**
	 * 设置数据
	 * 
	 * @param mFragmentBundle
	 */
	public abstract void setData(Bundle mFragmentBundle);

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Token errors produce no tip here. Any other exception is mapped to an error code and
		// then to that code's message.
		if (!(exception instanceof UserTokenErrorException)) {
			String errorCode = ExceptionUtils.getExceptionType(exception);
			String errorMsg = ExceptionUtils.getFailMsg(errorCode);

			showResultTips(false, errorMsg);
		}
	}

}
