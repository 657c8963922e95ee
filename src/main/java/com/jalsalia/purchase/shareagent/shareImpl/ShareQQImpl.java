/*
 * Shares to QQ friends (app id 4) or to QQ Zone (any other id) through the Tencent SDK. share
 * builds a Bundle from the bean and passes it to the SDK together with a single shared UI
 * listener. The SDK's result comes back through handleResultData, which must be called with the
 * returned Intent. The listener given to share is kept in mShareListener until one of the UI
 * callbacks reports to it and clears it.
 */
package com.jalsalia.purchase.shareagent.shareImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.synerel.sdk.base.utils.VSLog;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;

import java.util.ArrayList;

public class ShareQQImpl extends AbsShareImpl<Tencent> {

    /**
     * One listener instance per object, reused for every request and by handleResultData.
     */
    private BaseUiListener mUiListener = new BaseUiListener();

    public ShareQQImpl(Tencent api, int appId, ShareBean bean) {
        super(api, appId, bean);
    }

    @Override
    public boolean share(IShareListener listener, Activity activity) {
        if (super.share(listener, activity)) {
            Bundle params = new Bundle();
            // Stored so that the asynchronous callbacks below can reach it.
            mShareListener = listener;
            // 处理下title长度
            if (!TextUtils.isEmpty(mBean.title) && mBean.title.length() > 30) {
                mBean.title = activity.getString(R.string.app_name);
            }
            if (mAppId == 4) {
                // QQ好友
                params.putInt("req_type", 1);
                // A friend share carries one image, given as a local path or as a URL depending on
                // the picture type.
                if (mBean.picType == ShareBean.PIC_TYPE_LOCAL) {
                    params.putString("imageLocalUrl",
                            mBean.localBitmap);
                } else {
                    params.putString("imageUrl", mBean.imageURL);
                }
                params.putString("title", mBean.title);
                params.putString("summary", mBean.desc);
                params.putString("targetUrl",
                        mBean.shareURL);
                params.putString("title", mBean.title);
            } else {
                // QQ空间
                params.putInt("req_type", 1);
                // QQ Zone takes its image as a list, and here the list always holds exactly one
                // entry.
                ArrayList<String> imageUrls = new ArrayList<String>();
                if (mBean.picType == ShareBean.PIC_TYPE_LOCAL) {
                    imageUrls.add(mBean.localBitmap);

                } else {
                    imageUrls.add(mBean.imageURL);
                }
                params.putStringArrayList(
                        "imageUrl", imageUrls);
                params.putString("summary", mBean.desc);
                params.putString("targetUrl",
                        mBean.shareURL);
                params.putString("title", mBean.title);
            }
            // The same app id test as above picks the SDK call, so the bundle layout matches the
            // target.
            if (mAppId == 4)
                mApi.shareToQQ(activity, params, mUiListener);
            else
                mApi.shareToQzone(activity, params, mUiListener);
        }
        return true;
    }

    /**
     * 结果回调
     *
     * @param data
     */
    public void handleResultData(Intent data) {
        Tencent.handleResultData(data, mUiListener);
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            // Codes passed on: 1 for an SDK error with its message, 2 for cancel, and 0 for
            // completion with the SDK result as text.
            VSLog.debug("Qzone share Error Code:" + uiError.errorCode + "  MSG:" + uiError.errorMessage);
            onShareFinish(mShareListener, mAppId, 1, uiError.errorMessage);
            // Cleared after each report, so a repeated callback reaches no listener; onShareFinish
            // accepts null.
            mShareListener = null;
        }

        @Override
        public void onCancel() {
            VSLog.debug("Qzone share Cancel");
            onShareFinish(mShareListener, mAppId, 2, "cancel");
            mShareListener = null;
        }

        @Override
        public void onComplete(Object object) {
            VSLog.debug("Qzone share Complete");
            // The SDK result object is turned into text and must not be null here.
            onShareFinish(mShareListener, mAppId, 0, object.toString());
            mShareListener = null;
        }
    }

}
