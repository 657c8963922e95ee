/*
 * Single entry point that starts the share process from a given Context.
 */
package com.jalsalia.purchase.shareagent.control.flow;

import android.content.Context;

public interface IShareAgentFlow {
    void startShare(Context context);
}
