/*
 * Lists the address manager's addresses, re-reading its list on every count and item request so a
 * refresh shows whatever the manager currently holds. getView stores each row's AddressInfo under
 * TAG_DATA, then binds the name, mobile, full address and default badge. onDelClicked reads that
 * tag back, asks for confirmation and has the manager delete the address, refreshing the list on
 * success.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.DeleteAddressParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

/**
 * The user's addresses as the address manager holds them (the default first). A row view carries
 * its address under TAG_DATA for onDelClicked.
 */
public class AddressListAdapter extends BaseAdapter {
    /**
     * Key for View.setTag(int, Object); Android rejects keys whose top byte is below 0x02, and
     * this key passes that check.
     */
    protected static final int TAG_DATA = 0xFF000001;

    protected Context mContext;
    /**
     * Shared across all rows and reassigned by findViews on each getView, so they only point at
     * the row being bound.
     */
    protected TextView mName_TV, mMobile_TV, mAddress_TV, mDefault_TV;

    public AddressListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return AddressCreator.getAddressManager().getAddressList().size();
    }

    @Override
    public AddressInfo getItem(int position) {
        return AddressCreator.getAddressManager().getAddressList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_address_list_item, parent, false);
        }
        // Re-tagged on every bind, because a recycled view still carries the address of the row it
        // showed before.
        convertView.setTag(TAG_DATA, getItem(position));
        // findViews must run before initData, which writes into the fields it sets.
        findViews(position, convertView);
        initData(position, convertView);
        return convertView;
    }

    protected void findViews(int position, View convertView) {
        mName_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_name_tv);
        mMobile_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_mobile_tv);
        mAddress_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_address_tv);
        mDefault_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_default_tv);
    }

    protected void initData(int position, View convertView) {
        AddressInfo address = getItem(position);
        mName_TV.setText(address.consignee);
        mMobile_TV.setText(address.mobile);
        mAddress_TV.setText(address.getFullAddressName());
        // GONE rather than INVISIBLE, so rows that are not the default reserve no space for the
        // badge.
        mDefault_TV.setVisibility(address.isDefault ? View.VISIBLE : View.GONE);
    }

    /** 确认后删除该行的地址 */
    protected void onDelClicked(View v) {
        // The address is captured before the dialog opens, so the delete targets the tapped row
        // even if the list changes while the dialog is shown.
        final AddressInfo address = (AddressInfo) v.getTag(TAG_DATA);
        new CustomDialogBuilder(mContext).text(R.string.address_delete_confirm)
                .leftBtn(R.string.cart_dialog_canle, null)
                .rightBtn(R.string.cart_submit_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteAddressParam param = new DeleteAddressParam();
                        param.addressId = address.addressId;
                        CartSupport.showProgress(mContext);
                        // Progress is hidden on both outcomes; on success the adapter re-reads the
                        // manager's list instead of removing the row itself.
                        AddressCreator.getAddressManager().deleteAddress(param, new VipAPICallback() {
                            @Override
                            public void onSuccess(Object data) {
                                CartSupport.hideProgress(mContext);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(VipAPIStatus status) {
                                CartSupport.hideProgress(mContext);
                                CartSupport.showError(mContext, status.getMessage());
                            }
                        });
                    }
                }).build().show();
    }
}
