package com.syradex.jalsalia.product.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A detail view holds its data and builds its root inside a given parent. getView returns that
 * root.
 */
public interface IDetailsView {
    /**
     * 设置View使用的数据。
     *
     * @param data 参数数据
     */
    void setData(Object data);

    /**
     * 返回View当前使用的数据。
     *
     * @return 参数数据
     */
    Object getData();

    /**
     * 在context环境中创建View,并绑定到parent上
     *
     * @param context 环境上下文
     * @param parent  父View
     */
    View onCreateView(Context context, ViewGroup parent);

    /**
     * 获取根View
     */
    View getView();

    /**
     * 关闭View
     */
    void close();
}
