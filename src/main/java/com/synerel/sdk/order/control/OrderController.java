/*
 * Keeps the client-side order state that several screens read: the last fetched list, the orders
 * about to be paid and the serial number of the order being viewed. Network calls go through
 * AQueryCallbackUtil. On success they update the lists, broadcast an order action and then call
 * the caller back; failures only pass the status on. setCurrentSn or setCurrentPayOrders must be
 * called before the detail or pay screens read these values.
 */
package com.synerel.sdk.order.control;

import android.content.Context;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.request.SessionParam;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.OrderParam;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.order.model.result.OrderListResult;
import com.synerel.sdk.order.model.result.OrderResult;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders as last fetched, the orders being paid and the order being looked at.
 */
public class OrderController {
    /**
     * Shared by reference through getAllOrders. requestOrders replaces its contents, submitOrder
     * adds to the front and cancelOrder replaces entries in place.
     */
    protected final List<Order> mAllOrders = new ArrayList<Order>();
    protected final List<Order> mCurrentPayOrders = new ArrayList<Order>();
    /**
     * Matched against orderSn by getCurrentOrder; when this is null it matches no order that has a
     * serial number.
     */
    protected String mCurrentSn;
    /**
     * True from the start of requestOrders until either callback runs, so callers can tell a fetch
     * is in progress.
     */
    protected boolean mReqOrders;

    public void requestOrders(Context context, final VipAPICallback callback) {
        mReqOrders = true;
        AQueryCallbackUtil.get(CartConfig.GET_ORDER_LIST, new SessionParam(), OrderListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                mReqOrders = false;
                mAllOrders.clear();
                if (data != null) {
                    // A null payload leaves the list empty instead of keeping the old orders.
                    mAllOrders.addAll((List<Order>) data);
                }
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDERS_REFRESH_ACTION);
                // The callback receives the controller's own list, the same object getAllOrders
                // returns.
                callback.onSuccess(mAllOrders);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                mReqOrders = false;
                callback.onFailed(status);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                // Network errors take the failure path, which also clears mReqOrders.
                onFailed(status);
            }
        });
    }

    /**
     * 提交购物车中的商品，每个供应商生成一个订单；成功后购物车清空，新订单成为待支付订单
     */
    public void submitOrder(Context context, String addressId, String payType, final VipAPICallback callback) {
        OrderParam param = new OrderParam();
        param.addressId = addressId;
        param.payType = payType;
        CouponItem coupon = VipPMSCreator.getVipPMSController().getCurrentCoupon();
        // The coupon and gift card come from the VipPMS controller's current choice; when none is
        // chosen the field stays null.
        param.couponId = coupon == null ? null : coupon.couponId;
        GiftCardInfo giftCard = VipPMSCreator.getVipPMSController().getUsedGiftCard();
        param.giftCardFid = giftCard == null ? null : giftCard.fid;
        AQueryCallbackUtil.post(CartConfig.POST_ORDER_SUBMIT, param, OrderListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                List<Order> orders = (List<Order>) data;
                mCurrentPayOrders.clear();
                mCurrentPayOrders.addAll(orders);
                // New orders go to the front. With new orders A and B and an old list [C], the
                // list becomes [A, B, C].
                mAllOrders.addAll(0, orders);
                // The cart is cleared only after the server accepts the submission, so a failed
                // submit keeps the cart.
                CartCreator.getCartController().clearCart();
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_CREATE_ACTION);
                callback.onSuccess(orders);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    public void cancelOrder(Context context, String orderSn, final VipAPICallback callback) {
        OrderParam param = new OrderParam();
        param.orderSn = orderSn;
        AQueryCallbackUtil.post(CartConfig.POST_ORDER_CANCEL, param, OrderResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                Order order = (Order) data;
                for (int i = 0; i < mAllOrders.size(); i++) {
                    // Every entry with the returned serial number is replaced by the server's
                    // copy, so its status changes without a full refetch. Nothing is added when no
                    // entry matches.
                    if (order.orderSn.equals(mAllOrders.get(i).orderSn)) {
                        mAllOrders.set(i, order);
                    }
                }
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDERS_REFRESH_ACTION);
                callback.onSuccess(order);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /** 以所选支付方式支付这些订单 */
    public void executePay(Context context, List<Order> orders, ExecutePayCallback callback) {
        StringBuilder sns = new StringBuilder();
        for (Order order : orders) {
            // Serial numbers are joined by commas with no trailing separator: orders A1 and B2
            // give A1,B2, and an empty list gives an empty string.
            sns.append(sns.length() == 0 ? "" : ",").append(order.orderSn);
        }
        PayCreator.getPayController().executePay(context, sns.toString(), callback);
    }

    public void enterOrderDetail(Context context) {
        OrderCreator.getOrderFlow().enterOrderDetail(context);
    }

    public void enterOrderUnPaid(Context context) {
        // Tab 1 is the awaiting-payment list in OrderFlow's numbering.
        OrderCreator.getOrderFlow().enterMyOrder(context, 1);
    }

    public boolean isReqOrders() {
        return mReqOrders;
    }

    public List<Order> getAllOrders() {
        return mAllOrders;
    }

    public List<Order> getCurrentPayOrders() {
        return mCurrentPayOrders;
    }

    public void setCurrentPayOrders(List<Order> orders) {
        mCurrentPayOrders.clear();
        // Copies the elements, so later changes to the caller's list do not reach the kept list.
        mCurrentPayOrders.addAll(orders);
    }

    public void setCurrentSn(String orderSn) {
        mCurrentSn = orderSn;
    }

    public Order getCurrentOrder() {
        for (Order order : mAllOrders) {
            // Null entries are skipped, and if serial numbers repeat the first match is returned.
            if (order != null && order.orderSn.equals(mCurrentSn)) {
                return order;
            }
        }
        return null;
    }

    public int getUnPaidNumber() {
        int n = 0;
        for (Order order : mAllOrders) {
            if (order != null && OrderStatus.isUnPaid(order)) {
                n++;
            }
        }
        return n;
    }

    public int getUnReceiveNumber() {
        int n = 0;
        for (Order order : mAllOrders) {
            if (order != null && OrderStatus.isUnReceive(order)) {
                n++;
            }
        }
        return n;
    }

    public static float getOrderPayTotal(List<Order> orders) {
        double total = 0;
        for (Order order : orders) {
            // Each payTotal is converted by NumberUtils.getDouble and summed as a double, then
            // narrowed to float once; 12.5 and 7.25 give 19.75.
            total += NumberUtils.getDouble(order.amounts.payTotal);
        }
        return (float) total;
    }

    public static String getOrderSuppliers(List<Order> orders) {
        StringBuilder sb = new StringBuilder();
        for (Order order : orders) {
            // Supplier ids are joined by commas in list order, the same way executePay joins
            // serial numbers.
            sb.append(sb.length() == 0 ? "" : ",").append(order.supplierId);
        }
        return sb.toString();
    }
}
