/*
 * Request parameters that add a share app key to the base API key and user credentials.
 */
package com.jalsalia.purchase.shareagent.model.request;

public class SceneParam extends ShareBaseParam {

    String shareAppKey = "";

    public SceneParam() {

    }

    public SceneParam(String shareAppKey, String userToken, String apiKey) {
        this.shareAppKey = shareAppKey;
    }
}
