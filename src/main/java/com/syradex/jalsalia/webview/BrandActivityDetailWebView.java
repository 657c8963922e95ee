/*
 * Wraps an HTML fragment in a fixed page whose viewport fixes the zoom at 1 and whose style caps
 * image width at the screen. The page is loaded as a string with no base URL.
 */
package com.syradex.jalsalia.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Web view showing a brand activity's HTML description, scaled to the screen width.
 */
public class BrandActivityDetailWebView extends WebView {
    private static final String FRAME = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">"
            + "<style>img{max-width:100%;height:auto;}</style></head><body>DESCRIPT</body></html>";

    public BrandActivityDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String html) {
        // A plain text replace of the DESCRIPT marker; a null fragment gives an empty body.
        loadDataWithBaseURL(null, FRAME.replace("DESCRIPT", html == null ? "" : html), "text/html", "UTF-8", null);
    }
}
