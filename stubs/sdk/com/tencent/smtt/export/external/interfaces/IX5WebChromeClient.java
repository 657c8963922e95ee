// Stand-in for the X5 SDK's IX5WebChromeClient, holding the custom-view callback type (full-screen video is not forwarded).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
    }
}
