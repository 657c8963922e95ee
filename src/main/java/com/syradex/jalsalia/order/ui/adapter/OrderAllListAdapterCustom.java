/*
 * Customizes the parent order-list adapter's row binding for the all-orders list and filters the
 * data it shows. setData lets the parent bind the row first, then reads that row's views through
 * ViewHolderUtil and restyles them by status, tested in this order: unpaid, cancelable, canceled,
 * awaiting receipt, then anything else. The button's click handler checks the status again and
 * picks between a cancel dialog, the logistics screen and order detail, storing the order number
 * in the order controller first. transferData rebuilds mContentData from the controller's full
 * order list, dropping orders whose type name marks them deleted.
 */
package com.syradex.jalsalia.order.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.cart.ui.adapter.OrderAllListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

import java.util.Iterator;
import java.util.List;

public class OrderAllListAdapterCustom extends OrderAllListAdapter {

    /**
     * These view fields are overwritten on each setData call, so outside a bind they point at the
     * views of whichever row was bound last, not at any particular position.
     */
    protected TextView txt_order_number;
    protected TextView order_paytype_tv;
    protected TextView description;
    protected Button btn_ordermanager;
    protected TextView txt_order_realprice;
    private View timeTicker;
    private TimeTickerView timeTickerTv;
    //从SDK自己继承抽没有的属性

    public OrderAllListAdapterCustom(Context context){
        super(context);
    }

