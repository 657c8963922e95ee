/*
 * Pairs a plain EditText with a clear button in a RelativeLayout. ClearEditElement attributes set
 * the hint, size, color and input type, and mTextWatch enforces a GBK byte limit while forwarding
 * each event to an optional EditTextWatcher. The clear button never touches the text: its clicks
 * go only to a ClearBtnOnClickListener, and only setClearBtnVisibility changes the button's
 * visibility. Both constructors run init; the one-argument form passes null attributes, so every
 * value takes its default.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;

import java.io.UnsupportedEncodingException;

public class ClearEditText extends RelativeLayout {
	private LayoutInflater inflater;
	private Context mContext;

	public ClearEditText(Context context) {
		super(context);

		mContext = context;
		init(null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				R.styleable.ClearEditElement);
		
		String editHintText = t.getString(1);
		// The default is 16sp converted to pixels. Because the size is applied with
		// COMPLEX_UNIT_PX, both an XML dimension and the default are used as pixels and are not
		// scaled a second time.
		float editTextSize = t.getDimension(0, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		int textColor = t.getColor(3,
				-7829368);
		boolean putPassword = t.getBoolean(
				5,false);

		// Input type comes from index 4 of the styleable; when that is unset, the numeric default
		// is applied as given.
		int textType = t.getInt(4, 65536);
		t.recycle();

		inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(R.layout.clear_edit_text, this, true);

		mClearButton = (Button) mView.findViewById(R.id.clear_button);
		mClearButton.setOnClickListener(mClickListener);

		mEditText = (EditText) mView.findViewById(R.id.edit_text);
		mEditText.setHint(editHintText);
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
		mEditText.setTextColor(textColor);
		mEditText.setInputType(textType);
		mEditText.addTextChangedListener(mTextWatch);
		
		// This runs after setInputType(textType), so the password flag overrides whatever type the
		// attribute gave.
		if(putPassword){
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}

	public interface EditTextWatcher {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	private EditText mEditText;
	private Button mClearButton;
	private View mView;
	/**
	 * Byte limit checked by mTextWatch. It stays 100 unless setEditLimiteNum changes it, because
	 * init reads no limit attribute.
	 */
	private int maxEntered = 100;
	public ClearBtnOnClickListener mClearBtnClickListener;
	private EditTextWatcher mEditTextWather;

	public interface ClearBtnOnClickListener {
		public void onClick(View v);
	}

	private TextWatcher mTextWatch = new TextWatcher() {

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

			if (mEditTextWather != null) {
				mEditTextWather.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			selectionStart = mEditText.getSelectionStart();
			selectionEnd = mEditText.getSelectionEnd();
			// Removes the character before the cursor when the GBK byte count of the text captured
			// in beforeTextChanged exceeds maxEntered. With a limit of 100, fifty Chinese
			// characters (100 bytes) or 100 ASCII characters still fit.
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

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks are only forwarded; clearing the field is up to the listener, for example by
			// calling setEditText("").
			if (mClearBtnClickListener != null) {
				mClearBtnClickListener.onClick(v);
			}
		}
	};

	public EditText getEditText() {

		if (mEditText == null) {
			mEditText = (EditText) mView.findViewById(R.id.edit_text);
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

	public void setEditLimiteNum(int limite) {
		maxEntered = limite;
	}

	/**
	 * Replaces the whole input type, including any password masking set from the attributes.
	 */
	public void setEditInputType(int textType) {
		mEditText.setInputType(textType);
	}
}
