// Stand-in for the Umeng Social SDK's CircleShareContent: WeChat timeline share content.
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {
    public CircleShareContent(UMImage image) {
    }
}