    @Override
    protected void setData(final View convertView, int position) {
        // Runs first because later steps read and overwrite what the parent bound, such as the
        // total text on mPayTotalTv and the status text and its paint.
        super.setData(convertView,position);
        final Order order =  mContentData.get(position);
        if(order !=null){
            order_paytype_tv= (TextView) ViewHolderUtil.get(convertView, R.id.order_paytype_tv);
            order_paytype_tv.setText(order.payTypeName);
            btn_ordermanager = (Button) ViewHolderUtil.get(convertView, R.id.btn_ordermanager);
            ViewHolderUtil.get(convertView, R.id.bottom_line).setVisibility(View.VISIBLE);
            txt_order_realprice = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_realprice);
            // Copies the total text the parent just set on mPayTotalTv, so this depends on
            // super.setData having run for the same row.
            txt_order_realprice.setText(mPayTotalTv.getText().toString());
            // Color and bold are reset before the status branches because rows are recycled;
            // without the reset, a row that once showed an unpaid order could keep its
            // highlighted, bold price.
            txt_order_realprice.setTextColor(mContext.getResources().getColor(R.color.c6));
            btn_ordermanager.setVisibility(View.VISIBLE);
            final TextPaint textPaint = mStatusTv.getPaint();
            final TextPaint textRealPaint = txt_order_realprice.getPaint();
            textRealPaint.setFakeBoldText(false);
            description = (TextView) ViewHolderUtil.get(convertView, R.id.description);
            timeTicker = ViewHolderUtil.get(convertView, R.id.time_ticker);
            timeTickerTv = (TimeTickerView) ViewHolderUtil.get(convertView, R.id.order_time_ticker_tv);
            // Hidden by default so only the unpaid branch shows a countdown; a recycled row from
            // an unpaid order would otherwise keep its ticker visible.
            timeTicker.setVisibility(View.GONE);
            // With no products or no productInfo the text is cleared, so a recycled row does not
            // keep another order's product name.
            if(order.productList != null && !order.productList.isEmpty()&&order.productList.get(0).productInfo!=null){
                description.setText(order.productList.get(0).productInfo.name);
            } else {
                description.setText("");
            }
            // Unpaid is checked before cancelable, so an order matching both gets the pay label,
            // the c1 colors and the bold status and price.
            if (OrderStatus.isUnPaid(order)) {
                btn_ordermanager.setText(mContext.getString(R.string.mine_gotopay_title));
                btn_ordermanager.setBackgroundColor(mContext.getResources().getColor(R.color.c1));
                btn_ordermanager.setTextColor(Color.WHITE);
                mStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                textPaint.setFakeBoldText(true);
                txt_order_realprice.setTextColor(mContext.getResources().getColor(R.color.c1));
                textRealPaint.setFakeBoldText(true);
                timeTicker.setVisibility(View.VISIBLE);
                // 保留本行的倒计时视图，避免在计时结束时影响其他行
                final View rowTimeTicker = timeTicker;
                // The hourglass string is parsed as a long, so a non-numeric value throws
                // NumberFormatException here, before the listener is set.
                timeTickerTv.start(Long.parseLong(order.getHourglass()), 1,order.orderSn);
                timeTickerTv.setTimerListener(new TimeTickerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Written fully qualified because the imported Order already names the
                        // entity class; when the countdown ends, refreshOrder is called with the
                        // row view's context.
                        com.synerel.sdk.order.Order.refreshOrder(convertView.getContext());

                        rowTimeTicker.setVisibility(View.GONE);
                    }
                });

            } else if (OrderStatus.isCancelable(order)) {
                btn_ordermanager.setText(mContext.getString(R.string.mine_cancel_ordersntitle));
                btn_ordermanager.setBackgroundResource(R.drawable.sa_black_border);
                btn_ordermanager.setTextColor(Color.BLACK);
                mStatusTv.setTextColor(mContext.getResources().getColor(R.color.c4));
                textPaint.setFakeBoldText(false);

            } else if(OrderStatus.isCanceled(order)){
                // Canceled orders get no action button, and the click handler below also does
                // nothing for them.
                btn_ordermanager.setVisibility(View.GONE);
                mStatusTv.setTextColor(mContext.getResources().getColor(R.color.c6));
                textPaint.setFakeBoldText(false);
            } else if(OrderStatus.isUnReceive(order)){
                btn_ordermanager.setText(mContext.getString(R.string.mine_logistics_title));
                btn_ordermanager.setBackgroundResource(R.drawable.sa_black_border);
                btn_ordermanager.setTextColor(Color.BLACK);
                mStatusTv.setTextColor(mContext.getResources().getColor(R.color.c4));
                textPaint.setFakeBoldText(false);
            } else {
                // Any other status hides both the divider and the button and keeps the c1 colors
                // without bold status text.
                ViewHolderUtil.get(convertView, R.id.bottom_line).setVisibility(View.GONE);
                btn_ordermanager.setVisibility(View.GONE);
                mStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                textPaint.setFakeBoldText(false);
                txt_order_realprice.setTextColor(mContext.getResources().getColor(R.color.c1));
            }



            // 为子订单管理按钮设置事件
            btn_ordermanager.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored before any branch because the detail and logistics calls below take
                    // only a context, so the controller must already hold the chosen order number.
                    OrderCreator.getOrderController().setCurrentSn(order.orderSn);
                    // Status is read again at click time, and unpaid orders are checked before
                    // cancelable. Canceled orders have no visible button and do nothing here.
                    if (!OrderStatus.isUnPaid(order) && OrderStatus.isCancelable(order)) {
                        CustomDialogBuilder dialog=new CustomDialogBuilder(mContext);
                        dialog.text(BaseApplication.getAppContext().getString(R.string.order_cancel_order_dialog_context));
                        // The decline button is given no listener, so only the accept button below
                        // starts the cancel request.
                        dialog.rightBtn(BaseApplication.getAppContext().getString(R.string.order_cancel_order_dialog_no),null);
                        dialog.leftBtn(mContext.getString(R.string.order_cancel_order_dialog_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Progress is shown before the request and hidden in both
                                // callbacks, so success and failure each end the progress
                                // indicator before their toast.
                                CartSupport.showProgress(mContext);
                                OrderCreator.getOrderController().cancelOrder(mContext, order.orderSn, new VipAPICallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        CartSupport.hideProgress(mContext);
                                        ToastUtils.showToast(R.string.mine_cancel_success);
                                    }

                                    @Override
                                    public void onFailed(VipAPIStatus vipAPIStatus) {
                                        CartSupport.hideProgress(mContext);
                                        ToastUtils.showToast(R.string.mine_cancel_failed);
                                    }
                                });
                            }
                        }).build().show();
                    } else if(!OrderStatus.isCanceled(order)){
                        // An unpaid order reaches this branch and, not being awaiting receipt,
                        // opens order detail, so the go-to-pay button leads to the detail screen;
                        // other statuses with a hidden button would also land here.
                        if(OrderStatus.isUnReceive(order)){
                            LogisticsCreator.getLogisticsController().showLogistics(mContext);
                        } else {
                            OrderCreator.getOrderController().enterOrderDetail(mContext);
                        }
                    }
                }

            });

            txt_order_number = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_number);
            txt_order_number.setText(order.orderSn);
            TextView order_status_tv = (TextView) ViewHolderUtil.get(convertView, R.id.order_status_tv);
            // Set after the status branches; the status text is replaced only for canceled orders
            // and otherwise keeps what the parent bound.
            if(OrderStatus.isCanceled(order)){
                order_status_tv.setText(R.string.canceled_order);
            }
        }
    }
    // 处理已删除订单的数据
    @Override
    protected void transferData() {
        // If getAllOrders returns null, mContentData is left as it was; otherwise its contents are
        // replaced by the filtered orders.
        List<Order> orders = OrderCreator.getOrderController().getAllOrders();
        if(orders!=null){
            Iterator<Order> it=orders.iterator();
            while(it.hasNext()){
                Order order = it.next();
                if(order == null){
                    // A null element ends the filtering loop; that element and any after it are
                    // not checked but are still copied into mContentData below.
                    break;
                }
                // TextUtils.isEmpty guards a null type name before equals; it.remove() drops the
                // entry from the list returned by getAllOrders, not from a copy made here.
                if(!TextUtils.isEmpty(order.typeName)&&order.typeName.equals("已删除订单")){
                    //已删除订单则删除，不显示
                    it.remove();
                }
            }
            // Clearing before addAll keeps entries from an earlier load from remaining alongside
            // the new ones.
            mContentData.clear();
            mContentData.addAll(orders);
        }

    }

}
