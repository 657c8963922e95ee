package com.syradex.jalsalia.session.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.fragment.BindFragment;
import com.syradex.jalsalia.session.ui.fragment.BindSuccessFragment;
import com.syradex.jalsalia.session.ui.fragment.GetVerifyCodeFragment;
import com.syradex.jalsalia.session.ui.fragment.LoginFragment;
import com.syradex.jalsalia.session.ui.fragment.RegistFragment;
import com.syradex.jalsalia.session.ui.fragment.SessionFragment;
import com.syradex.jalsalia.session.ui.fragment.SetPasswordFragment;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.control.SessionActionConstants;

/**
 * Login and register host for pages 0 to 6; the starting page comes from the cur_fregment extra.
 */
public class LoginActivity extends SessionActivity {

    private TextView mRightView;

    /**
     * Intent extra key for the starting page index; when it is absent, the page is 0.
     */
    public static final String CUR_FREGMENT = "cur_fregment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar button must exist before super.initView, because changeTitle sets its text.
        mRightView = new TextView(this);
        mRightView.setTextColor(getResources().getColor(R.color.c1));
        mRightView.setPadding(20, 20, 20, 20);
        addCustomViewToToolBar(mRightView);
        mRightView.setOnClickListener(this);
        // Set before super.initView, which falls back to the default only while the index is still
        // -1.
        mCurrentFragmentIndex = getIntent().getIntExtra(CUR_FREGMENT, 0);
        super.initView(savedInstanceState);
        changeTitle();
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS,SessionActionConstants.SESSION_WEIBO_LOGIN_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent data) {
        if (SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS.equals(action)) {
            // Only the login and register pages receive the WeChat result; the casts rely on
            // produceFragment's mapping for 0 and 1.
            if(mCurrentFragmentIndex==0){
                ((LoginFragment)getFragment(mCurrentFragmentIndex)).onThirdPartyLogin(action,data);
            }else if(mCurrentFragmentIndex==1){
                ((RegistFragment)getFragment(mCurrentFragmentIndex)).onThirdPartyLogin(action,data);
            }
        }
    }

    // 0 login, 1 register, 2 verify code, 3 set password, 4 bind, 5 bind verify code, 6 bind success
    @Override
    public void changeTitle() {
        // For index 6, the title and button text are left as they were.
        switch (mCurrentFragmentIndex){
            case 0:
                setTitle(R.string.session_login_btn_login_text);
                mRightView.setText(R.string.session_login_btn_register_text);
            break ;
            case 1:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case 2:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case 3:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case 4:
            case 5:
                setTitle(R.string.fix_mobile_phone_title);
                mRightView.setText("");
                break;
            case 6:
                break;
            default:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
        }
    }

    @Override
    public int getDefaultFragment() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return R.id.content;
    }

    @Override
    public SessionFragment produceFragment(int index) {
        SessionFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new LoginFragment();
                break;
            case 1:
                fragment = new RegistFragment();
                break;
            case 2:
                fragment = new GetVerifyCodeFragment();
                break;
            case 3:
                fragment = new SetPasswordFragment();
                break;
            case 4:
                fragment = new BindFragment();
                break;
            case 5:
                fragment = new GetVerifyCodeFragment();
                break;
            case 6:
                fragment = new BindSuccessFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Home hides the keyboard first; then the current fragment gets every key and may consume
        // it.
        if(keyCode==KeyEvent.KEYCODE_HOME){
            hideSoftInputWindow(mRightView);
        }
        if(mCurrentFragment.onKeyDown(keyCode,event)){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // From pages 1 to 3 the button returns to login; on pages 4 to 6 it does nothing.
        if (v.equals(mRightView)) {
            if (mCurrentFragmentIndex == 0) {
                changeFragment(1, null);
            } else if (mCurrentFragmentIndex == 1) {
                changeFragment(0,null);
            }else if (mCurrentFragmentIndex == 2) {
                changeFragment(0,null);
            }else if (mCurrentFragmentIndex == 3) {
                changeFragment(0,null);
            }

        }
    }

    private void back() {
        // Back from login or register leaves; other pages step back one page; index 6 or any
        // unknown index finishes.
        if (mCurrentFragmentIndex == 1 || mCurrentFragmentIndex == 0) {
            finish();
        }else if(mCurrentFragmentIndex == 2){
            changeFragment(1, null);
        }else if (mCurrentFragmentIndex == 3) {
            changeFragment(2,null);
        }else if(mCurrentFragmentIndex == 4){
            changeFragment(0, null);
        }else if (mCurrentFragmentIndex == 5) {
            changeFragment(4,null);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onLeftClicked() {
        hideSoftInputWindow(mRightView);
        back();
    }

    @Override
    public void finish(){
        // Every exit reports 2000 to the session controller before closing, whether by back,
        // button or code.
        SessionCreator.getSessionController().sessionCallback(2000);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current page; getFragment creates and adds that page if it is not
        // cached yet.
        Fragment fragment = getFragment( mCurrentFragmentIndex);
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
