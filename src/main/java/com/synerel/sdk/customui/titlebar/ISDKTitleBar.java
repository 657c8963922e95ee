/*
 * Callbacks for clicks on a title bar's title, left and right.
 */
package com.synerel.sdk.customui.titlebar;

public interface ISDKTitleBar {

    void onTitleClicked();

    void onLeftClicked();

    void onRightClicked();
}
