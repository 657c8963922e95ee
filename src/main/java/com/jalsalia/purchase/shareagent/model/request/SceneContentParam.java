/*
 * Request parameters that name a scene session and a share type, with an optional params string,
 * sent along with the API key and user credentials that ShareBaseParam fills in.
 */
package com.jalsalia.purchase.shareagent.model.request;

import com.jalsalia.purchase.shareagent.ShareConfig;

public class SceneContentParam extends ShareBaseParam {

    /**
     * 长场次id
     **/
    public String sceneSession;
    /**
     * 分享类型
     **/
    public String shareType;

    public String params = null;

    public String chanId;

    public SceneContentParam() {

    }

    public SceneContentParam(String sceneSession, String shareType, String params) {
        this.sceneSession = sceneSession;
        this.shareType = shareType;
        this.params = params;
        // The channel id is set only by this constructor; the no-argument constructor leaves it
        // null.
        this.chanId = ShareConfig.CHAN_ID;
    }

}
