/*
 * WebView that renders an HTML fragment inside a fixed page template. setType picks the template,
 * with a type-specific stylesheet and a viewport that disables zoom. setData trims the fragment to
 * its body and loads the merged page. setType must come before setData, since loadContent
 * substitutes into FRAME.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.widget.strip.ObservableWebView;

public class DetailWebView extends ObservableWebView {

    public static final int TYPE_STORY=101;
    public static final int TYPE_DETAIL=102;
    private static final String cs01="reset-syradex-story";
    private static final String cs02="reset-syradex-detail";
    private static String cs=cs01;
    /**
     * Static, so it is shared by every instance: the most recent setType call decides the template
     * for all of them, and loadContent throws NullPointerException while no instance has set a
     * known type.
     */
    public static String FRAME;
    private String encoding = "UTF-8";
    private String mimeType = "text/html";
    private boolean loaded;
    private boolean mIsOneAction = false;
    boolean initedData = false;
    ProgressBar progressBar;

    private int type;

    public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Wide viewport plus overview mode fit the page to the screen width.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        getSettings().setSupportZoom(false);
        getSettings().setJavaScriptEnabled(true);//支持js
    }

    public DetailWebView(Context context) {
        this(context, null);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setType(int type) {
        this.type = type;
        // Only this branch wraps the fragment in a div with the cs class; TYPE_DETAIL uses a plain
        // div, and any other type leaves FRAME as it was.
        if (this.type==TYPE_STORY){
            cs=cs01;
            FRAME = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                    "<link rel=\"stylesheet\" href=\"http://h5rsc.vipstatic.com/commonStatic/css/youwu-story-reset.min.css?v=" + AppConfig.APP_VERSION + "\"/>" +
                    "</head><body><div class=\""+cs+"\"> DESCRIPT </div></body></html>";
        }else if (type==TYPE_DETAIL){
            FRAME = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                    "<link rel=\"stylesheet\" href=\"http://h5rsc.vipstatic.com/commonStatic/css/youwu-active-reset.min.css?v=" + AppConfig.APP_VERSION + "\"/>" +
                    "</head><body><div> DESCRIPT </div></body></html>";
        }
    }

    private String mHtmlString;

    public void setData(String htmlDes) {
        mHtmlString = htmlDes;
        initedData = true;
        loadContent();
    }

    private void loadContent() {
        loaded = true;
        if (this.mHtmlString != null) {

            //过掉body标签
            if (mHtmlString.contains("<body")){
                // The check is for "<body" but the search is for the exact "<body>", so only an
                // attribute-free tag is cut out; otherwise the fragment is kept whole. When both
                // tags are found the cut keeps "<body>" and drops "</body>", e.g.
                // "<html><body>Hi</body></html>" becomes "<body>Hi".
                int indexed=mHtmlString.indexOf("<body>");
                int indexedEnd=mHtmlString.indexOf("</body>");
                if (indexed >= 0 && indexedEnd > indexed) {
                    mHtmlString=mHtmlString.substring(indexed,indexedEnd);
                }
            }

            // Every literal DESCRIPT is replaced. The field now holds the full page rather than
            // the fragment.
            this.mHtmlString = FRAME.replace("DESCRIPT", mHtmlString);

            // With a null base URL, relative links in the fragment have no origin to resolve
            // against; the stylesheet link in FRAME is absolute.
            loadDataWithBaseURL(null, this.mHtmlString, mimeType, encoding, null);
        }
    }
}
