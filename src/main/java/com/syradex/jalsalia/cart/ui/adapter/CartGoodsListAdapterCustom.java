/*
 * Binds the cart list's supplier header rows and goods rows on top of the library
 * CartGoodsListAdapter. transferData rebuilds mContentData from the cart controller's suppliers
 * and size history. Header rows show the free-fee state for VIP suppliers and the supplier's pay
 * total. Goods rows show product details, a brand separator, promotion items and a swipe-open
 * action area. Quantity and delete actions go through CartCreator's cart controller behind a
 * progress indicator, with errors shown through CartSupport. The row view fields are shared by all
 * rows and reassigned on each bind, so every find and init step works on whichever row is being
 * bound.
 */
package com.syradex.jalsalia.cart.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.cart.custom.CartGoodsListAdapterDataTransferCustom;
import com.syradex.jalsalia.cart.ui.view.CartPmsItemView;
import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.statistics.CpEvent;

import java.util.List;

public class CartGoodsListAdapterCustom extends CartGoodsListAdapter {

    protected CartGoodsListAdapterDataTransferCustom mCartGoodsListAdapterDataTransfer = new CartGoodsListAdapterDataTransferCustom();

    public CartGoodsListAdapterCustom(Context context) {
        super(context);
    }

    @Override
    protected void transferData() {
        // Cleared first so each transfer rebuilds the rows rather than appending to the previous
        // list.
        mContentData.clear();
        mCartGoodsListAdapterDataTransfer.transfer(mContentData,
                CartCreator.getCartController().getSuppliers(), CartCreator.getCartController().getHistorySizeInfoList());
    }

    /**
     * Reassigned for each header row bound. initExtraActive reads it, so findExtraActiveViews must
     * already have run for the same view.
     */
    private TextView mFreeIcon;

