/*
 * Lets the user edit a nickname prefilled from the "extra" intent string, checks it when the
 * toolbar text button is tapped, and submits it through the session controller. initView builds
 * that button and finds the EditText, which initData and initListener then use, so initView has to
 * run before them. A successful save stores the nickname locally and finishes the activity, and
 * the overridden finish hides the soft keyboard first.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.model.request.NickNameParam;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SDKSupport;
import com.synerel.sdk.custom.SessionCreator;

public class EditNickNameActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {
    /**
     * Upper bound on characters, enforced both by the input filter and again on submit.
     */
    private static final int MAX_NICK_NAME = 10;

    private EditText edittext;
    private TextView mRightView;
    private String exterStr;
    private String content;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initListener() {
        mRightView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The literal strings "null" and "NULL" are treated like an absent value, so they never
        // show up as a prefilled nickname.
        exterStr = getIntent().getStringExtra("extra");
        if (!TextUtils.isEmpty(exterStr) && !"null".equals(exterStr) && !"NULL".equals(exterStr)) {
            edittext.setText(exterStr);
        }
        edittext.setHint("输入昵称");
        edittext.requestFocus();
        // The filter is installed after setText and does not shorten text already present, so a
        // 12-character extra stays as is and submit then shows the length-limit toast.
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NICK_NAME)});
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("修改昵称");
        mRightView = new TextView(this);
        mRightView.setTextColor(Color.parseColor("#fea129"));
        mRightView.setText(R.string.address_edit_submit);
        mRightView.setPadding(20, 20, 20, 20);
        addCustomViewToToolBar(mRightView);
        edittext = (EditText) findViewById(R.id.edittext);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mRightView)) {
            // Trimming first means a name of only spaces counts as empty and shows the tips toast
            // instead of being sent.
            content = edittext.getText().toString().trim();
            if ("".equals(content) || content.length() > MAX_NICK_NAME) {
                if (content.length() > MAX_NICK_NAME) {
                    ToastUtils.showLongToast(R.string.edit_nick_name_limit_length);
                } else {
                    ToastUtils.showLongToast(R.string.edit_nick_name_tips);
                }
                return;
            } else {
                saveNickName(content.trim());
            }
        }
    }

    /**
     * Shows a progress indicator that both callbacks hide; the local copy of the nickname changes
     * only after the server reports success.
     */
    private void saveNickName(final String nickname) {
        SDKSupport.getSDKSupport().showProgress(this);
        NickNameParam param = new NickNameParam();
        param.nickname = nickname;
        param.userSecret = YWUserEntityKeeper.readAccessToken().getUserSecret();
        param.userToken = YWUserEntityKeeper.readAccessToken().getUserToken();
        YWSessionController controller = ((YWSessionController)SessionCreator.
                getSessionController());
        controller.saveNickName(param, new VipAPICallback() {

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                // On failure the activity stays open with the typed text, so the user can retry.
                ToastUtils.showToast(status.getMessage());
                SDKSupport.getSDKSupport().hideProgress(EditNickNameActivity.this);
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                YWUserEntityKeeper ywUserEntityKeeper = YWUserEntityKeeper.getInstance();
                SDKSupport.getSDKSupport().hideProgress(EditNickNameActivity.this);
                ywUserEntityKeeper.saveUserNickName(nickname);
                EditNickNameActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        // The null check covers finish being called before initView found the EditText.
        if (edittext != null) {
            hideSoftInputWindow(edittext);
        }
        super.finish();
    }

    protected void hideSoftInputWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
