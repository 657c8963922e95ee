// Stand-in for the Umeng Social SDK's WeiXinShareContent: WeChat share content.
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {
    public WeiXinShareContent(UMImage image) {
    }
}
