/*
 * Request parameters that report one share's outcome back to the server: the scene session, the
 * share type, the content shared, a ticket and an integer status.
 */
package com.jalsalia.purchase.shareagent.model.request;

public class ShareCallBackParam extends ShareBaseParam {

    public String sceneSession;
    public String shareType;
    public String shareContent;
    public String ticket;
    public int status;

    public ShareCallBackParam(String sceneSession, String shareType, String shareContent, String ticket, int status) {
        this.ticket = ticket;
        this.sceneSession = sceneSession;
        this.shareType = shareType;
        this.status = status;
        this.shareContent = shareContent;
    }


}
