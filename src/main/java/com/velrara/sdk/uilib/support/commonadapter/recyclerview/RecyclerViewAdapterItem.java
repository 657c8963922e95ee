/*
 * Recycler view holder base that inflates its own row layout with no parent and leaves binding to
 * subclasses through initViews.
 */
package com.velrara.sdk.uilib.support.commonadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

public abstract class RecyclerViewAdapterItem<T extends BaseAdapterModel> extends RecyclerView.ViewHolder {

    public RecyclerViewAdapterItem(Context context, int resLayoutId) {
        super(LayoutInflater.from(context).inflate(resLayoutId, null));
    }

    public abstract void initViews(T mT, int position);

    @SuppressWarnings("unchecked")
    protected <K extends View> K getView(int viewId) {
        return (K) itemView.findViewById(viewId);
    }
}
