/*
 * Logs in before each test by raw HTTP to the stub server: it fetches a session id, posts the
 * phone number with the MD5 of the password, and stores the returned token through
 * UserEntityKeeper. The test then drives the cart, address, coupon and order controllers with one
 * shared callback. After each step it reads stock straight from the server with leavings. Each
 * controller call must be followed by await, which clears outcome and waits for the callback to
 * set it again.
 */
package com.synerel.sdk.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synerel.sdk.address.control.AddressManager;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.CouponItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** The purchase flow's stock rules, through the SDK's controllers against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CartStockTest.App.class)
public class CartStockTest {
    public static class App extends BaseApplication {
    }

    /**
     * Holds whatever the callback received last, whether a result or a failure status.
     */
    private Object outcome;
    private final VipAPICallback callback = new VipAPICallback() {
        @Override
        public void onSuccess(Object result) {
            outcome = result;
        }

        @Override
        public void onFailed(VipAPIStatus status) {
            outcome = status;
        }
    };

    @Before
    public void login() throws Exception {
        // The stub server's base URL goes into DOMAIN, so the SDK's requests and this class's call
        // both reach it; reset gives each test fresh server state.
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        StubServer.reset();
        // Login needs the sessionId that secure_check hands out.
        String session = call("/neptune/user/secure_check", null).getAsJsonObject("data").get("sessionId").getAsString();
        JsonObject token = call("/neptune/user/login/v1", "login_name=13800138000&password=" + md5("demo123") + "&sessionId=" + session)
                .getAsJsonObject("data").getAsJsonObject("token");
        UserEntity user = new UserEntity();
        user.userToken = token.get("userToken").getAsString();
        UserEntityKeeper.writeAccessToken(user);
    }

    @Test
    public void addingBeyondStockIsRefusedAndCancellingTheOrderReturnsTheStockAndTheCoupon() throws Exception {
        Context context = BaseApplication.getAppContext();
        // Asking for 3 of size 60003 is refused with a message reporting 2 left.
        CartCreator.getCartController().addToCart(context, "60003", "3", callback);
        assertEquals("库存不足，仅剩2件", ((VipAPIStatus) await()).getMessage());

        CartCreator.getCartController().addToCart(context, "60003", "2", callback);
        await();
        // After adding 2, the cart counts 2, holds more than 19 minutes (19 * 60 * 1000 =
        // 1,140,000 ms), and the server's stock for the size drops to 0.
        assertEquals("2", Cart.getCartDetail().skuCount);
        assertTrue(Cart.getRemainingTime() > 19 * 60 * 1000);
        assertEquals(0, leavings("60003"));

        PostAddAddressParam address = new PostAddAddressParam();
        address.consignee = "张三";
        address.areaId = "104104101";
        address.address = "天河路208号";
        address.mobile = "13800138000";
        new AddressManager().addAddress(address, callback);
        String addressId = ((AddressInfo) await()).addressId;
        CouponCreator.getCouponController().requestCouponList(context, callback);
        // The coupon list is requested first, and its first entry is applied to the coming order.
        VipPMSCreator.getVipPMSController().useCoupon(((List<CouponItem>) await()).get(0));

        // Submitting with the address just added empties the cart and leaves stock at 0. The
        // coupon list drops to 1, against the 2 it shows after the cancel.
        OrderCreator.getOrderController().submitOrder(context, addressId, "1", callback);
        Order order = ((List<Order>) await()).get(0);
        assertNull(Cart.getCartDetail());
        assertEquals(0, leavings("60003"));
        CouponCreator.getCouponController().requestCouponList(context, callback);
        assertEquals(1, ((List<CouponItem>) await()).size());

        // Cancelling returns the 2 items to stock and the coupon to the list.
        OrderCreator.getOrderController().cancelOrder(context, order.orderSn, callback);
        assertTrue(OrderStatus.isCanceled((Order) await()));
        assertEquals(2, leavings("60003"));
        CouponCreator.getCouponController().requestCouponList(context, callback);
        assertEquals(2, ((List<CouponItem>) await()).size());

        // A second cancel of the same order is refused with a message.
        OrderCreator.getOrderController().cancelOrder(context, order.orderSn, callback);
        assertEquals("订单已取消，请勿重复操作", ((VipAPIStatus) await()).getMessage());
    }

    /**
     * Clearing outcome first stops a value from an earlier call being returned. After about 5
     * seconds it returns null, and callers then fail on the cast result or the list lookup.
     */
    private Object await() throws InterruptedException {
        outcome = null;
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    /**
     * Reads the stock of goods 50001 in warehouse VIP_NH and returns the leavings of the entry
     * with this sizeId, failing with that sizeId if none matches.
     */
    private int leavings(String sizeId) throws Exception {
        for (JsonElement e : call("/neptune/goods/stock/v1?gid=50001&warehouse=VIP_NH", null).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("sizeId").getAsString().equals(sizeId)) {
                return e.getAsJsonObject().get("leavings").getAsInt();
            }
        }
        throw new AssertionError(sizeId);
    }

    /**
     * With a null form this is a GET; writing a form makes HttpURLConnection send a POST. Unlike
     * the SDK's own calls, no user token is added here.
     */
    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BaseConfig.DOMAIN + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * BigInteger(1, digest) reads the digest as positive, and %032x pads to 32 hex digits, so a
     * digest starting with a 0x0a byte still keeps its leading zero.
     */
    private static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, d));
    }
}
