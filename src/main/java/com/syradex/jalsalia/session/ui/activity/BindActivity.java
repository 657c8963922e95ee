/*
 * Hosts the phone-binding flow in the shared session layout, moving between the bind form, the
 * verification-code page and the bind-success page through SessionActivity's fragment switching.
 * produceFragment maps each index to a new fragment. The back key and the toolbar's left button
 * both call back(), which steps from the code page to the form or closes the activity from the
 * form.
 */
package com.syradex.jalsalia.session.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.fragment.BindFragment;
import com.syradex.jalsalia.session.ui.fragment.BindSuccessFragment;
import com.syradex.jalsalia.session.ui.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.session.ui.fragment.SessionFragment;

public class BindActivity extends SessionActivity implements View.OnClickListener{

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.fix_mobile_phone_title);
        // changeTitle is empty in this class, so the title set above stays on every page.
        changeTitle();
    }

    /**
     * Writes nothing to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public int getContainerId() {
        return R.id.content;
    }

    @Override
    public int getDefaultFragment() {
        return FRAGMENT_BIND;
    }

    @Override
    public SessionFragment produceFragment(int index) {
        // An index outside the three bind pages yields null, and getFragment then caches nothing
        // for it.
        SessionFragment fragment = null;
        switch (index) {
            case FRAGMENT_BIND:
                fragment = new BindFragment();
                break;
            case FRAGMENT_BIND_VERIFYCODE:
                fragment = new GetVerifyCodeFragment();
                break;
            case FRAGMENT_BIND_SUCCESS:
                fragment = new BindSuccessFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public void changeTitle() {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onLeftClicked() {
        back();
    }

    @Override
    public void onClick(View v) {
    }

    // 4 = bind form, 5 = verify code
    private void back(){
        // From the form the activity closes, and from the code page it returns to the form with a
        // null bundle; on any other page, such as bind success, back does nothing.
        if (mCurrentFragmentIndex == FRAGMENT_BIND) {
            finish();
        } else if (mCurrentFragmentIndex == FRAGMENT_BIND_VERIFYCODE) {
            changeFragment(FRAGMENT_BIND, null);
        }
    }
}
