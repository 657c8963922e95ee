/*
 * Share content for one channel of a scene: its text, links, image source, and the ticket and
 * session used when the share is reported. picType says whether the picture is local or must be
 * downloaded. loadImage downloads imageURL, stores the path the loader gives for it in
 * localBitmap, and then answers the callback.
 */
package com.jalsalia.purchase.shareagent.model.entity;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.jalsalia.purchase.shareagent.control.callback.IRequestCallBack;

public class ShareBean {

    /**
     * The manager reuses a cached bean only when its picType is one of these two values.
     */
    public static final int PIC_TYPE_LOCAL = 1;
    public static final int PIC_TYPE_REMOTE = 2;

    public long mId;
    public String title;
    public String composedText;
    public String imageURL;
    public String shareURL;

    public String desc;
    public String sceneSession;
    public String shareType;
    public String localBitmap;

    public int picType;

    public String ticket;

    public ShareBean() {
    }

    /**
     * Leaves picType, shareType, desc and ticket unset; picType stays 0, which matches neither
     * constant.
     */
    public ShareBean(String sceneSession, long id, String title, String composedText, String img, String shareURL) {
        this.mId = id;
        this.composedText = composedText;
        this.imageURL = img;
        this.title = title;
        this.shareURL = shareURL;
        this.sceneSession = sceneSession;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are joined with no separator between them, for example title:Acontent:B, and the
        // url label has no colon.
        sb.append("title:" + title)
                .append("content:" + composedText)
                .append("img:" + imageURL)
                .append("url" + shareURL)
                .append("sceneSession:" + sceneSession)
                .append("desc:" + desc)
                .append("picType:" + picType)
                .append("shareType:" + shareType);
        return sb.toString();
    }

    /**
     * Answers 0 with this bean after the download and 7 on failure; with a null callBack it still
     * downloads but reports nothing.
     */
    public void loadImage(final IRequestCallBack<ShareBean> callBack) {
        AQueryCallbackUtil.loadImage(imageURL, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                localBitmap = AQueryCallbackUtil.getImagePath(imageURL);
                if (callBack != null) {
                    callBack.onResponse(0, ShareBean.this);
                }
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
                if (callBack != null) {
                    callBack.onResponse(7, ShareBean.this);
                }
            }

        });
    }
}
