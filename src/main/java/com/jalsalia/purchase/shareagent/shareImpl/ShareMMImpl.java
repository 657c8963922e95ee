/*
 * Shares a web page link to WeChat, either to a chat or to the timeline depending on the app id.
 * After the base checks, it verifies that the client is installed and new enough. It then loads a
 * thumbnail from the bean's local file and sends one request with the title, description and URL.
 * Failures before sending are reported through onShareFinish: code 4 when the client is not
 * installed, 3 when it is too old, and 1 for a missing thumbnail, missing text or a refused send.
 */
package com.jalsalia.purchase.shareagent.shareImpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;
import com.jalsalia.purchase.shareagent.utils.UtileTools;

import java.io.File;

public class ShareMMImpl extends AbsShareImpl<IWXAPI> {

    public ShareMMImpl(IWXAPI api, int appId, ShareBean bean) {
        super(api, appId, bean);
    }

    private static final String APP_DOWNLOAD_URL = "http://share.example/s/TK808K";

    @Override
    public boolean share(IShareListener listener, Activity activity) {
        if (super.share(listener, activity)) {
            // 先判断是否支持
            if (!mApi.isWXAppInstalled()) {
                // 未安装客户端
                onShareFinish(listener, mAppId, 4, "sdk not support");
                return false;
            }
            // 553779201: 支持朋友圈的最低微信 API 版本
            if (mApi.getWXAppSupportAPI() < 553779201) {
                // 版本太低，不支持
                onShareFinish(listener, mAppId, 3, "sdk not support");
                return false;
            }
            String wx_share_title = mBean.title;
            String wx_share_text = mBean.desc;
            String share_file = mBean.localBitmap;
            // Title and description are both required; if either is empty, nothing is sent and
            // code 1 is reported.
            if (!TextUtils.isEmpty(wx_share_title) && !TextUtils.isEmpty(wx_share_text)) {
                WXWebpageObject webPage = new WXWebpageObject();
                WXMediaMessage msg = new WXMediaMessage(webPage);
                Bitmap bitmap = null;
                // 从本地文件加载缩略图
                if (!TextUtils.isEmpty(share_file) && new File(share_file).exists()) {
                    bitmap = BitmapFactory.decodeFile(share_file);
                }
                // The thumbnail is mandatory. A missing path, a missing file or an image that
                // cannot be decoded all end here with code 1 and an empty message.
                if (bitmap == null) {
                    onShareFinish(listener, mAppId, 1, "");
                    return false;
                }
                // The decoded bitmap goes through UtileTools.getWXImgData with 32768 (32 KB) as
                // its size argument.
                msg.thumbData = UtileTools.getWXImgData(bitmap, true, 32768);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds is used as this request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // App id 2 selects the timeline; any other id sends to a single chat.
                if (mAppId == 2) {
                    // 微信朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                webPage.webpageUrl = mBean.shareURL;
                msg.title = wx_share_title;
                msg.description = wx_share_text;
                // Only a refused send is reported here; this method reports nothing for a request
                // the client accepts.
                if (!mApi.sendReq(req)) {
                    onShareFinish(listener, mAppId, 1, "send request erro");
                }
            } else {
                onShareFinish(listener, mAppId, 1, "illegal params");
            }
        }
        // Every path that reaches this line returns true, including those where the base check
        // failed or an error was reported above.
        return true;
    }

}
