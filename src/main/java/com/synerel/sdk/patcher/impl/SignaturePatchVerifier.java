package com.synerel.sdk.patcher.impl;

import android.content.Context;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.patcher.PatchVerifier;
import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;

/**
 * 用于apatch插件 验证签名
 *
 */
public class SignaturePatchVerifier implements PatchVerifier {
    private static final String DIR = "apatch_opt";

    private SecurityChecker mSecurityChecker;
    private File mOptDir;

    private PatchVerifyListener verifyListener;

    public SignaturePatchVerifier() {
        Context appContext = BaseApplication.getAppContext();
        mSecurityChecker = new SecurityChecker(appContext);
        mOptDir = new File(appContext.getFilesDir(), DIR);
    }
 
    /**
     * 校验补丁文件.
     *
     * @param cxt     Context
     * @param pi      补丁信息
     * @param src     补丁文件
     * @return 是否校验通过
     */
    @Override
    public boolean verify(Context cxt, PatchInfo pi, File src) {

        boolean b = mSecurityChecker.verifyApk(src);
        boolean result = b;

        if (b) {
            // an opt file that fails verification is deleted; the check only fails if the delete fails
            File newOpt = new File(mOptDir, src.getName());
            if (newOpt.exists()) {
                if (!mSecurityChecker.verifyOpt(newOpt)) {
                    result = newOpt.delete();
                }
            }
        }

        FWLog.info("PatchInfo:" + pi.id + " 's signature is " + (result ? "correct" : "incorrent"));

        if (verifyListener != null) {
            verifyListener.onVerify(pi, result, result ? "" : "sign_verify_failed");
        }

        return result;
    }

    public void setVerifyListener(PatchVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface PatchVerifyListener {
        /**
         * 验证补丁文件回调
         *
         * @param pi      补丁信息
         * @param success 成功/失败
         * @param message 失败原因
         */
        void onVerify(PatchInfo pi, boolean success, String message);
    }
}
