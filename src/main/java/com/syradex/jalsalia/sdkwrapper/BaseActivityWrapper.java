package com.syradex.jalsalia.sdkwrapper;

import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * 基础Activity类
 */
public abstract class BaseActivityWrapper extends BaseActivity {
}
