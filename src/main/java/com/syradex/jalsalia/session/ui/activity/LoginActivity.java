/*
 * Hosts the login, registration and phone-binding pages in the shared session layout and switches
 * between them through SessionActivity. The starting page comes from the CUR_FREGMENT intent extra
 * and defaults to login, and a toolbar text view toggles between login and registration. WeChat
 * login broadcasts are handed to the visible login or registration fragment, and key events go to
 * the current fragment first. Back and the toolbar's left button step back through the flow, and
 * every finish reports code 2000 to the SDK session controller before the activity closes.
 */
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

public class LoginActivity extends SessionActivity {

    /**
     * Toolbar text view whose label names the page a click switches to; it is built in initView.
     */
    private TextView mRightView;

    /**
     * Intent extra key holding the index of the page to open first.
     */
    public static final String CUR_FREGMENT = "cur_fregment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade animations replace the default transition when the activity opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Built before super.initView, because changeTitle, called right after, sets this view's
        // text.
        mRightView = new TextView(this);
        mRightView.setTextColor(getResources().getColor(R.color.c1));
        mRightView.setPadding(20, 20, 20, 20);
        addCustomViewToToolBar(mRightView);
        // Clicks reach onClick below; SessionActivity implements View.OnClickListener.
        mRightView.setOnClickListener(this);
        // Must be set before super.initView, which falls back to getDefaultFragment only while the
        // index is still -1; for example, an intent with no extra opens FRAGMENT_LOGIN.
        mCurrentFragmentIndex = getIntent().getIntExtra(CUR_FREGMENT, FRAGMENT_LOGIN);
        super.initView(savedInstanceState);
        changeTitle();
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Registers for both the WeChat and the Weibo login-success actions.
        return new String[]{SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS,SessionActionConstants.SESSION_WEIBO_LOGIN_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent data) {
        // Only the WeChat action is acted on, and only while the login or registration page is
        // current; other actions and pages are ignored.
        if (SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS.equals(action)) {
            // getFragment returns the cached page for this index, which produceFragment created as
            // the type cast to here.
            if(mCurrentFragmentIndex==FRAGMENT_LOGIN){
                ((LoginFragment)getFragment(mCurrentFragmentIndex)).onThirdPartyLogin(action,data);
            }else if(mCurrentFragmentIndex==FRAGMENT_REGISTER){
                ((RegistFragment)getFragment(mCurrentFragmentIndex)).onThirdPartyLogin(action,data);
            }
        }
    }

    // 0 login, 1 register, 2 verify code, 3 set password, 4 bind, 5 bind verify code, 6 bind success
    @Override
    public void changeTitle() {
        // Sets the title and the right-hand label for the current index; the registration,
        // verify-code and password pages share the same texts, and the bind pages clear the label.
        switch (mCurrentFragmentIndex){
            case FRAGMENT_LOGIN:
                setTitle(R.string.session_login_btn_login_text);
                mRightView.setText(R.string.session_login_btn_register_text);
            break ;
            case FRAGMENT_REGISTER:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case FRAGMENT_VERIFYCODE:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case FRAGMENT_PASSWORD:
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
            case FRAGMENT_BIND:
            case FRAGMENT_BIND_VERIFYCODE:
                setTitle(R.string.fix_mobile_phone_title);
                mRightView.setText("");
                break;
            case FRAGMENT_BIND_SUCCESS:
                // Bind success keeps the title and label left by the previous page.
                break;
            default:
                // Any other index shows the registration title with a login label.
                setTitle(R.string.session_login_btn_register_text);
                mRightView.setText(R.string.session_login_btn_login_text);
                break ;
        }
    }

    @Override
    public int getDefaultFragment() {
        return FRAGMENT_LOGIN;
    }

    @Override
    public int getContainerId() {
        return R.id.content;
    }

    @Override
    public SessionFragment produceFragment(int index) {
        SessionFragment fragment = null;
        switch (index) {
            case FRAGMENT_LOGIN:
                fragment = new LoginFragment();
                break;
            case FRAGMENT_REGISTER:
                fragment = new RegistFragment();
                break;
            case FRAGMENT_VERIFYCODE:
                fragment = new GetVerifyCodeFragment();
                break;
            case FRAGMENT_PASSWORD:
                fragment = new SetPasswordFragment();
                break;
            case FRAGMENT_BIND:
                fragment = new BindFragment();
                break;
            // This is a second GetVerifyCodeFragment instance, cached under its own key and
            // separate from the one for FRAGMENT_VERIFYCODE.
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
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The home key hides the keyboard before the event is passed on.
        if(keyCode==KeyEvent.KEYCODE_HOME){
            hideSoftInputWindow(mRightView);
        }
        // The current fragment sees the key first, and returning true consumes the event;
        // mCurrentFragment is only set once initView has run.
        if(mCurrentFragment.onKeyDown(keyCode,event)){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // From login the label opens registration, and from registration or its code and password
        // steps it returns to login; on the bind pages a click does nothing.
        if (v.equals(mRightView)) {
            if (mCurrentFragmentIndex == FRAGMENT_LOGIN) {
                changeFragment(FRAGMENT_REGISTER, null);
            } else if (mCurrentFragmentIndex == FRAGMENT_REGISTER) {
                changeFragment(FRAGMENT_LOGIN,null);
            }else if (mCurrentFragmentIndex == FRAGMENT_VERIFYCODE) {
                changeFragment(FRAGMENT_LOGIN,null);
            }else if (mCurrentFragmentIndex == FRAGMENT_PASSWORD) {
                changeFragment(FRAGMENT_LOGIN,null);
            }

        }
    }

    private void back() {
        // Login and registration close the activity; verify code goes back to registration,
        // password to verify code, bind to login and bind code to bind, while any other index,
        // such as bind success, closes the activity.
        if (mCurrentFragmentIndex == FRAGMENT_REGISTER || mCurrentFragmentIndex == FRAGMENT_LOGIN) {
            finish();
        }else if(mCurrentFragmentIndex == FRAGMENT_VERIFYCODE){
            changeFragment(FRAGMENT_REGISTER, null);
        }else if (mCurrentFragmentIndex == FRAGMENT_PASSWORD) {
            changeFragment(FRAGMENT_VERIFYCODE,null);
        }else if(mCurrentFragmentIndex == FRAGMENT_BIND){
            changeFragment(FRAGMENT_LOGIN, null);
        }else if (mCurrentFragmentIndex == FRAGMENT_BIND_VERIFYCODE) {
            changeFragment(FRAGMENT_BIND,null);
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
        // The keyboard is hidden first, using mRightView's window token.
        hideSoftInputWindow(mRightView);
        back();
    }

    @Override
    public void finish(){
        // Reports 2000 to the session controller on every close, whether from back() or any other
        // caller, before the superclass ends the activity.
        SessionCreator.getSessionController().sessionCallback(2000);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current page receives the result, and it is created if it was never added;
        // super.onActivityResult is not called here.
        Fragment fragment = getFragment( mCurrentFragmentIndex);
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
