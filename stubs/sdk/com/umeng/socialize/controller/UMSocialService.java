// Stand-in for the Umeng Social SDK's UMSocialService: postShare answers onStart then onComplete(platform, 200); openShare has no panel. Nothing is sent.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    private final SocializeConfig mConfig = new SocializeConfig();

    public SocializeConfig getConfig() {
        return mConfig;
    }

    public void setShareContent(String content) {
    }

    public boolean setShareMedia(UMediaObject media) {
        return media != null;
    }

    public void openShare(Activity activity, boolean direct) {
    }

    /**
     * Both callbacks fire before this returns; the Umeng SDK calls onComplete later, after its
     * network post.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, 200, new SocializeEntity());
    }
}