    @Override
    protected void findExtraActiveViews(int position, View convertView) {
        super.findExtraActiveViews(position, convertView);
        mFreeIcon = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_free_icon);

    }

    @Override
    protected void initExtraActive(int position, View convertView) {

        // The item at this position must be a supplier header row for the cast to hold.
        SupplierInfo supplier = (SupplierInfo) getItemData(position);
        SupplierInfo.Info supplierInfo = supplier.getInfo();

        // For example, "20" yields 20.0, so the formatted remaining amount shows with color c7.
        // Zero or less shows the fixed free-fee text with c1.
        double remainingMoneyToFreeFee = NumberUtils.getDouble(supplierInfo.remainingMoneyToFreeFee);

        if (supplierInfo.isVIPSupplier()) {
            freeFee_tv.setVisibility(View.VISIBLE);
            mFreeIcon.setVisibility(View.VISIBLE);
            if (remainingMoneyToFreeFee > 0) {
                freeFee_tv.setText(String.format(remainingFeeToFreeFeeFormat, supplierInfo.remainingMoneyToFreeFee));
                mFreeIcon.setBackgroundResource(R.color.c7);
            } else {
                freeFee_tv.setText(mContext.getResources().getString(R.string.cart_active_free_fee));
                mFreeIcon.setBackgroundResource(R.color.c1);
            }
            // The id card tip is hidden for both kinds of supplier.
            if (cart_idcard_verify_tip_layout != null)
                cart_idcard_verify_tip_layout.setVisibility(View.GONE);
        } else {
            gift_rl.setVisibility(View.GONE);
            freeFee_tv.setVisibility(View.GONE);
            mFreeIcon.setVisibility(View.GONE);
            if (cart_idcard_verify_tip_layout != null)
                cart_idcard_verify_tip_layout.setVisibility(View.GONE);
        }

        priceTotal_tv.setText(String.format(goodsMoneyFormat, supplierInfo.amounts.payTotal));

    }

    private HorizontalScrollView mGoodsHsv;

    private View mGoodsContent;

    LinearLayout pms_item_layout;

    @Override
    protected void findSingleGoodsViews(int position, View convertView) {
        super.findSingleGoodsViews(position, convertView);
        mGoodsHsv = (HorizontalScrollView) ViewHolderUtil.get(convertView, R.id.cart_goods_hsv);
        mGoodsContent = ViewHolderUtil.get(convertView, R.id.cart_goods_content);
    }

    private View div;

    private View deliverView;

    /**
     * Shows the brand separator only when both rows have brand ids and they differ. "A" above "B"
     * shows it; "A" above "A", an empty id above, or no goods row above hides it.
     */
    private void updateDeliverView(SizeInfoWrapper sizeInfoWrapper, SizeInfo sizeInfo) {
        if (sizeInfoWrapper != null && !TextUtils.isEmpty(sizeInfo.brandId)) {
            SizeInfo nextSizeInfo = sizeInfoWrapper.sizeInfo;
            if (TextUtils.isEmpty(nextSizeInfo.brandId) || sizeInfo.brandId.equals(nextSizeInfo.brandId)) {
                deliverView.setVisibility(View.GONE);
            } else {
                deliverView.setVisibility(View.VISIBLE);
            }
        } else {
            deliverView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initSingleGoods(int position, View convertView) {

        // The item at this position must be a goods row. Its sizeInfo drives every field set
        // below.
        final SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper) getItemData(position);

        final SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;
        // Looked up before initFavActive, which clears and refills this layout.
        pms_item_layout = (LinearLayout) ViewHolderUtil.get(convertView, R.id.pms_item_layout);

        div = convertView.findViewById(R.id.cart_goods_division);
        initFavActive(sizeInfoWrapper);

        deliverView = ViewHolderUtil.get(convertView, R.id.deliver_view);
        // Only rows from position 2 on are compared with the preceding row, when that is a goods row.
        if (position > 1) {
            Object above = getItemData(position - 1);
            updateDeliverView(above instanceof SizeInfoWrapper ? (SizeInfoWrapper) above : null, sizeInfo);
        } else {
            deliverView.setVisibility(View.GONE);
        }

        // Hides the division on the last two rows. With 10 rows, position 7 leaves 3 and shows it;
        // position 8 leaves 2 and hides it.
        if (mContentData.size() - position > 2) {
            div.setVisibility(View.VISIBLE);
        } else {
            div.setVisibility(View.GONE);
        }

        GoodsModel model = sizeInfo.productInfo;
        productName_tv.setText(model.name);
        brandName_tv.setText(model.brandName);
        price_ori_tv.setText(String.format(goodsMoneyFormat, model.marketPrice));
        price_sale_tv.setText(String.format(goodsMoneyFormat, model.jalsaliaPrice));
        num_show_tv.setText(sizeInfo.num);

        sizeInfo_tv.setText(model.sizeName);

        aqForGoods = new AQuery(convertView);
        aqForGoods.id(R.id.cart_listitem_product_image_iv).image(sizeInfo.productInfo.litterImage, true, true);

        View.OnClickListener opClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.cart_listitem_num_inc_tv) {
                    incProductNum(sizeInfo);
                    // The event payload records the cart id, with modify_type 1 for an increase
                    // and 2 for a decrease.
                    CpEvent.trig(Cp.event.MODIFY_PRODUCT_QUANTITY_EVENT, "{\"cart_sequence_id\":\"" + Cart.getCartId()
                            + "\",\"modify_type\":\"1\"}");
                } else if (v.getId() == R.id.cart_listitem_num_red_tv) {
                    decProductNum(sizeInfo);
                    CpEvent.trig(Cp.event.MODIFY_PRODUCT_QUANTITY_EVENT, "{\"cart_sequence_id\":\"" + Cart.getCartId()
                            + "\",\"modify_type\":\"2\"}");
                } else if (v.getId() == R.id.cart_listitem_product_del_iv) {
                    doDeleteProduct(sizeInfo);
                    CpEvent.trig(Cp.event.DEL_PRODUCT_EVENT, "{\"cart_sequence_id\":\"" + Cart.getCartId() + "\"}");
                }
            }
        };

        num_increase_tv.setOnClickListener(opClickListener);
        num_reduce_tv.setOnClickListener(opClickListener);
        product_del_iv.setOnClickListener(opClickListener);

        // Making the content as wide as the display pushes the action area past the right edge
        // until the row is swiped. Scrolling back to 0 closes a recycled row that was left open.
        ViewGroup.LayoutParams lp = mGoodsContent.getLayoutParams();
        lp.width = AndroidUtils.getDisplayWidth();
        mGoodsHsv.smoothScrollTo(0, 0);
        // on release, snap the row either closed or fully open to show the action area
        mGoodsHsv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean retval = false;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        HorizontalScrollView hSView = (HorizontalScrollView) v;
                        View action = v.findViewById(R.id.ll_action);
                        int scrollX = hSView.getScrollX();
                        int actionW = action.getWidth();
                        // For example, with a 200 px action area, release at 90 snaps closed and
                        // release at 120 snaps open. Other events return false so normal scrolling
                        // continues.
                        if (scrollX < actionW / 2) {
                            hSView.smoothScrollTo(0, 0);
                        } else {
                            hSView.smoothScrollTo(actionW, 0);
                        }
                        retval = true;
                        break;
                }
                return retval;
            }
        });

        int num = NumberUtils.getInt(sizeInfo.num);
        int buyNumMax = NumberUtils.getInt(sizeInfo.productInfo.buyNumMax);
        // The minus button is disabled at a count of 1 and the plus button at buyNumMax. Each is
        // re-enabled otherwise.
        if (num == 1) {
            num_reduce_tv.setEnabled(false);
        } else if (!num_reduce_tv.isEnabled()) {
            num_reduce_tv.setEnabled(true);
        }

        if (num == buyNumMax) {
            num_increase_tv.setEnabled(false);
        } else if (!num_increase_tv.isEnabled()) {
            num_increase_tv.setEnabled(true);
        }

        product_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the product image passes the whole row wrapper to onGoodsItemClick.
                onGoodsItemClick(sizeInfoWrapper);
            }
        });

    }

    @Override
    protected void doDeleteProduct(final SizeInfo sizeInfo) {
        // Deletion only starts from the right button; the left button just records the cancel
        // choice.
        CustomDialogBuilder dialog = new CustomDialogBuilder(mContext);
        dialog.text(R.string.cart_confirm_delete);
        dialog.leftBtn(R.string.cart_dialog_canle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CpEvent.trig(Cp.event.DEL_PRODUCT_CONFIRM_EVENT, "{\"confirm_id\":\"2\"}");
            }
        });

        dialog.rightBtn(R.string.cart_submit_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CartSupport.showProgress(mContext);
                // The product is deleted by its sizeId. Success only hides the progress indicator;
                // nothing here rebuilds the rows.
                CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId, new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        CartSupport.hideProgress(mContext);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        CartSupport.hideProgress(mContext);
                        CartSupport.showError(mContext, status.getMessage());
                    }
                });
                // Recorded as soon as the request is sent, before its result is known.
                CpEvent.trig(Cp.event.DEL_PRODUCT_CONFIRM_EVENT, "{\"confirm_id\":\"1\"}");
            }
        }).build().show();

    }

    @Override
    protected void incProductNum(final SizeInfo sizeInfo) {
        final int num = NumberUtils.getInt(sizeInfo.num);
        final int buyNumMax = NumberUtils.getInt(sizeInfo.productInfo.buyNumMax);
        // For example, count 4 with max 5 sends "5", and success then disables the plus button. At
        // 5 nothing is sent and an error shows.
        if (num >= buyNumMax) {
            CartSupport.showError(mContext, mContext.getResources().getString(R.string.cart_tip_over_buymax));
        } else {
            CartSupport.showProgress(mContext);
            CartCreator.getCartController().updateProductNumber(mContext, sizeInfo.productInfo.sizeId,
                    String.valueOf(num + 1), new VipAPICallback() {

                        @Override
                        public void onSuccess(Object data) {
                            CartSupport.hideProgress(mContext);

                            // Uses the count captured before the request, not a value read back
                            // from the cart.
                            if (num + 1 >= buyNumMax) {
                                num_increase_tv.setEnabled(false);
                            }

                            if (!num_reduce_tv.isEnabled()) {
                                num_reduce_tv.setEnabled(true);
                            }

                        }

                        @Override
                        public void onFailed(VipAPIStatus status) {
                            CartSupport.hideProgress(mContext);
                            CartSupport.showError(mContext, status.getMessage());
                        }
                    });
        }
    }

    @Override
    protected void decProductNum(final SizeInfo sizeInfo) {
        final int num = NumberUtils.getInt(sizeInfo.num);
        // The lower bound is read from buyNumMin. A count at or below it shows an error and sends
        // nothing.
        final int buyNumMax = NumberUtils.getInt(sizeInfo.productInfo.buyNumMin);
        if (num <= buyNumMax) {
            CartSupport.showError(mContext, mContext.getResources().getString(R.string.cart_tip_below_buymin));
        } else {
            CartSupport.showProgress(mContext);
            CartCreator.getCartController().updateProductNumber(mContext, sizeInfo.productInfo.sizeId,
                    String.valueOf(num - 1), new VipAPICallback() {

                        @Override
                        public void onSuccess(Object data) {
                            CartSupport.hideProgress(mContext);

                            // Disables the minus button when the new count is 1 or less, whatever
                            // buyNumMin is. From 2, the request sends "1" and disables it.
                            if (num - 1 <= 1) {
                                num_reduce_tv.setEnabled(false);
                            }

                            if (!num_increase_tv.isEnabled()) {
                                num_increase_tv.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailed(VipAPIStatus status) {
                            CartSupport.hideProgress(mContext);
                            CartSupport.showError(mContext, status.getMessage());
                        }
                    });
        }
    }

    @Override
    protected void initFavActive(SizeInfoWrapper sizeInfoWrapper) {
        // Removes earlier item views, then adds one CartPmsItemView per non-null ActiveInfo, so a
        // recycled row does not keep old items. When hidden, the layout's children are left as
        // they are.
        if (sizeInfoWrapper.hasFavActiveItem) {
            cart_listitem_brand_favactive_layout.setVisibility(View.VISIBLE);
            List<ActiveInfo> favActive = sizeInfoWrapper.favActive;
            pms_item_layout.removeAllViews();
            if (favActive != null && !favActive.isEmpty()) {
                for (ActiveInfo info : favActive) {
                    if (info != null) {

                        CartPmsItemView itemView = new CartPmsItemView(mContext);
                        itemView.setData(info, mContext);
                        pms_item_layout.addView(itemView);
                    }
                }
            }
        } else {
            cart_listitem_brand_favactive_layout.setVisibility(View.GONE);
        }
    }
}
