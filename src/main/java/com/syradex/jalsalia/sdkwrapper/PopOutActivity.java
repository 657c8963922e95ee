/*
 * Gives initView an empty body, so subclasses need not override it.
 */
package com.syradex.jalsalia.sdkwrapper;

import android.os.Bundle;

/**
 * 弹出式Activity基类；子类可只在onCreate中设置布局
 */
public abstract class PopOutActivity extends BaseActivityWrapper {

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
