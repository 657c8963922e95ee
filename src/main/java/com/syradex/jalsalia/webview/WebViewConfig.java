package com.syradex.jalsalia.webview;

import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.brand.ui.activity.NearByActivity;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.ui.activity.NewFeedbackActivity;
import com.syradex.jalsalia.utils.ShareHelper;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cordova.CordovaWebConfig;
import com.synerel.sdk.cordova.webview.JsCallMessage;
import com.synerel.sdk.cordova.webview.RouterConfigData;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInfo;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInstalled;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewConfig {

    /**
     * Scheme prefix for the full URI constants below; initWebViewConfig sets the same text as a
     * literal into CordovaWebConfig.scheme.
     */
    public static final String APP_SCHEME = "syradex";
    public static final String ROUTER_GOODS_DETAIL = "showGoodsDetail";
    public static final String KEY_TYPE = "router_type";
    public static final String ROUTER_BRAND_PRODUCTS = "showBrandProducts";
    public static final String ROUTER_CART = "Cart";
    public static final String ROUTER_SUBSCRIBE_ITEM = "SubscribeItem";
    public static final String ROUTER_All_ORDERS = "AllOrders";
    public static final String ROUTER_LeaveMessage = "LeaveMessage";
    public static final String ROUTER_USER_CENTER = "PersonalCenter";

    public static final String ROUTER_TAB = APP_SCHEME + "://tab/";
    public static final String ROUTER_SHOP = APP_SCHEME + "://shop/";

    // user
    public static final String ROUTER_USER = "user";
    public static final String ROUTER_USER_LOGIN = "/login";
    public static final String ROUTER_USER_REG = "/register";
    public static final String ROUTER_USER_RSTPW = "/resetpw";
    public static final String ROUTER_MY_BRANDS = APP_SCHEME + "://my/brands";

    // brand
    public static final String ROUTER_BRAND_DETAIL_URI = APP_SCHEME + "://brand";
    public static final String ROUTER_BRAND_DETAIL = "brand";

    // around
    public static final String ROUTER_ARROUND = "around";

    // mall
    public static final String ROUTER_HOME = "Home";
    public static final String ROUTER_MALL = "Mall";
    public static final String ROUTER_YOUCODE = "YouCode";
    /**
     * Has the same value as ROUTER_USER_CENTER, so both constants name one route.
     */
    public static final String ROUTER_ABOUT = "PersonalCenter";
    public static final String ROUTER_CLASS_PRODUCTS = "Class";
    public static final String ROUTER_MY_SUBSCRIBE = "MySubScribe";

    /**
     * Route table handed to CordovaWebConfig.setRouterClass. Several entries share
     * MainPageFragmentActivity as their class and differ only in the authority their detach
     * accepts and in what call does.
     */
    private static final RouterConfigData.ClassInfo[] routerClass = new RouterConfigData.ClassInfo[] {
            // user
            new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_USER);

                }

                @Override
                public boolean call(URI url, String key, Context context) {
                    boolean isCalled = false;
                    if (url.getPath().equals(ROUTER_USER_LOGIN)) {
                        SessionCreator.getSessionFlow().enterNormalLogin(context);
                        isCalled = true;
                    } else if (url.getPath().equals(ROUTER_USER_REG)) {
                        SessionCreator.getSessionFlow().enterRegister(context);
                        isCalled = true;
                    } else if (url.getPath().equals(ROUTER_USER_RSTPW)) {
                        SessionCreator.getSessionFlow().enterNormalLogin(context);
                        isCalled = true;
                    }
                    return isCalled;
                }

            },
            // brand detail
            new RouterConfigData.ClassInfo(BrandDetailActivity.class) {
                @Override
                public boolean detach(URI url) {
                    // There is no call override here or in the next entry, so once an entry
                    // matches, the call inherited from RouterConfigData.ClassInfo applies.
                    return url.getAuthority().equals(WebViewConfig.ROUTER_BRAND_DETAIL);
                }
            },
            // around
            new RouterConfigData.ClassInfo(NearByActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_ARROUND);
                }
            },
            // default activity
            new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    String type = url.getAuthority();
                    return (type.equals(ROUTER_HOME) || type.equals(ROUTER_MALL) || type.equals(ROUTER_YOUCODE)
                            || type.equals(ROUTER_USER_CENTER) || type.equals(ROUTER_MY_SUBSCRIBE));
                }

            }, new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_SUBSCRIBE_ITEM);
                }

                @Override
                public boolean call(URI url, String key, Context context) {
                    boolean isCalled = false;
                    String brandId = getParmByName(url, "brandId");
                    if (brandId != null) {
                        SaleCreator.getSaleFlow().gotoWaresList(context, brandId, null);
                        isCalled = true;
                    }
                    return isCalled;
                }
            }, new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_CART);
                }

                @Override
                public boolean call(URI url, String key, Context context) {
                    // Opens the cart unconditionally, ignoring the path and query.
                    Cart.enterCart(context);
                    return true;
                }
            },
            // productDetail
            new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_GOODS_DETAIL);
                }

                @Override
                public boolean call(URI url, String key, Context context) {
                    boolean isCalled = false;
                    // The query key here is goodsId, while the extra rule below reads product_id.
                    // Both open details with AppConfig.WAREHOUSE_KEY.
                    String goodsid = getParmByName(url, "goodsId");
                    if (goodsid != null) {
                        isCalled = true;
                        ProductDetails.enterProductDetails(context, goodsid, AppConfig.WAREHOUSE_KEY);
                    }
                    return isCalled;
                }
            },
            // 我的订单
            new RouterConfigData.ClassInfo(MainPageFragmentActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_All_ORDERS);
                }

                @Override
                public boolean call(final URI url, final String key, final Context context) {
                    // The order list is shown only inside the login callback, and only if the
                    // session is logged in by then. true is returned whatever the login outcome,
                    // so the route counts as handled either way.
                    Session.startNormalLogin(context, new SessionCallback() {
                        @Override
                        public void callback(UserEntity data) {
                            if (Session.isLogin()) {
                                // Orders are refreshed before the full list is shown.
                                Order.refreshOrder(context);
                                Order.showOrderAll(context);
                            }
                        }
                    });
                    return true;
                }
            },
            // 意见反馈
            new RouterConfigData.ClassInfo(NewFeedbackActivity.class) {
                @Override
                public boolean detach(URI url) {
                    return url.getAuthority().equals(WebViewConfig.ROUTER_LeaveMessage);
                }

                @Override
                public boolean call(URI url, String key, final Context context) {
                    // Uses the same login gate as the orders route, then starts
                    // NewFeedbackActivity with an explicit Intent.
                    Session.startNormalLogin(context, new SessionCallback() {
                        @Override
                        public void callback(UserEntity data) {
                            if (Session.isLogin()) {
                                Intent intent = new Intent(context, NewFeedbackActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                    return true;
                }
            } };

    // 扩充路由规则
    private static final RouterConfigData.ClassInfo[] extraRouterClass = new RouterConfigData.ClassInfo[] { new RouterConfigData.ClassInfo(
            MainPageFragmentActivity.class) {

        // Matches any URI whose query has m set to product or produc and also has a product_id.
        // Neither the scheme nor the authority is checked.
        @Override
        public boolean detach(URI url) {
            // http://www.baidu.com:8080/aa/bb/index?m=product&a=details&action=details&product_id=526131866
            String goodsid = WebViewConfig.getParmByName(url, "product_id");
            String m = WebViewConfig.getParmByName(url, "m");
            return (m != null && (m.equals("product") || m.equals("produc")) && goodsid != null);
        }

        @Override
        public boolean call(URI url, String key, Context context) {
            // For example, a query of m=product&product_id=42 opens product details for 42.
            boolean isCalled = false;
            String goodsid = getParmByName(url, "product_id");
            if (goodsid != null) {
                isCalled = true;
                ProductDetails.enterProductDetails(context, goodsid, AppConfig.WAREHOUSE_KEY);
            }
            return isCalled;

        }
    } };

    public WebViewConfig() {
    }

    public static void initWebViewConfig() {
        // Every setting below is written to static fields or setters of CordovaWebConfig, so a
        // second call replaces the values from the first.
        CordovaWebConfig.h5Version = AppConfig.H5_VERSION;
        JsAppInfo jsAppInfo = new JsAppInfo();
        // Resolution is formatted as width*height from AppContent, for example 1080*1920.
        jsAppInfo.setApp_resolution(AppContent.getInstance().getScreentWidth() + "*"
                + AppContent.getInstance().getScreenHeight());
        jsAppInfo.setApp_name("youwu_android");
        jsAppInfo.setApp_version(AppConfig.APP_VERSION);
        CordovaWebConfig.jsAppInfo = jsAppInfo;
        // This literal is the same text as APP_SCHEME.
        CordovaWebConfig.scheme = "syradex";
        CordovaWebConfig.setRouterClass(routerClass);
        CordovaWebConfig.setExtraRouterClass(extraRouterClass);
        CordovaWebConfig.setDoMain("http://xapi.synerel.com/xapi/i");
        // Dispatches JavaScript calls by event name. Any other event yields a null response.
        CordovaWebConfig.mCommonRouterCallBack = new RouterWebChromeClient.RouterCallBack() {

            @Override
            public BaseJsResponse<?> jsCall(WebView view, String url, String params, JsCallMessage jsCallMessage) {
                BaseJsResponse<Object> res = null;
                if (jsCallMessage.eventName.equals("share:share")) {
                    res = new BaseJsResponse<Object>();
                    // Code 1 is set before doShare runs and regardless of whether it shares
                    // anything, so the page is not told about a missing sign or bad JSON.
                    res.setCode(1);
                    doShare(view.getContext(), params);
                } else if (jsCallMessage.eventName.equals("share:isAppInstalled")) {
                    res = new BaseJsResponse<Object>();
                    res.setCode(1);
                    JsAppInstalled appInstall = new JsAppInstalled();
                    // Each of the three fields is set to "1" with no per-app lookup.
                    appInstall.setQq("1");
                    appInstall.setWeibo("1");
                    appInstall.setWeixin("1");
                    res.setData(appInstall);
                }
                return res;
            }
        };
    }

    /**
     * params is JSON with img, url and title. If sign is missing, a toast is shown and nothing is
     * shared. getString throws when a key is missing; the exception is printed and nothing is
     * shared.
     */
    private static void doShare(Context context, String params) {
        // Declared outside the try block so the share call after the catch can use them.
        String imgUrl = null;
        String shareUrl = null;
        String title = null;
        String sign = null;
        try {
            JSONObject obj = new JSONObject(params);
            imgUrl = obj.getString("img");
            shareUrl = obj.getString("url");
            title = obj.getString("title");
            // sign is checked only after img, url and title are read, so a payload missing one of
            // those takes the exception path rather than showing the toast.
            if (!obj.has("sign")) {
                ToastUtils.showToast(context.getString(R.string.share_not_support_for_ads));
                return;
            }
            sign = obj.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The share image path is derived from imgUrl by ShareHelper. The share event is recorded
        // only after startShare is called, never on the early returns.
        ShareAgentCreator.getShareController().startShare(context, sign, null,
                ShareHelper.getShareImagePath(context, imgUrl), shareUrl, null);
        CpEvent.trig(Cp.event.SHARE_TO_EVENT);
    }

    // 根据url以及key获取value
    public static String getParmByName(URI url, String key) {
        // Returns null if the key is absent, and on a repeated key the last value wins:
        // ?brandId=7&brandId=9 gives 9. Names are compared case-sensitively, and URLEncodedUtils
        // decodes values as UTF-8.
        String d = null;
        List<NameValuePair> params = URLEncodedUtils.parse(url, "UTF-8");
        if (params != null) {
            for (NameValuePair param : params) {
                if (param.getName().equals(key)) {
                    d = param.getValue();
                }
            }
        }
        return d;
    }
}
