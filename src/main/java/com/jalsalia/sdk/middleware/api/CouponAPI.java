/*
 * Builds coupon list, activation, status, count and usable-coupon GET requests. Each method wraps
 * its param in a ParametersUtils, adds the query values that request needs, and sends the
 * resulting URL through the inherited doGet with the stored context, returning the raw response
 * text. Most values pass through String.valueOf, so a getter that returns a null object reference
 * sends the text null instead of failing.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ComponFavourListParam;
import com.jalsalia.sdk.middleware.param.CouponActiveParam;
import com.jalsalia.sdk.middleware.param.CouponListParam;
import com.jalsalia.sdk.middleware.param.CouponStatusParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class CouponAPI extends BaseAPI{
    public CouponAPI(Context context) {
        super(context);
    }

    /**
     * Pages through coupons by offset and size, filtered by the status value from the param.
     */
    public String getCoupons( CouponListParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "offset", String.valueOf(param.getOffset()) );
        parametersUtils.addParam( "size", String.valueOf(param.getSize()) );
        parametersUtils.addParam( "status", String.valueOf(param.getStatus()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    public String activeCoupon( CouponActiveParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "coupon_sn", String.valueOf(param.getCoupon_sn()) );
        parametersUtils.addParam( "user_id", String.valueOf(param.getUser_id()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    /**
     * Differs from activeCoupon in two ways: it also sends login_id, and it passes the coupon
     * serial under the name coupon_code instead of coupon_sn.
     */
    public String activeNewCoupon( CouponActiveParam param )throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "login_id", String.valueOf(param.getLogin_id()) );
        parametersUtils.addParam( "user_id", String.valueOf(param.getUser_id()) );
        parametersUtils.addParam( "coupon_code", String.valueOf(param.getCoupon_sn()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    public String getStatus( CouponStatusParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "user_id", String.valueOf(param.getUser_id()) );
        // brand_ids is sent as a single text value, so whatever getBrand_ids returns is converted
        // by String.valueOf as a whole.
        parametersUtils.addParam( "brand_ids", String.valueOf(param.getBrand_ids()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    // 获取可领取的可用优惠券
    public String getCouponsList( ComponFavourListParam param ) throws Exception {
        // Identifies the user by both login_id and user_id. No paging values are sent.
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "login_id", String.valueOf(param.getLogin_id()) );
        parametersUtils.addParam( "user_id", String.valueOf(param.getUser_id()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    /**
     * Identifies the user by login_id and user_token rather than by user_id.
     */
    public String getCouponsNum( CouponActiveParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "login_id", String.valueOf(param.getLogin_id()) );
        parametersUtils.addParam( "user_token", String.valueOf(param.getUser_token()) );
        return doGet(context, parametersUtils.getReqURL());
    }

    public String getUsableCoupons( CouponActiveParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        // user_token is passed straight to addParam without String.valueOf, unlike the values in
        // the other methods here.
        parametersUtils.addParam( "user_token", param.getUser_token() );
        // is_special is always sent as 0 through addStringParam, not read from the param.
        parametersUtils.addStringParam("is_special", 0);
        return doGet(context, parametersUtils.getReqURL());
    }

}
