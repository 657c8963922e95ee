/*
 * Binds a phone-number entry screen found inside a root view: an 11-character phone-type field, a
 * clear button, a divider and a loading action button. A TextWatcher copies typed text into
 * mobile, shows or hides the clear button, and re-validates unless a request is loading. The
 * button is enabled only by checkPhoneValid, and only when UtilTool.isPhone(mobile) is true.
 * setNextButtonStatus records the state in currentStatus (0 disabled, 1 loading, 2 revalidated).
 * The constructor runs initView at once, so the root view must already contain every id it looks
 * up.
 */
package com.syradex.jalsalia.session.ui.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.iview.IEnterMobilePhoneView;
import com.syradex.jalsalia.utils.UtilTool;
import com.syradex.jalsalia.widget.LoadingButton;

/**
 * 专门用于提供手机号码输入界面的模块
 */
public class EnterMobilePhonePresenter extends BasePresenter implements
		View.OnClickListener,IEnterMobilePhoneView {
	public static final int PHONE_NUMBER_MAX_LENGTH = 11;
	private View username_clean;
	private View username_diliver;
	private EditText mUserNameEditText;
	private LoadingButton action_button;

	/**
	 * Last flag given to setNextButtonStatus; while it is 1 (loading), text changes skip
	 * validation so typing cannot re-enable the button.
	 */
	int currentStatus = 0;
	TextView username_tip_tv;

	Context mContext;
	View mRootView;
	/**
	 * Trimmed field text, except that text containing "****" leaves it as it was, for example a
	 * value set through setMobile; validation reads this field, not the EditText.
	 */
	String mobile;

	public EnterMobilePhonePresenter(Context mContext, View mRootView) {
		this.mContext = mContext;
		this.mRootView = mRootView;
		initView();
	}

	private void initView() {
		username_tip_tv = (TextView) mRootView
				.findViewById(R.id.username_tip_tv);
		// 清除输入内容按钮
		username_clean = mRootView.findViewById(R.id.btn_clean);
		username_clean.setVisibility(View.GONE);
		username_clean.setOnClickListener(this);

		username_diliver = mRootView.findViewById(R.id.view_bg_username);
		// The divider starts in the highlighted (yellow) state.
		changeDiliverState(mContext,username_diliver, true);

		mUserNameEditText = (EditText) mRootView.findViewById(R.id.username);
		// setFilters replaces any filters from the layout; the LengthFilter caps input at 11
		// characters.
		mUserNameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				PHONE_NUMBER_MAX_LENGTH) });
		mUserNameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		mUserNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().contains("****")){
					mobile = s.toString().trim();
				}
				if (s.toString().length() > 0) {
					username_clean.setVisibility(View.VISIBLE);
				} else {
					username_clean.setVisibility(View.GONE);
				}
				
				// Skipping validation while loading keeps the button disabled until
				// setNextButtonStatus(2) is called.
				if(currentStatus != 1){
					checkPhoneValid();
				}
			}
		});
		mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String username = mUserNameEditText.getText().toString();
				// Focusing a field that holds "****" text empties it; afterTextChanged then sets
				// mobile to an empty string and the button is disabled.
				if(hasFocus && mUserNameEditText.getText().toString().contains("****")){
					mUserNameEditText.setText("");
				}
				// Only gaining focus touches the divider; losing focus leaves its color unchanged.
				if (hasFocus) {
					changeDiliverState(mContext,username_diliver, hasFocus);
				}
			}
		});
		
		action_button = (LoadingButton) mRootView.findViewById(R.id.next_button);
		// Starts in state 0, so the button is disabled until a valid number is typed.
		setNextButtonStatus(0);
	}

	/**
	 * Ignores a null field or an index outside 0..length; for text "138" the valid indexes are 0
	 * to 3.
	 */
	protected void setCursor(EditText editText, int index) {
		if (editText == null || index > editText.getText().toString().length() || index < 0) {
			return;
		}
		editText.requestFocus();
		Spannable spanText = editText.getText();
		Selection.setSelection(spanText, index);
		showSoftInputWindow(editText);
	}

	protected void showSoftInputWindow(View v) {
		InputMethodManager mIMM = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mIMM.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Flags other than 0, 1 and 2 only update currentStatus. A null button also records the flag
	 * and stops there.
	 */
	public void setNextButtonStatus(int flag) {
		currentStatus = flag;
		if (action_button == null) {
			return;
		}
		switch (flag) {
		case 0:
			action_button.unLoading();
			action_button.setText(mContext.getString(R.string.next));
			action_button.setEnabled(false);
			break;
		case 1:
			action_button.startLoading();
			action_button.setEnabled(false);
			break;
		case 2:
			action_button.unLoading();
			action_button.setText(mContext.getString(R.string.next));
			// State 2 does not enable the button directly; checkPhoneValid decides from mobile.
			checkPhoneValid();
			break;
		}
	}

	public void checkPhoneValid() {
		if (mUserNameEditText == null || action_button == null)
			return;
		if (UtilTool.isPhone(mobile)) {
			action_button.setEnabled(true);
		} else {
			action_button.setEnabled(false);
		}
	}

	public interface IViewActionListener {
		public void onClickNextButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text goes through afterTextChanged, which hides this button and
		// re-validates.
		case R.id.btn_clean:
			if (mUserNameEditText != null)
				mUserNameEditText.setText("");
			break;
		}
	}

	public View getmRootView() {
		return mRootView;
	}

	public EditText getmUserNameEditText() {
		return mUserNameEditText;
	}

	public View getUsername_clean() {
		return username_clean;
	}

	public LoadingButton getmActionButton() {
		return action_button;
	}

	public View getUsername_diliver() {
		return username_diliver;
	}

	public TextView getUsername_tip_tv() {
		return username_tip_tv;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Does not re-validate; call checkPhoneValid or setNextButtonStatus(2) afterwards to update
	 * the button.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
