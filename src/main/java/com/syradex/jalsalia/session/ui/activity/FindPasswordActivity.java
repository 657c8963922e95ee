package com.syradex.jalsalia.session.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.fragment.FindPasswordFragment;
import com.syradex.jalsalia.session.ui.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.session.ui.fragment.ResetPasswordFragment;
import com.syradex.jalsalia.session.ui.fragment.SessionFragment;

/**
 * Find-password flow on indices 7 to 9; back steps 9 to 8 to 7, then finishes.
 */
public class FindPasswordActivity extends SessionActivity implements View.OnClickListener{

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.find_password_title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDefaultFragment() {
        // Must be a key that produceFragment handles, or initFragments throws.
        return 7;
    }

    @Override
    public SessionFragment produceFragment(int index) {
        SessionFragment fragment = null;
        switch (index) {
            case 7:
                fragment = new FindPasswordFragment();
                break;
            case 8:
                fragment = new GetVerifyCodeFragment();
                break;
            case 9:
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
        if (mCurrentFragmentIndex == 7) {
            finish();
        } else if (mCurrentFragmentIndex == 8) {
            changeFragment(7, null);
        }else if (mCurrentFragmentIndex == 9) {
            changeFragment(8, null);
        }
    }
}
