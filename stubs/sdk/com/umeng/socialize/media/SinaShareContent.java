// Stand-in for the Umeng Social SDK's SinaShareContent: Weibo share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
    public SinaShareContent() {
    }

    public SinaShareContent(UMImage image) {
    }
}
