/*
 * Base for a captcha block inside a given root view. Subclasses provide doSecureCheck and
 * doResultFailed. A result handed to doResult stores the server's session id and need-check flag,
 * then either shows the decoded captcha image or hides the whole root. Callers read getSessionId,
 * isNeedCheck and getCaptchaCode when they submit; before any result arrives, the first two return
 * null and false.
 */
package com.synerel.sdk.session.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.result.SecureCheckResult;

/**
 * 风控检查（图形验证码）区域：保存检查返回的会话 id，需要验证码时显示验证码图片和输入框
 */
public abstract class FDSView {
    protected Context mActivity;
    protected String mCheckType;
    protected SessionController mSessionController;
    protected EditText secure_check_ET;
    protected boolean isNeedCheck;
    private View mRoot;
    private ImageView mCaptchaIV;
    private String mSessionId;

    /**
     * The root must contain both secure_check_ET and secure_check_IV; the casts assume an EditText
     * and an ImageView.
     */
    public FDSView(String checkType, Activity activity, View root) {
        mCheckType = checkType;
        mActivity = activity;
        mRoot = root;
        mSessionController = SessionCreator.getSessionController();
        secure_check_ET = (EditText) root.findViewById(R.id.secure_check_ET);
        mCaptchaIV = (ImageView) root.findViewById(R.id.secure_check_IV);
    }

    public abstract void doSecureCheck();

    protected abstract void doResultFailed(VipAPIStatus status);

    protected void doResult(SecureCheckResult result) {
        mSessionId = result.sessionId;
        isNeedCheck = result.needCheck;
        // updateUI runs after the fields are set, so isNeedCheck already matches what is shown.
        updateUI(result);
    }

    /**
     * result 为 null 或无需验证码时隐藏验证码区域
     */
    protected void updateUI(SecureCheckResult result) {
        if (result != null && result.needCheck) {
            // captcha holds Base64-encoded image bytes; the DEFAULT flag accepts line breaks in
            // the encoded text.
            byte[] png = Base64.decode(result.captcha, Base64.DEFAULT);
            mCaptchaIV.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
            mRoot.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the layout space, so a check that needs no captcha leaves no blank
            // area.
            mRoot.setVisibility(View.GONE);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCaptchaCode() {
        // The text is trimmed, so spaces typed around the code are not returned.
        return secure_check_ET.getText().toString().trim();
    }

    public boolean isNeedCheck() {
        return isNeedCheck;
    }
}
