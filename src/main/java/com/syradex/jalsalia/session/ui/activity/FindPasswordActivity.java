/*
 * Runs password recovery as three pages in the shared session layout: the find-password form, the
 * verification-code page and the reset-password page. SessionActivity creates each page through
 * produceFragment on first use and switches between them. The back key and the toolbar's left
 * button walk one page back, and from the first page they close the activity.
 */
package com.syradex.jalsalia.session.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.fragment.FindPasswordFragment;
import com.syradex.jalsalia.session.ui.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.session.ui.fragment.ResetPasswordFragment;
import com.syradex.jalsalia.session.ui.fragment.SessionFragment;

public class FindPasswordActivity extends SessionActivity implements View.OnClickListener{

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // changeTitle is not overridden here, so this one title stays across all three pages.
        setTitle(R.string.find_password_title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDefaultFragment() {
        return FRAGMENT_FIND_PWD;
    }

    @Override
    public SessionFragment produceFragment(int index) {
        // Indexes outside the three recovery pages give null.
        SessionFragment fragment = null;
        switch (index) {
            case FRAGMENT_FIND_PWD:
                fragment = new FindPasswordFragment();
                break;
            case FRAGMENT_FIND_VERIFYCODE:
                fragment = new GetVerifyCodeFragment();
                break;
            case FRAGMENT_FIND_RESET_PWD:
                fragment = new ResetPasswordFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.content;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onLeftClicked() {
        back();
    }

    // 7 = find password, 8 = verify code, 9 = reset password
    private void back(){
        // Each step back passes a null bundle, so the earlier page receives addData(null).
        if (mCurrentFragmentIndex == FRAGMENT_FIND_PWD) {
            finish();
        } else if (mCurrentFragmentIndex == FRAGMENT_FIND_VERIFYCODE) {
            changeFragment(FRAGMENT_FIND_PWD, null);
        }else if (mCurrentFragmentIndex == FRAGMENT_FIND_RESET_PWD) {
            changeFragment(FRAGMENT_FIND_VERIFYCODE, null);
        }
    }
}
