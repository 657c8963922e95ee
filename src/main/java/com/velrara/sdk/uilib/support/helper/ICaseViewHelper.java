/*
 * Contract for swapping a data view with alternative case layouts, by resource id or ready view,
 * and restoring it.
 */
package com.velrara.sdk.uilib.support.helper;

import android.content.Context;
import android.view.View;

public interface ICaseViewHelper {

    View getDataView();

    void showCaseLayout(int layoutId);

    void restoreLayout();

    Context getContext();

    View inflate(int layoutId);

    View getCurrentView();

    void showCaseLayout(View view);
}
