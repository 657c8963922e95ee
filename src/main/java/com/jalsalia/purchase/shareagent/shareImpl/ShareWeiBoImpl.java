/*
 * Shares text, an optional local image and the link to Sina Weibo. share registers the app, builds
 * a multi-message and reads any stored access token. It then sends the request with auth info
 * taken from ShareConfig. The auth callback stores the new token and reports the result through
 * the listener: code 0 for success, 2 for cancel and 5 for an exception.
 */
package com.jalsalia.purchase.shareagent.shareImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.synerel.sdk.base.BaseApplication;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.ShareConfig;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;

public class ShareWeiBoImpl extends AbsShareImpl<IWeiboShareAPI> {

    public ShareWeiBoImpl(IWeiboShareAPI api, int appId, ShareBean bean) {
        super(api, appId, bean);
    }

    @Override
    public boolean share(IShareListener listener, Activity context) {
        if (super.share(listener, context)) {
            mShareListener = listener;
            // 注册授权
            mApi.registerApp();
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // Captured so that the callback writes the token with the application context instead
            // of the activity.
            final Context appContext = context.getApplication();
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = null;
            // An image is attached only from a local path; a bean that has only an image URL is
            // shared without a picture.
            if (!TextUtils.isEmpty(mBean.localBitmap)) {
                imageObject = new ImageObject();
                imageObject.imagePath = mBean.localBitmap;
            }
            weiboMessage.imageObject = imageObject;
            TextObject textObject = new TextObject();
            weiboMessage.textObject = textObject;
            textObject.title = mBean.title;
            textObject.text = mBean.desc;
            // The link is added to the text after a space; for example, description "Sale" and URL
            // u give "Sale u".
            if (!TextUtils.isEmpty(mBean.shareURL)) {
                textObject.text += " " + mBean.shareURL;
            }
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            // A stored token is read first; if there is none, an empty string is passed as the
            // token.
            Oauth2AccessToken accessToken = ShareSinaAccessTokenKeeper.readAccessToken(BaseApplication.getAppContext());
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            AuthInfo authInfo = new AuthInfo(appContext, ShareConfig.SINA_WEIBO_APP_KEY,
                    ShareConfig.SINA_WEIBO_REDIRECT_URL, ShareConfig.SINA_WEIBO_SCOP);
            mApi.sendRequest(context, request, authInfo, token, new WeiboAuthListener() {
                @Override
                public void onWeiboException(
                        WeiboException e) {
                    onShareFinish(mShareListener, mAppId, 5, e.getMessage());
                }

                @Override
                public void onComplete(Bundle bundle) {
                    // 获取token
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    // The token parsed from the callback bundle is saved, so a later share can
                    // read it back through readAccessToken.
                    ShareSinaAccessTokenKeeper.writeAccessToken(appContext, newToken);
                    // 获取其他收据
                    StringBuilder result = new StringBuilder();
                    // Builds the message from uid and msg when present: uid 42 and msg ok give
                    // "user:42,ok", while msg ok alone gives ",ok".
                    if (null != bundle) {
                        String uid = bundle.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            result.append("user:").append(uid);
                        }
                        String msg = bundle.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            result.append(",").append(msg);
                        }
                    }
                    // When neither field is present, a fixed success text is reported instead.
                    if (TextUtils.isEmpty(result.toString())) {
                        result.append("分享成功");
                    }
                    onShareFinish(mShareListener, mAppId, 0, result.toString());
                }

                @Override
                public void onCancel() {
                    onShareFinish(mShareListener, mAppId, 2, "cancle");
                }
            });
        }
        // Every path returns false; the actual outcome arrives only through the listener.
        return false;
    }


}
