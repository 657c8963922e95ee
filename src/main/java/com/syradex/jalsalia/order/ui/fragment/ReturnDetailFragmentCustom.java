/*
 * Customises the SDK return-detail screen to break the refund down by destination. After the base
 * view is built, it looks up a total label plus wallet, default and gift-card rows inside the
 * refund-status view, fills them from the return detail's amounts, and records entry to the
 * return-goods statistics page. updateDataToUI is overridden, so every refresh the base triggers
 * also redraws this breakdown. Each row is shown only when its amount is not zero by
 * StringHelper.isMoneyZero. The base amount layout is hidden whenever the refund-status view is
 * visible, so the breakdown takes its place.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.utils.StringHelper;
import com.synerel.sdk.returngoods.ui.fragment.ReturnDetailFragment;
import com.synerel.sdk.returngoods.ui.view.ReturnStatus;
import com.synerel.sdk.statistics.CpPage;

/** 
 *
 * 退货详情页
 */
public class ReturnDetailFragmentCustom extends ReturnDetailFragment {
    
    
    /**
     * Labels for the wallet share, overall refund total, default-route share and gift-card share
     * of the refund; the matching row layouts below are shown or hidden as whole units.
     */
    protected TextView mRefundAmountReturnWallet_TV;
    protected TextView mRefundAmountReturnTotal_TV;    
    protected TextView mRefundAmountReturnDefault_TV;
    protected TextView mRefundAmountReturnGiftCard_TV;
    
    protected LinearLayout mWallet_LL;
    protected LinearLayout mDefault_LL;
    protected LinearLayout mGiftCard_LL;
    
    
    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        
        // Lookups run only when the base created mStatus_Layout; they search inside
        // mRefundStatus_V, where the breakdown rows live.
        if ( mStatus_Layout!=null ) {
            mRefundAmountReturnWallet_TV = (TextView) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_wallet_tv );  
            mRefundAmountReturnTotal_TV = (TextView) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_value_tv );
            mRefundAmountReturnDefault_TV = (TextView) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_default_tv );
            mRefundAmountReturnGiftCard_TV = (TextView) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_giftcard_tv );

            
            mWallet_LL = (LinearLayout) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_wallet_layout );
            mDefault_LL = (LinearLayout) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_default_layout );
            mGiftCard_LL = (LinearLayout) mRefundStatus_V.findViewById( R.id.return_detail_status_refund_amount_return_giftcard_layout );
        }
        
        
        // Redraws once the breakdown views are bound, so the rows reflect the current return
        // detail as soon as the view is created.
        updateDataToUI();
        //退货详情页面
        CpPage cpPage = new CpPage(Cp.page.RETURN_GOODS_PAGE);
        CpPage.enter(cpPage);
    }
 
    
    @Override
    protected void updateDataToUI() {
        // Base content is drawn first and the breakdown second, so this step has the final say on
        // mAmount_Layout's visibility.
        super.updateDataToUI();
        updateRefundAmountLayout();
    }
    
    @Override
    protected void initListener() {
        super.initListener();
       
    }
    
    protected void updateRefundAmountLayout() {
        // Nothing changes unless the amount layout and return amounts exist and the status is not
        // in the ReturnStatus.Failed set; for a failed return the rows keep whatever they showed
        // before.
        if ( mAmount_Layout!=null && mReturnDetail!=null && mReturnDetail.returnAmount != null &&  !ReturnStatus.Failed.contains(mReturnDetail.status)) {

            mRefundAmountReturnTotal_TV.setText( formatMoney( mReturnDetail.returnAmount.totalMoney ) );
            
            // For example, a zero returnSurplus hides the wallet row, while a nonzero value shows
            // it with formatMoney's text.
            if( StringHelper.isMoneyZero(mReturnDetail.returnAmount.returnSurplus) ){
                mWallet_LL.setVisibility(View.GONE);
            }else{
                mWallet_LL.setVisibility(View.VISIBLE);
                mRefundAmountReturnWallet_TV.setText(formatMoney( mReturnDetail.returnAmount.returnSurplus) );
            }
            
            if( StringHelper.isMoneyZero(mReturnDetail.returnAmount.returnGifCard) ){
                mGiftCard_LL.setVisibility(View.GONE);
            }else{
                mGiftCard_LL.setVisibility(View.VISIBLE);
                mRefundAmountReturnGiftCard_TV.setText(formatMoney( mReturnDetail.returnAmount.returnGifCard) );
            }
            
            // returnMoney fills the default row under the same zero rule, so when both returnMoney
            // and returnGifCard are zero only the wallet row and the total remain.
            if( StringHelper.isMoneyZero(mReturnDetail.returnAmount.returnMoney) ){
                mDefault_LL.setVisibility(View.GONE);
            }else{
                mDefault_LL.setVisibility(View.VISIBLE);
                mRefundAmountReturnDefault_TV.setText(formatMoney( mReturnDetail.returnAmount.returnMoney) );
            }
            
            // The base amount layout is hidden only when the refund-status view holding these rows
            // is visible; otherwise it stays as the base set it.
            if( mRefundStatus_V.getVisibility() == View.VISIBLE ){
                mAmount_Layout.setVisibility(View.GONE);
            }
        }
    }
    
    
}
