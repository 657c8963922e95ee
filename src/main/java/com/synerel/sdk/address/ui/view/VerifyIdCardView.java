/*
 * A compound view that collects a name and an ID card number from an inflated inner layout and
 * checks them. The inner layout comes from the verifyInnerLayout attribute or from setLayoutResId,
 * which finds the child views and wires the tip dialog, the clear button and the ID card text
 * watcher. validateInput checks the name and then the ID card. Only when every check passes does
 * it store the trimmed values that getName and getIdCard return. Results go back to the host
 * through VerifyIdCardCallback.
 */
package com.synerel.sdk.address.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.common.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class VerifyIdCardView extends RelativeLayout {

	protected Map<String, String> mVerifiedIdCards = new HashMap<String, String>();

	protected EditText mName_ET;
	protected EditText mIdCard_ET;

	protected View mTip_V;
	protected View mSubmit_V;
	protected View mIdCardClear_V;

	protected VerifyIdCardCallback mVerifyIdCardCallback;

	/**
	 * These fields hold values only after a successful validateInput. Each call first resets them
	 * to null, so after a failed check both getters return null.
	 */
	protected String mInputName;
	protected String mInputIdCard;
	
	/**
	 * The name threshold is a maximum length. The ID card threshold is a minimum: a non-empty
	 * entry shorter than it is rejected.
	 */
	protected int mNameLenThreshold;
	protected int mIdcardLenThreshold;

	public interface VerifyIdCardCallback {
		public void onVerifyFailed(VipAPIStatus apiError);

		public void onVerifySuccess(String name, String idcard);
		
		public void onUserCancelVerify();
	}

	protected View.OnClickListener mSubmitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	public VerifyIdCardView(Context context) {
		this(context, null);
	}

	public VerifyIdCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerifyIdCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVerifyIdCardView(context, attrs, defStyle);
	}

	/**
	 * If the attribute is missing, getResourceId returns 0 and nothing is inflated. The child
	 * views stay null until setLayoutResId is called.
	 */
	protected void initVerifyIdCardView(Context context, AttributeSet attrs, int defStyle){
		mNameLenThreshold =  getResources().getInteger(R.integer.address_name_max_len);
		mIdcardLenThreshold =  getResources().getInteger(R.integer.address_idcard_len);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.VerifyIdCardView, defStyle, 0);
		int verifyInnerLayout = ta.getResourceId(
				R.styleable.VerifyIdCardView_verifyInnerLayout, 0);
		if (verifyInnerLayout > 0) {
			setLayoutResId(verifyInnerLayout);
		}
		ta.recycle();
	}
	
	/**
	 * Each call removes the old children and looks up every view again in the new layout. Only the
	 * ID card field is used without a null check, so any layout passed here must contain it.
	 */
	public void setLayoutResId (int layoutResId) {
		removeAllViews();
		inflate(getContext(), layoutResId, this);
		mName_ET = (EditText) this.findViewById(R.id.idcard_verify_name_et);
		mIdCard_ET = (EditText) this.findViewById(R.id.idcard_verify_idcard_et);
		mTip_V = findViewById(R.id.idcard_verify_tip_layout);
		mSubmit_V = findViewById(R.id.idcard_verify_submit_v);
		mIdCardClear_V = findViewById(R.id.idcard_verify_idcard_clear_iv);
		if (mSubmit_V != null)
			mSubmit_V.setOnClickListener(mSubmitOnClickListener);
		if (mTip_V != null)
			mTip_V.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTipClicked();
				}
			});
		
		if(mIdCardClear_V != null) {
			// The clear button starts hidden. The text watcher shows it only while the ID card
			// field has text.
			ViewUtils.setViewGone(mIdCardClear_V);
			mIdCardClear_V.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIdCard_ET.setText(null);
				}
			});
		}
		
		mIdCard_ET.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				ViewUtils.setViewVisibility(mIdCardClear_V, !TextUtils.isEmpty(mIdCard_ET.getText()));
				String text = mIdCard_ET.getText().toString();
				// Only a lowercase "x" triggers the rewrite. If the new upper-case text fires the
				// watcher again, that pass finds no lowercase "x" and stops.
				if(text.indexOf("x") >= 0){
					ViewUtils.setText(mIdCard_ET, text.toUpperCase());
				}
			}
		});
	}

	/**
	 * Each of the two text fields is checked through ObjectUtils.checkNullAndThrow, with a message
	 * naming the id the layout lacks.
	 */
	protected void validateViewElements() {
		ObjectUtils.checkNullAndThrow(mName_ET,
				"layout should contain #idcard_verify_name_et");
		ObjectUtils.checkNullAndThrow(mIdCard_ET,
				"layout should contain #idcard_verify_idcard_et");
	}

	protected void onTipClicked() {
		new CustomDialogBuilder(getContext())
				.text(R.string.address_edit_idcard_detail_tip,
						Gravity.LEFT | Gravity.CENTER_VERTICAL)
				.midBtn(R.string.address_edit_idcard_detail_tip_confirm, null)
				.build().show();
	}
	
	/** 获取姓名 */
	public String getName() {
		// The value returned is the one captured by the last successful validateInput, not the
		// live text in the field.
		validateViewElements();
		return mInputName;
	}

    /** 获取身份证号 */
	public String getIdCard() {
		validateViewElements();
		return mInputIdCard;
	}

    /** 预设姓名 */
	public void setName(CharSequence name) {
		validateViewElements();
		mName_ET.setText(name);
	}

    /** 预设身份证号 */
	public void setIdCard(CharSequence id) {
		validateViewElements();
		mIdCard_ET.setText(id);
	}

    /** 验证数据，调用方或自行验证 */
	public boolean validateInput(boolean isCheckIDCard) {
		// The name checks run first, in this order: empty, not Chinese according to
		// StringHelper.isChinese, then longer than the threshold. Each failure shows a tip and
		// moves focus to the name field. The ID card is checked only when the name passes.
		boolean result = false;

		mInputName = null;
		mInputIdCard = null;

		String name = mName_ET.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_no_name));
			mName_ET.requestFocus();
		} else if (!StringHelper.isChinese(name)) {
			CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_name_errchar));
			mName_ET.requestFocus();
		} else if (name.length() > mNameLenThreshold) {
			CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_name_over_length));
			mName_ET.requestFocus();
		} else {
			String idcard = mIdCard_ET.getText().toString().trim();
			// The empty check applies only when isCheckIDCard is true. For example, with a
			// threshold of 18, an empty entry passes when the flag is false and is stored as "",
			// while a 5-character entry always fails the length check. ID card failures show a tip
			// but do not move focus.
			if (isCheckIDCard && TextUtils.isEmpty(idcard)) {
				CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_no_idcard));
			} else if ((!TextUtils.isEmpty(idcard) && idcard.length() < mIdcardLenThreshold)) {
				CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_idcard_len_err));
			} else {
				mInputName = name;
				mInputIdCard = idcard;
				result = true;
			}

		}

		return result;
	}

    /** 验证数据,需要自行调用校验身份证 */
	public boolean validateVerify() {
		validateViewElements();
		return validateInput(false);
	}
}
