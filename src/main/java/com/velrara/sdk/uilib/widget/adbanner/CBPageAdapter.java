/*
 * PagerAdapter for a banner. Each page gets a new Holder from the creator, which builds the view
 * and fills it with the item at position modulo the list size. With two or more items the count is
 * size * LOOPS, so the items repeat and the pager can keep moving forward.
 */
package com.velrara.sdk.uilib.widget.adbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a banner, each made by a fresh Holder from the creator. With more than one item the
 * items repeat LOOPS times so the banner can keep turning forward.
 */
public class CBPageAdapter<T> extends PagerAdapter {
    static final int LOOPS = 200;
    private final CBViewHolderCreator<?> holderCreator;
    private final List<T> datas;

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    public CBPageAdapter(CBViewHolderCreator<?> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Example: 3 items give 600 pages. With one item or none there is no repeating.
        return datas.size() > 1 ? datas.size() * LOOPS : datas.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 400 of 3 items shows item 400 % 3 = 1. With no items getCount is 0, so no page is
        // ever requested.
        int realPosition = position % datas.size();
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object.
        return view == object;
    }
}
