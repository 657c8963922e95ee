/*
 * Contract for a screen that exposes its captcha image, panel, input field and refresh button,
 * plus a Context.
 */
package com.syradex.jalsalia.fds;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface ISessionView extends IView {

    ImageView getVerifyImageView();

    RelativeLayout getVerifyLl();

    EditText getVerifyEt();

    ImageButton getRefreshBtn();
}
