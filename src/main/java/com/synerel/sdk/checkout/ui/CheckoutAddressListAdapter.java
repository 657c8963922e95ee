/*
 * Binds a list of delivery addresses to checkout rows, each showing a read-only selection mark,
 * contact details, an optional transport hint, an edit button and, when ID-card verification is
 * on, a verify button for addresses that lack an ID card. getView reuses or inflates a row, then
 * findViews fills the shared view fields and initData writes one address into them. Because those
 * fields are overwritten for every row, the click handlers read the row's address from view tags
 * instead. The verify and edit flows report back through empty protected hooks, which subclasses
 * can override to refresh the list.
 */
package com.synerel.sdk.checkout.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;

import java.util.ArrayList;
import java.util.List;

public class CheckoutAddressListAdapter extends BaseAdapter {
    /**
     * Keys for View.setTag(int, Object): TAG_POS stores a row's position and TAG_DATA stores its
     * AddressInfo on the clickable layouts.
     */
    private final int TAG_POS = 1157627649;
    private final int TAG_DATA = 1157627650;

    protected Context mContext;
    /**
     * Holds the adapter's own copy of the rows, so later changes to the caller's list are not seen
     * until setData is called again.
     */
    protected final List<AddressInfo> mContentData = new ArrayList<>(5);
    protected String mEditLabel;
    protected String mEditWithVerifyLabel;

    /**
     * Read by every initData call, so changing it only affects rows bound after the next refresh.
     * setNeedVerifyIdCard does not call notifyDataSetChanged itself.
     */
    protected boolean mNeedVerifyIdCard = false;

