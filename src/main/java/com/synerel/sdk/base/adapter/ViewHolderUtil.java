/*
 * Caches children by id in a SparseArray kept as the parent view's tag, so a recycled row skips
 * repeated findViewById calls.
 */
package com.synerel.sdk.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 以 convertView 的 tag 缓存子 View，省去 findViewById 的重复查找
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        if (!(view.getTag() instanceof SparseArray)) {
            // A tag of any other type is left in place, and the child is looked up without
            // caching.
            if (view.getTag() != null) {
                return (T) view.findViewById(id);
            }
            view.setTag(new SparseArray<View>());
        }
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // A missing child is stored as null, so it is searched for again on the next call.
            holder.put(id, child);
        }
        return (T) child;
    }
}
