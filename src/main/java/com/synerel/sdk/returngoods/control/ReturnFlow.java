/*
 * Navigation for the return module; it only opens the return-explanation screen.
 */
package com.synerel.sdk.returngoods.control;

import android.content.Context;

import com.synerel.sdk.returngoods.ui.activity.ReturnExplainActivity;

public class ReturnFlow {
    /** 退换货说明 */
    public void showReturnExplain(Context context) {
        ReturnExplainActivity.startMe(context);
    }
}
