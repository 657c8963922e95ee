/*
 * Edits one user field per launch, chosen by the intent extra type: nickname, gender or password.
 * loadparams shows only the matching layout and wires its controls; submitting calls showLoading
 * and async with the same EDIT constant, which onConnection uses to pick the UserService call and
 * onProcessData uses to read the RestResult. Code 1 means success: the nickname or user info is
 * stored in UserInfoManager and the screen closes, while a password change logs the user out and
 * opens LoginActivity. isCompleted is cleared when a request starts and set again when its result
 * or exception arrives, so submits are ignored meanwhile.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.activitynew.PopOutActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.middleware.model.NickNameResult;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;

public class EditUserInfoActivity extends PopOutActivity implements
		View.OnClickListener {

	/**
	 * Values for the type extra; the nickname, gender and password ones also serve as request ids
	 * in onConnection and onProcessData.
	 */
	public final static int EDITNICKNAME = 1;
	public final static int EDITGENDER = 2;
	public final static int EDITBIRTHDAY = 3;
	public final static int EDITPASSWORD = 4;

	private int type = 0;
	private EditText edittext;
	private String exterStr;
	private String content;

	private View layout_gender_male;
	private View layout_gender_female;
	private ImageView img_cheched_male;
	private ImageView img_cheched_female;
	private TextView txt_gender_male;
	private TextView txt_gender_female;

	/**
	 * False while a request is in flight; checked before submitting so a second tap does not start
	 * another request.
	 */
	private boolean isCompleted = true;
	private EditText password;
	private EditText password_change;
	private String currentGender;
	private View psw_display_format_view;
	private boolean pswDisplayAsCipher = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.signature_edit);
		type = this.getIntent().getIntExtra("type", 0);
		exterStr = this.getIntent().getStringExtra("extra");
		init();
		loadparams();
	}

	private void init() {
		edittext = (EditText) findViewById(R.id.edittext);

		View title_txt_left = this.findViewById(R.id.title_txt_left);
		title_txt_left.setOnClickListener(this);
		TextView title_txt_right = (TextView) this
				.findViewById(R.id.title_txt_right);
		title_txt_right.setOnClickListener(this);
	}

	private void loadparams() {

		switch (type) {
		case EDITNICKNAME:
			((TextView) findViewById(R.id.textview_title)).setText("修改昵称");
			findViewById(R.id.layout_nickname).setVisibility(View.VISIBLE);
			edittext.setHint("输入昵称");
			if (!Utils.isNull(exterStr)) {
				edittext.setText(exterStr);
			}
			edittext.requestFocus();
			// The filter is set after the prefill, so a longer extra string stays in the field;
			// the length check in onClick still rejects it.
			InputFilter[] inputFilter = { new InputFilter.LengthFilter(10) };
			// 设置edittext可接受字符长度
			edittext.setFilters(inputFilter);
			break;
		case EDITGENDER:
			((TextView) findViewById(R.id.textview_title)).setText("修改性别");
			findViewById(R.id.layout_gender).setVisibility(View.VISIBLE);
			img_cheched_male = (ImageView) findViewById(R.id.img_cheched_male);
			img_cheched_female = (ImageView) findViewById(R.id.img_cheched_female);
			txt_gender_male = (TextView) findViewById(R.id.txt_gender_male);
			txt_gender_female = (TextView) findViewById(R.id.txt_gender_female);
			// Any non-null value other than MALE marks female; a null gender leaves both marks as
			// the layout sets them and currentGender null until a tap.
			currentGender = UserInfoManager.getInstance().getmUserInfo()
					.getGender();
			if (currentGender != null) {
				if (currentGender.equals("MALE")) {
					img_cheched_male.setVisibility(View.VISIBLE);
					img_cheched_female.setVisibility(View.GONE);
					txt_gender_female.setTextColor(0xFF2C2C2C);
					txt_gender_male.setTextColor(0xFFFEA129);
				} else {
					img_cheched_male.setVisibility(View.GONE);
					img_cheched_female.setVisibility(View.VISIBLE);
					txt_gender_male.setTextColor(0xFF2C2C2C);
					txt_gender_female.setTextColor(0xFFFEA129);
				}
			}
			layout_gender_male = findViewById(R.id.layout_gender_male);
			layout_gender_male.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					img_cheched_male.setVisibility(View.VISIBLE);
					img_cheched_female.setVisibility(View.GONE);
					txt_gender_female.setTextColor(0xFF2C2C2C);
					txt_gender_male.setTextColor(0xFFFEA129);
					// Only the selection changes here; nothing is sent until the right title
					// button is tapped.
					currentGender = "MALE";
				}
			});
			layout_gender_female = findViewById(R.id.layout_gender_female);
			layout_gender_female.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					img_cheched_male.setVisibility(View.GONE);
					img_cheched_female.setVisibility(View.VISIBLE);
					txt_gender_male.setTextColor(0xFF2C2C2C);
					txt_gender_female.setTextColor(0xFFFEA129);
					currentGender = "FEMALE";
				}
			});
			break;
		case EDITPASSWORD:
			((TextView) findViewById(R.id.textview_title)).setText("修改密码");
			findViewById(R.id.layout_changepassword)
					.setVisibility(View.VISIBLE);
			// Password mode hides the title submit button; the confirm button below sends the
			// request instead.
			findViewById(R.id.title_txt_right).setVisibility(View.GONE);
			psw_display_format_view = findViewById(R.id.psw_display_format_view);
			password = (EditText) findViewById(R.id.password);
			password_change = (EditText) findViewById(R.id.password_change);
			psw_display_format_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles both fields together between plain and masked text and swaps the eye
					// icon to match.
					if (pswDisplayAsCipher) {
						pswDisplayAsCipher = false;
						psw_display_format_view
								.setBackgroundResource(R.drawable.ic_psw_show);
						password.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
						password_change
								.setTransformationMethod(HideReturnsTransformationMethod
										.getInstance());
					} else {
						pswDisplayAsCipher = true;
						psw_display_format_view
								.setBackgroundResource(R.drawable.ic_psw_hide);
						password.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
						password_change
								.setTransformationMethod(PasswordTransformationMethod
										.getInstance());
					}
				}
			});
			findViewById(R.id.confir_button).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Both the in-flight flag and the format check must pass before a
							// request starts.
							if (isCompleted && passwordFormatIsRight()) {
								showLoading();
								async(EDITPASSWORD);
							}
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public Object onConnection(int id, Object... params) throws Exception {
		Object obj = null;
		// Marks a request in flight; onProcessData or onException set it back to true.
		isCompleted = false;
		switch (id) {
		case EDITNICKNAME:
			try {
				obj = new UserService(this).editUserNickname(
						UserInfoManager.getInstance().getmUserToken()
								.getTokenId(), (String) params[0]);
			} catch (Exception e) {
				throw e;
			}
			break;
		case EDITGENDER:
			try {
				// params[0] is currentGender, which is null if no gender was loaded or tapped; the
				// other two arguments are null.
				obj = new UserService(this).editUserBaseInfo(
						UserInfoManager.getInstance().getmUserToken()
								.getTokenId(), (String) params[0], null,
						null);
			} catch (Exception e) {
				throw e;
			}
			break;
		case EDITPASSWORD:
			password_change.getText().toString();
			// Reads both fields directly, since async is called with no params for this id.
			obj = new UserService(this)
					.changePassword(
							UserInfoManager.getInstance().getmUserToken()
									.getTokenId(),
							UserInfoManager.getInstance().getUserID(),
							password.getText().toString(), password_change
									.getText().toString());
			break;
		}
		return obj;
	}

	@Override
	public void onProcessData(int id, Object data, Object... params)
			throws Exception {

		RestResult rest;
		// A null result skips every branch and only resets the state below.
		if (data != null) {
			if (id == EDITPASSWORD) {
				rest = (RestResult) data;
				// Success logs the user out and opens LoginActivity with login_or_regist_type 0,
				// then closes this screen.
				if(rest.code == 1){
					ToastUtils.showToast(this, "密码修改已成功，请重新登录");
					UserInfoManager.getInstance().logout(this);
					Intent intent = new Intent(this,
							LoginActivity.class);
					intent.putExtra("login_or_regist_type", 0);
					this.startActivity(intent);
					this.finish();
				}else{
					setCursor(password, password.getText().toString().length());
					// Either code 12000 or that exact message counts as a wrong old password; any
					// other failure shows the server message, which reads as the text null when
					// msg is null.
					if (rest.code == 12000
							|| (rest.msg != null && rest.msg.equals("password not match"))) {
						ToastUtils.showToast(this, "原密码不正确");
					} else {
						ToastUtils.showToast(this, rest.msg + "");
					}
				}
			} else if (id == EDITNICKNAME) {
				// The nickname stored locally comes from the response data, not from the typed
				// text.
				rest = (RestResult) data;
				if (rest.code == 1) {
					UserInfoManager.getInstance().setmUserNickName(
							((NickNameResult) rest.data).getNickname());
					finish();
				} else
					ToastUtils.showToast(this, rest.msg + "");
			} else {
				// Reached for the gender request; the response data replaces the whole cached user
				// info.
				rest = (RestResult) data;
				if (rest.code == 1) {
					UserInfoManager.getInstance().setmUserInfo(
							(UserResult) rest.data);
					finish();
				} else
					ToastUtils.showToast(this, rest.msg + "");
			}
		}
		// Also runs when data is null, so requests are re-enabled and the dialog hidden.
		isCompleted = true;
		hideLoading();
		super.onProcessData(id, data, params);
	}

	@Override
	public void onException(int id, Exception e, Object... params) {
		isCompleted = true;
		super.onException(id, e, params);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_txt_left:
			finish();
			break;
		case R.id.title_txt_right:
			if (isCompleted) {
				switch (type) {
				case EDITNICKNAME:
					content = edittext.getText().toString();
					// Length is checked before trimming; for example ten characters including
					// outer spaces pass and are sent shorter after trim.
					if (!"".equals(content) && content != null
							&& content.length() <= 10) {
						showLoading();
						async(EDITNICKNAME, content.trim());
					} else if (content.length() > 10) {
						Toast.makeText(EditUserInfoActivity.this, "昵称不能超过10个字",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(EditUserInfoActivity.this, "请输入昵称",
								Toast.LENGTH_LONG).show();
					}
					break;
				case EDITGENDER:
					// Sends currentGender as set by loadparams or by the last tap.
					showLoading();
					async(EDITGENDER, currentGender);
					break;
				case EDITPASSWORD:
					if (passwordFormatIsRight()) {
						showLoading();
						async(EDITPASSWORD);
					}
					break;
				default:
					break;
				}
			}
		// The right-button case has no break, so it falls into default, which does nothing.
		default:
			break;
		}
	}

	/**
	 * Checks in order: old password non-empty, new password non-empty, then
	 * isValidPasswordSyradex. The first failure shows a toast and moves the cursor into that
	 * field. Trimming applies only to these checks; onConnection sends the untrimmed text.
	 */
	private boolean passwordFormatIsRight() {
		boolean result = false;
		if (password.getText().toString().trim().equals("")) {
			ToastUtils.showToast(this, "请输入原密码");
			setCursor(password, 0);
		} else {
			String newPsw = password_change.getText().toString().trim();
			if (newPsw.equals("")) {
				ToastUtils.showToast(this, "请输入新密码");
				setCursor(password_change, 0);
			} else if (!PasswordUtils.isValidPasswordSyradex(newPsw)) {
				ToastUtils.showToast(this, getString(R.string.com_password_txt));
				setCursor(password_change, newPsw.length());
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Focuses the field and puts the caret at index, which must lie within the current text
	 * length.
	 */
	private void setCursor(EditText editText, int index) {
		editText.requestFocus();
		Spannable spanText = editText.getText();
		Selection.setSelection(spanText, index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A child started with request code EDITPASSWORD that returns RESULT_CANCELED also closes
		// this screen.
		if (requestCode == EDITPASSWORD && resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
