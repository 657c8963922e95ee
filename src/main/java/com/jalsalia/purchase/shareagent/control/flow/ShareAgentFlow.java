/*
 * Starts the share process by launching ShareAgentActivity from any kind of Context.
 */
package com.jalsalia.purchase.shareagent.control.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalia.purchase.shareagent.ui.activity.ShareAgentActivity;

/**
 *
 * 开启一个Activity的进行分享的流程.
 */
public class ShareAgentFlow implements IShareAgentFlow {

    @Override
    public void startShare(Context context) {
        // A context that is not an Activity has no task for the new screen to join, so
        // FLAG_ACTIVITY_NEW_TASK is added; from an Activity the flag value is 0 and nothing
        // changes.
        context.startActivity(new Intent(context,ShareAgentActivity.class).addFlags(
                (context instanceof Activity) ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
