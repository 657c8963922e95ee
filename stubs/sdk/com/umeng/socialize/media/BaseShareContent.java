// Stand-in for the Umeng Social SDK's BaseShareContent: per-platform share content (the stand-in sends it nowhere).
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public boolean setShareImage(UMImage image) {
        return image != null;
    }
}
