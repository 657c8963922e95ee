/*
 * Keeps the coupon and gift card chosen for the current checkout and computes their discounts.
 * Each change of choice broadcasts COUPON_LIST_REFRESH so that lists can redraw. Amounts arrive as
 * strings and are parsed with NumberUtils.getDouble, with 0.0 passed as the fallback.
 */
package com.synerel.sdk.vippms.control;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * 本次结算所用的优惠券与礼品卡
 */
public class VipPMSController {
    protected CouponItem mCurrentCoupon;
    protected GiftCardInfo mUsedGiftCard;

    public CouponItem getCurrentCoupon() {
        return mCurrentCoupon;
    }

    /** 选用优惠券；再选同一张即取消 */
    public void useCoupon(CouponItem coupon) {
        // Compared by couponId: with A selected, choosing A again clears it, choosing B switches
        // to B, and passing null clears it.
        mCurrentCoupon = mCurrentCoupon != null && coupon != null && mCurrentCoupon.couponId.equals(coupon.couponId) ? null : coupon;
        LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_LIST_REFRESH);
    }

    /** 商品金额 goodsTotal 可用当前优惠券减去的金额（不满 minMoney 为 0） */
    public double getCouponDiscount(double goodsTotal) {
        // Below the threshold there is no discount: minMoney "100" with goodsTotal 80 gives 0.
        if (mCurrentCoupon == null || goodsTotal < NumberUtils.getDouble(mCurrentCoupon.minMoney, 0.0)) {
            return 0;
        }
        // Capped at the goods total: money "20" with goodsTotal 150 gives 20, and with minMoney
        // "0" and goodsTotal 15 it gives 15.
        return Math.min(goodsTotal, NumberUtils.getDouble(mCurrentCoupon.money, 0.0));
    }

    public GiftCardInfo getUsedGiftCard() {
        return mUsedGiftCard;
    }

    public void useGiftCard(GiftCardInfo giftCard) {
        // Unlike useCoupon, this does not toggle; passing null clears the choice.
        mUsedGiftCard = giftCard;
        LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_LIST_REFRESH);
    }

    public boolean isCurrentUsed(GiftCardInfo giftCard) {
        // Matched by fid, so a card with a null fid never counts as the one in use.
        return giftCard != null && giftCard.fid != null && mUsedGiftCard != null && giftCard.fid.equals(mUsedGiftCard.fid);
    }

    /** 应付金额 payable 中所选礼品卡可抵扣的金额（至多卡内可用金额） */
    public double getGiftCardDiscount(double payable) {
        // Clamped between 0, payable and the card balance: availableMoney "30" gives 30 for
        // payable 50, 20 for payable 20, and 0 for a negative payable.
        return mUsedGiftCard == null ? 0 : Math.max(0, Math.min(payable, NumberUtils.getDouble(mUsedGiftCard.availableMoney, 0.0)));
    }
}
