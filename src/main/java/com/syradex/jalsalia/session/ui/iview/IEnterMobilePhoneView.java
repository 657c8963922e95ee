/*
 * Declares the accessors a phone-number entry screen exposes: its root view, input field, clear
 * control, divider, tip label and action button.
 */
package com.syradex.jalsalia.session.ui.iview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.widget.LoadingButton;

public interface IEnterMobilePhoneView {
	public View getmRootView();

	public EditText getmUserNameEditText();

	public View getUsername_clean();

	public LoadingButton getmActionButton();

	public View getUsername_diliver();

	public TextView getUsername_tip_tv();

}
