/*
 * Opens the my-favourites screen and passes favorType as the "favorType" extra.
 */
package com.syradex.jalsalia.brand.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.brand.ui.activity.MyFavorActivity;

public class BrandFlow {

    /**
     * 跳转到我的收藏页
     * @param context
     * @param favorType
     */
    public void enterMyfavorActivity(Context context, String favorType) {
        Intent intent = new Intent(context, MyFavorActivity.class);
        intent.putExtra("favorType", favorType);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context; an Activity context gets
        // no extra flag.
        boolean isContextActivity = (context instanceof Activity);

        intent.addFlags(isContextActivity ? 0
                : Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