    /**
     * A null list clears the rows rather than failing. Either way, the attached list is told to
     * redraw.
     */
    public void setData(List<AddressInfo> dataList) {
        mContentData.clear();
        if (dataList != null) {
            mContentData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setNeedVerifyIdCard(boolean need) {
        this.mNeedVerifyIdCard = need;
    }

    public CheckoutAddressListAdapter(Context ctx) {
        this.mContext = ctx;

        // Both labels are resolved once here. initData chooses between them for each row.
        mEditLabel = ctx.getString(R.string.checkout_address_item_edit_label);
        mEditWithVerifyLabel = ctx.getString(R.string.checkout_address_item_edit_withidverify_label);
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public AddressInfo getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so IDs change whenever setData reorders or replaces the
        // rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_checkout_address_item, parent, false);
        }

        // Order matters: initData writes through the fields that findViews has just pointed at
        // this row's views.
        findViews(position, convertView);
        initData(position, convertView);

        return convertView;
    }

    /**
     * These view fields are valid only for the row currently being bound. The next getView call
     * overwrites them.
     */
    protected TextView mName_TV;
    protected TextView mMobile_TV;
    protected TextView mAddress_TV;
    protected TextView mTransport_TV;

    protected RadioButton mSelState_RB;

    protected View mIdCardVerify_Layout;
    /**
     * 编辑地址
     */
    protected View mEdit_Layout;
    protected TextView mEditLabel_TV;

    protected void findViews(int position, View v) {

        mName_TV = ViewHolderUtil.get(v, R.id.consignee_item_name_tv);
        mMobile_TV = ViewHolderUtil.get(v, R.id.consignee_item_mobile_tv);
        mAddress_TV = ViewHolderUtil.get(v, R.id.consignee_item_address_tv);
        mTransport_TV = ViewHolderUtil.get(v, R.id.consignee_item_transport_tv);

        mSelState_RB = ViewHolderUtil.get(v, R.id.consignee_item_selstate_rb);

        mIdCardVerify_Layout = ViewHolderUtil.get(v, R.id.consignee_item_idverify_llt);
        mEdit_Layout = ViewHolderUtil.get(v, R.id.consignee_item_edit_llt);
        mEditLabel_TV = ViewHolderUtil.get(v, R.id.consignee_item_edit_tv);

        // The radio button only shows the isCurrent state and cannot be toggled by tapping it.
        mSelState_RB.setVisibility(View.VISIBLE);
        mSelState_RB.setClickable(false);
        mEdit_Layout.setVisibility(View.VISIBLE);
    }

    protected void initData(int position, View v) {
        AddressInfo address = getItem(position);

        // Rows are recycled, so every visual state is set explicitly on each bind, including the
        // hidden and cleared cases.
        mSelState_RB.setChecked(address.isCurrent);

        if (mNeedVerifyIdCard) {
            if (address.hasIdCard()) {
                mIdCardVerify_Layout.setVisibility(View.GONE);
                // The listener is removed so that a recycled row whose address already has an ID
                // card cannot start verification.
                mIdCardVerify_Layout.setOnClickListener(null);
            } else {
                // The tags carry this row's address to the click handler, because the adapter's
                // view fields will point at another row by the time of the click.
                mIdCardVerify_Layout.setTag(TAG_POS, position);
                mIdCardVerify_Layout.setTag(TAG_DATA, address);
                mIdCardVerify_Layout.setVisibility(View.VISIBLE);
                mIdCardVerify_Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onIdVerifyClicked(v);
                    }
                });
            }

        } else {
            if (mIdCardVerify_Layout != null) {
                mIdCardVerify_Layout.setVisibility(View.GONE);
                mIdCardVerify_Layout.setOnClickListener(null);
            }
        }

        mEdit_Layout.setTag(TAG_POS, position);
        mEdit_Layout.setTag(TAG_DATA, address);

        // The more specific edit label is used only in the same case in which the verify button is
        // shown.
        if (mNeedVerifyIdCard && !address.hasIdCard()) {
            //没传对象证件的话，就显示有具体提示的编辑按钮。
            mEditLabel_TV.setText(mEditWithVerifyLabel);
        } else {
            mEditLabel_TV.setText(mEditLabel);
        }

        mEdit_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClicked(v);
            }
        });

        mName_TV.setText(address.consignee);
        mMobile_TV.setText(address.mobile);
        mAddress_TV.setText(address.getFullAddressName());

        String transportHintText = address.getTransportDayHintText();
        // TextUtils.isEmpty treats both null and "" as no hint, so the transport line is hidden in
        // either case.
        if (TextUtils.isEmpty(transportHintText)) {
            mTransport_TV.setText(null);
            mTransport_TV.setVisibility(View.GONE);
        } else {
            mTransport_TV.setText(transportHintText);
            mTransport_TV.setVisibility(View.VISIBLE);
        }
    }

    protected void onIdVerifyClicked(View v) {

        // The address comes from the tag stored in initData, not from the shared fields.
        AddressInfo address = (AddressInfo) v.getTag(TAG_DATA);

        Intent verifyIntent = new Intent().putExtra("address", address);

        CheckoutCreator.getCheckoutFlow().enterCheckoutIdCardVerify(mContext, verifyIntent, new CheckoutIdcardVerifyCallback() {
            @Override
            public void onSuccess() {
                onVerifyCardSuccess();
            }

            @Override
            public void onCanceled() {
                onVerifyCardCancel();
            }
        });
    }

    /**
     * Empty hook called when ID-card verification succeeds. The adapter does not reload its rows
     * itself.
     */
    protected void onVerifyCardSuccess() {
    }

    protected void onVerifyCardCancel() {
    }

    /**
     * The edit flow receives the verification flag, so editing can also request the ID card when
     * the checkout needs one.
     */
    protected void onEditClicked(View v) {
        AddressInfo item = (AddressInfo)v.getTag(TAG_DATA);

        ModifyAddressParam modifyAddressParam = new ModifyAddressParam(item,mNeedVerifyIdCard);

        Address.modifyAddress(mContext,modifyAddressParam,new ModifyAddressCallback(){

            @Override
            public void onAddressModified(AddressInfo modifiedResult) {
                CheckoutAddressListAdapter.this.onAddressModified(modifiedResult);
            }

            // A cancelled edit is ignored, and the row stays as it was.
            @Override
            public void onUserCanceled() {

            }
        });
    }

    /**
     * Empty hook that receives the edited address. The adapter's own rows are not updated with it.
     */
    protected void onAddressModified(AddressInfo modifiedResult) {

    }
}
