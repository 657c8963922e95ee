// Stand-in for the Weibo SDK's TextObject: shared text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String text;
}
