/*
 * Adapts a list of BaseAdapterModel rows to a RecyclerView. getItemViewType reports each row's
 * getDataType, and onCreateViewHolder hands that type to the subclass's initAdapterItem.
 * onBindViewHolder passes the row and its position to the item's initViews. When a click listener
 * is set, binding also attaches it to the item view.
 */
package com.velrara.sdk.uilib.support.commonadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

import java.util.List;

/**
 * RecyclerView adapter over a list of models: each model's data type picks the item built by
 * initAdapterItem, which then binds the model.
 */
public abstract class CommonRecyclerViewAdapter<T extends BaseAdapterModel> extends RecyclerView.Adapter<RecyclerViewAdapterItem> {

    protected Context mContext;
    protected List<T> mDatas;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public CommonRecyclerViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract RecyclerViewAdapterItem initAdapterItem(int viewType);

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The view type comes straight from the model, so initAdapterItem must build an item for every
     * value getDataType can return.
     */
    public int getAdapterItemType(int position) {
        return mDatas.get(position).getDataType();
    }

    @Override
    public RecyclerViewAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return initAdapterItem(viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerViewAdapterItem holder, final int position) {
        holder.initViews(mDatas.get(position), position);
        // Only holders bound after setOnItemClickListener get a click listener; items already on
        // screen keep what they had until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at binding, because
                    // rows inserted or removed above shift it. NO_POSITION means the holder is no
                    // longer tied to a row, so the click is dropped.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The AdapterView listener is reused without an AdapterView, so the parent
                    // argument is null and the position also serves as the id.
                    mOnItemClickListener.onItemClick(null, v, currentPosition, currentPosition);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }
}
