/*
 * Base for list view row binders: a subclass names its row layout resource and fills that row's
 * views from one model item and its position.
 */
package com.velrara.sdk.uilib.support.commonadapter.listview;

import android.view.View;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

public abstract class ListViewAdapterItem<T extends BaseAdapterModel> {

    public abstract int getResLayoutId();

    public abstract void initViews(View convertView, T mT, int position);

}
