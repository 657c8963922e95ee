/*
 * Shows coupons as checkable rows tied to VipPMSController. Each bound row is checked when its
 * couponId equals the current coupon's, and a tap calls useCoupon, which toggles the choice and
 * broadcasts COUPON_LIST_REFRESH. The adapter keeps its own copy of the list passed to setData. A
 * tap does not redraw the rows here; the check marks change only when the list is bound again.
 */
package com.synerel.sdk.vippms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.CouponItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表：勾选的是本次结算所用的一张，点按即选用或取消
 */
public class CouponListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<CouponItem> mData = new ArrayList<CouponItem>();

    public CouponListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CouponItem> list) {
        mData.clear();
        // Copies the items, so later changes to the caller's list do not affect the rows until
        // setData is called again.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CouponItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout's root is a CheckedTextView, which the cast below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        final CouponItem item = getItem(position);
        CouponItem current = VipPMSCreator.getVipPMSController().getCurrentCoupon();
        CheckedTextView text = (CheckedTextView) convertView;
        // The format string receives name, money and end time, in that order.
        text.setText(mContext.getString(R.string.coupon_item_text, item.name, item.money, item.endTime));
        // Compared by couponId rather than by identity, so a refetched copy of the chosen coupon
        // still shows as checked.
        text.setChecked(current != null && current.couponId.equals(item.couponId));
        // Set again on every bind, so a recycled row acts on the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipPMSCreator.getVipPMSController().useCoupon(item);
            }
        });
        return convertView;
    }
}
