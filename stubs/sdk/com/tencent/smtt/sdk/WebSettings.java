// Stand-in for the X5 SDK's WebSettings: hands each setting on to the platform WebView's settings (it has no plugins).
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    private final android.webkit.WebSettings s;

    public enum PluginState {
        ON
    }

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public void setPluginState(PluginState state) {
    }

    public void setPluginsEnabled(boolean enabled) {
    }

    public void setSupportZoom(boolean v) {
        s.setSupportZoom(v);
    }

    public void setBuiltInZoomControls(boolean v) {
        s.setBuiltInZoomControls(v);
    }

    public void setJavaScriptEnabled(boolean v) {
        s.setJavaScriptEnabled(v);
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean v) {
        s.setAllowUniversalAccessFromFileURLs(v);
    }

    public void setAllowFileAccess(boolean v) {
        s.setAllowFileAccess(v);
    }

    public void setDatabaseEnabled(boolean v) {
        s.setDatabaseEnabled(v);
    }

    public void setDomStorageEnabled(boolean v) {
        s.setDomStorageEnabled(v);
    }

    public void setDatabasePath(String path) {
        s.setDatabasePath(path);
    }

    public String getUserAgentString() {
        return s.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        s.setUserAgentString(ua);
    }

    public void setLoadWithOverviewMode(boolean v) {
        s.setLoadWithOverviewMode(v);
    }

    public void setDefaultTextEncodingName(String name) {
        s.setDefaultTextEncodingName(name);
    }

    public void setUseWideViewPort(boolean v) {
        s.setUseWideViewPort(v);
    }
}
