/*
 * Screen for typing and sending a feedback message. A text watcher on the editor keeps a
 * remaining-character counter up to date. It enables the toolbar send icon only while the text is
 * non-empty and no longer than MAX_ENTERED. Tapping the icon runs the login flow, then
 * verifyAndAsync re-checks the text and submits it through the feedback controller behind a
 * progress dialog. Success closes the screen, while either failure callback only shows a toast and
 * keeps the typed text.
 */
package com.syradex.jalsalia.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.custom.FeedBackCreator;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.utils.EmojiFilter;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.widget.ToastUtils;

public class NewFeedbackActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {
    /**
     * Limit counted with String.length(), so in UTF-16 units; the live counter and the check
     * before sending both use it.
     */
    private static final int MAX_ENTERED = 480;

    private ImageView imageView;


    private TextWatcher mContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit and recomputes everything from the whole text. For 470
            // characters the counter reads 10 and the icon is enabled. For 500 it reads -20, the
            // counter goes into its activated state and the icon is disabled. Empty text reads 480
            // with the icon disabled.
            String entered = s.toString();
            int enteredLen = entered.length();
            if (enteredLen > MAX_ENTERED || wordsCountView == null) {
                if (wordsCountView != null)
                    wordsCountView.setActivated(true);
                imageView.setEnabled(false);
            } else {
                wordsCountView.setActivated(false);
                if (enteredLen != 0) {
                    imageView.setEnabled(true);
                } else {
                    imageView.setEnabled(false);
                }
            }
            wordsCountView.setText(MAX_ENTERED - enteredLen + "");
        }
    };

    private TextView wordsCountView;

    private EditText mContentEditText;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListener() {
        // imageView is created in initTitleView, which initView calls, so this relies on the base
        // class running initView before initListener.
        imageView.setOnClickListener(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleView();
        wordsCountView = (TextView) findViewById(R.id.count_text);
        mContentEditText = (EditText) findViewById(R.id.fd_content);
        // The send icon stays disabled from initTitleView until the first edit makes the watcher
        // run.
        mContentEditText.addTextChangedListener(mContentTextWatcher);
        mContentEditText.requestFocus();
        CpPage page = new CpPage(Cp.page.USER_COMMENTS_PAGE);
        // Records entry to the feedback page with the statistics SDK.
        CpPage.enter(page);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initTitleView() {
        this.setTitle(R.string.feedback_label);
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.feedback_send_icon);
        imageView.setEnabled(false);
        this.addCustomViewToToolBar(imageView, Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0); //强制隐藏键盘
    }

    private void verifyAndAsync() {
        // Both checks below run on the filtered text, not the raw editor content, so they can
        // reject text the counter accepted, such as input that is non-empty before filtering but
        // empty after it.
        CharSequence content = EmojiFilter.filterEmoji(mContentEditText.getEditableText());
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.feedback_send_msg_tip));
            return;
        }
        if (content.toString().length() > MAX_ENTERED) {
            ToastUtils.show(this, getString(R.string.feedback_send_msg_long_tip));
            return;
        }
        // The dialog is shown before the request and dismissed in each of the three callbacks, so
        // any new outcome path needs its own dismiss call.
        SimpleProgressDialog.show(this);
        FeedBackCreator.getFeedBackController().commitFeedBack(content.toString(), new VipAPICallback() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                SimpleProgressDialog.dismiss();
                ToastUtils.show(NewFeedbackActivity.this, getString(R.string.feedback_send_success));
                // Only a successful submit closes the screen; the failure paths leave the editor
                // as it was so the user can send again.
                finish();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                SimpleProgressDialog.dismiss();
                ToastUtils.show(NewFeedbackActivity.this, getString(R.string.network_connection_msg));
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                super.onNetWorkError(status);
                SimpleProgressDialog.dismiss();
                ToastUtils.show(NewFeedbackActivity.this, getString(R.string.network_connection_msg));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(imageView)) {
            Session.startNormalLogin(this, new SessionCallback() {

                @Override
                public void callback(UserEntity entity) {
                    // Checked again because this runs when the login flow reports back, so
                    // submission goes ahead only if a session exists at that moment.
                    if (Session.isLogin()) {
                        verifyAndAsync();
                    }
                }
            });
        }
    }
}
