package com.syradex.jalsalia.sdkwrapper;

import android.view.View;

import com.velrara.sdk.uilib.ui.activity.VaryViewActivity;

/**
 * 带加载/空/错误视图的基础Activity类
 */
public abstract class BaseVaryViewActivityWrapper extends VaryViewActivity implements
        View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    /**
     * The whole root view is handed over as the data view.
     */
    @Override
    public View provideDataView() {
        return mRootView;
    }
}
