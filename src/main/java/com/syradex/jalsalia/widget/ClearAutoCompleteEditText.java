/*
 * Wraps an AutoCompleteTextView and a clear button in a RelativeLayout, styled from
 * ClearEditElement attributes, with suggestions taken from the names GetUserInfoHelp returns. One
 * internal TextWatcher does three jobs: it shows the clear button while the field has text, trims
 * input once its GBK byte length passes maxEntered, and forwards every event to an optional
 * EditTextWatcher. The clear button empties the field, and that change hides the button again
 * through the same watcher.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.util.GetUserInfoHelp;

import java.io.UnsupportedEncodingException;

public class ClearAutoCompleteEditText extends RelativeLayout {
	private LayoutInflater inflater;
	private GetUserInfoHelp getUserInfoHelp;
	private Context mContext;

	public ClearAutoCompleteEditText(Context context) {
		super(context);

		mContext = context;
	}

	public ClearAutoCompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		// The reads below use positional indices into the ClearEditElement styleable: 0 is text
		// size, 1 hint, 3 text color, 5 password flag and 6 byte limit. Each falls back to the
		// default shown when the attribute is unset.
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				R.styleable.ClearEditElement);
		
		String editHintText = t.getString(1);
		float editTextSize = t.getDimension(0, 16);
		int textColor = t.getColor(3,
				-7829368);
		// When true, the input type is replaced with masked text password input.
		boolean putPassword = t.getBoolean(
				5,false);

		// Byte limit for the watcher, 20 by default; it is read before recycle because the
		// TypedArray must not be used after that.
		maxEntered = t.getInt(6, 20);
		t.recycle();

		inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(R.layout.clear_auto_complete_edit_text, this, true);

		mClearButton = (Button) mView.findViewById(R.id.clear_button);
		mClearButton.setOnClickListener(mClickListener);

		mEditText = (AutoCompleteTextView) mView
				.findViewById(R.id.auto_complete_text);
		mEditText.setHint(editHintText);
		mEditText.setTextSize(editTextSize);
		mEditText.setTextColor(textColor);
		mEditText.addTextChangedListener(mTextWatch);
		
		if(putPassword){
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		getUserInfoHelp = new GetUserInfoHelp(mContext);

		// The suggestion list comes from getAllUserName and is read once, here.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.autocomptext, getUserInfoHelp.getAllUserName());
		mEditText.setAdapter(adapter);

	}

	public interface EditTextWatcher {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	private AutoCompleteTextView mEditText;
	private Button mClearButton;
	private View mView;
	private int maxEntered = 0;
	public ClearBtnOnClickListener mClearBtnClickListener;
	private EditTextWatcher mEditTextWather;

	public interface ClearBtnOnClickListener {
		public void onClick();
	}

	/**
	 * Shared by the three callbacks; temp keeps the text seen in beforeTextChanged so that
	 * afterTextChanged can measure it.
	 */
	TextWatcher mTextWatch = new TextWatcher() {

		private CharSequence temp;
		private int selectionStart = 0;
		private int selectionEnd = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			temp = s;

			if (mEditTextWather != null) {
				mEditTextWather.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// INVISIBLE, unlike GONE, keeps the button's space reserved in the layout.
			if (!TextUtils.isEmpty(mEditText.getText().toString())) {
				mClearButton.setVisibility(View.VISIBLE);
			} else {
				mClearButton.setVisibility(View.INVISIBLE);
			}

			if (mEditTextWather != null) {
				mEditTextWather.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			selectionStart = mEditText.getSelectionStart();
			selectionEnd = mEditText.getSelectionEnd();
			// This runs only when the cursor is past the first character. Bytes are counted in
			// GBK, where a Chinese character takes two and an ASCII one takes one. With the
			// default of 20, ten Chinese characters fit; an eleventh brings the count to 22, and
			// the character before the cursor is removed, along with any selected span.
			if (selectionStart >= 1 && selectionEnd <= s.length()) {
				try {
					if (temp.toString().trim().getBytes("gbk").length > maxEntered) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						mEditText.setText(s);
						mEditText.setSelection(tempSelection);
					}
				} catch (UnsupportedEncodingException e) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}
			if (mEditTextWather != null) {
				mEditTextWather.afterTextChanged(s);
			}
		}
	};

	View.OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Setting empty text fires mTextWatch, which then hides the clear button.
			getEditText().setText("");
		}
	};

	public EditText getEditText() {

		if (mEditText == null) {
			mEditText = (AutoCompleteTextView) mView
					.findViewById(R.id.auto_complete_text);
		}
		return mEditText;
	}

	public Button getClearButton() {
		if (mClearButton == null) {
			mClearButton = (Button) mView.findViewById(R.id.clear_button);
		}
		return mClearButton;
	}

	public void setClearBtnClickListener(ClearBtnOnClickListener listener) {
		mClearBtnClickListener = listener;
	}

	public void setEditTextWatcher(EditTextWatcher watcher) {
		mEditTextWather = watcher;
	}

	/**
	 * Any value other than VISIBLE, INVISIBLE or GONE falls back to GONE.
	 */
	public void setClearBtnVisibility(int visible) {
		switch (visible) {
		case View.INVISIBLE:
			getClearButton().setVisibility(View.INVISIBLE);
			break;
		case View.VISIBLE:
			getClearButton().setVisibility(View.VISIBLE);
			break;
		case View.GONE:
			getClearButton().setVisibility(View.GONE);
			break;
		default:
			getClearButton().setVisibility(View.GONE);
			break;
		}
	}

	public String getEditTextValue() {
		return getEditText().getText().toString();
	}

	public void setEditText(CharSequence text) {
		getEditText().setText(text);
	}

	public void setSelection(int index) {
		getEditText().setSelection(index);
	}

	/**
	 * Applies to later edits only; text already in the field is not trimmed until it next changes.
	 */
	public void setEditLimiteNum(int limite) {
		maxEntered = limite;
	}
}
