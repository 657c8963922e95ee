/*
 * Routes the SDK's session flow steps to this app's screens: normal login and registration both
 * open LoginActivity, find-password opens its own activity, and WeChat login goes to the
 * third-party controller.
 */
package com.syradex.jalsalia.session.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.session.ui.activity.FindPasswordActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.ui.fragment.IFragmentContainer;
import com.synerel.sdk.session.control.flow.SessionFlow;

public class YWSessionFlow extends SessionFlow {
    @Override
    public void enterNormalLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context has no task to start into, so NEW_TASK is added; Activity
        // contexts get no extra flag.
        intent.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void enterRegister(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        // The cur_fregment extra selects the register fragment inside LoginActivity; no NEW_TASK
        // flag is added here.
        it.putExtra("cur_fregment", IFragmentContainer.FRAGMENT_REGISTER);
        context.startActivity(it);
    }

    @Override
    public void enterFindPassword(Context context) {
        context.startActivity(new Intent(context, FindPasswordActivity.class));
    }

    @Override
    public void enterWeiXinLogin(Context context) {
        ThirdPartyLoginController.getInstance().startWeiXinLogin(context);
    }
}
