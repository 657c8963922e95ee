// Stand-in for the X5 SDK's JsPromptResult: hands the answer to a JS prompt() on to the platform WebView's result.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult {
    private final android.webkit.JsPromptResult mResult;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        mResult = result;
    }

    public void confirm(String value) {
        mResult.confirm(value);
    }
}
