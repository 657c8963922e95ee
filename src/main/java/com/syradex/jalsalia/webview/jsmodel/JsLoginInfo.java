/*
 * Carries the login flag that is returned to web pages for the app:isLogin event.
 */
package com.syradex.jalsalia.webview.jsmodel;

public class JsLoginInfo {
    private static final long serialVersionUID = 4121043923219101L;

    private boolean isLogin;

    public JsLoginInfo() {
    }

    public void setLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean getisLogin() {
        return isLogin;
    }
}
