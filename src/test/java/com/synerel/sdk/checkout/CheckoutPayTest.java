/*
 * Drives the checkout screens under Robolectric from cart to payment. Before each test it resets
 * the stub server, logs in through LoginActivityTest, and seeds one item of size 61102 and an
 * address over HTTP. openCheckout walks from the cart to the checkout screen. next turns the last
 * intent an activity started into a running activity. await polls while draining the main looper.
 * call talks to the server with the logged-in user's token. The static PayTask.paid decides
 * whether AliPay reports success and is reset after every test, so unpaid is the default. The
 * amounts checked follow one base of 209.00: the first coupon takes 20 off and the gift card takes
 * 50 off.
 */
package com.synerel.sdk.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.address.AddressTest;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.ui.activity.PayStateActivity;
import com.syradex.jalsalia.wxapi.WXEntryActivity;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.order.ui.OrderPayFailedActivity;
import com.synerel.sdk.pay.ui.activity.AliPayActivity;
import com.synerel.sdk.session.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** From the cart through checkout to payment, against the replacement server and the AliPay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPayTest {
    /**
     * Base URL of the stub server; call uses it, and the bank test checks the pay page address
     * against it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @Before
    public void login() throws Exception {
        // Clearing the stored user makes LoginActivityTest log in afresh; the seeding calls must
        // come after login because call reads the session's token.
        StubServer.reset();
        YWUserEntityKeeper.clear();
        LoginActivity login = LoginActivityTest.login("13800138000", "demo123");
        await(login::isFinishing);
        call("/neptune/cart/add/v1", "sizeId=61102&num=1");
        call("/neptune/address/add/v1", "consignee=张三&areaId=104104101&address=天河路208号&mobile=13800138000");
    }

    @After
    public void unpaid() {
        // PayTask.paid is static, so a paid result set by one test would otherwise carry over into
        // the next.
        PayTask.paid = false;
    }

    @Test
    public void checkoutShowsGoodsAndAddressSubmitsTheOrderAndTheUnpaidPaymentEndsOnThePayFailedScreen() throws Exception {
        Activity checkout = openCheckout();
        ListView addresses = (ListView) checkout.findViewById(R.id.checkout_address_lv);
        // Builds the first address row straight from the adapter instead of reading laid-out
        // children.
        View address = addresses.getAdapter().getView(0, null, addresses);
        assertEquals("张三", ((TextView) address.findViewById(R.id.consignee_item_name_tv)).getText().toString());
        assertEquals("北岭 冲锋衣 M ×1", text(checkout, R.id.checkout_goods_tv));
        assertTrue(text(checkout, R.id.checkout_amount_tv).startsWith("应付：¥209.00"));

        payWithAliPay(checkout);
        // Submitting stores the order on the server with status "0", the seeded size and the
        // chosen consignee, even before payment.
        JsonObject order = call("/neptune/order/list/v1", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", order.get("status").getAsString());
        assertEquals("61102", order.getAsJsonArray("productList").get(0).getAsJsonObject().getAsJsonObject("productInfo").get("sizeId").getAsString());
        assertEquals("张三", order.getAsJsonObject("userAddress").get("consignee").getAsString());

        // An unpaid AliPay result leads to the pay-failed screen, and the order's status stays
        // "0".
        Activity failed = next(checkout);
        assertTrue(failed instanceof OrderPayFailedActivity);
        assertEquals("0", call("/neptune/order/list/v1", null).getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void retryingFromThePayFailedScreenWithAPaidStandInReachesThePaySuccessScreen() throws Exception {
        Activity checkout = openCheckout();
        payWithAliPay(checkout);
        Activity failed = next(checkout);
        RadioGroup types = (RadioGroup) failed.findViewById(R.id.pay_type_rg);
        // The pay types on the failed screen load asynchronously, so the test waits for all three
        // before switching AliPay to paid and committing.
        await(() -> types.getChildCount() == 3);
        PayTask.paid = true;
        failed.findViewById(R.id.order_pay_commit_btn).performClick();
        Activity aliPay = next(failed);
        await(aliPay::isFinishing);
        await(failed::isFinishing);

        assertTrue(next(failed) instanceof PayStateActivity);
    }

    @Test
    public void aChosenCouponComesOffTheAmountShownAndTheOrderTheServerHolds() throws Exception {
        Activity checkout = openCheckout();
        ListView coupons = (ListView) checkout.findViewById(R.id.coupon_list_lv);
        // The list loads asynchronously with two coupons. Clicking the first takes 209.00 to
        // 189.00, and clicking it again removes it and restores 209.00.
        await(() -> coupons.getAdapter().getCount() == 2);
        View first = coupons.getAdapter().getView(0, null, coupons);

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(checkout, R.id.checkout_amount_tv).startsWith("应付：¥189.00"));
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(checkout, R.id.checkout_amount_tv).startsWith("应付：¥209.00"));

        // A third click chooses the coupon again, so the order is paid at 189.00 and one coupon is
        // left on the server.
        first.performClick();
        payWithAliPay(checkout);
        JsonObject amounts = call("/neptune/order/list/v1", null).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("amounts");
        assertEquals("189.00", amounts.get("payTotal").getAsString());
        assertEquals(1, call("/neptune/coupon/list/v1", null).getAsJsonArray("data").size());
    }

    @Test
    public void aNewCheckoutStartsWithoutTheCouponAndGiftCardChosenInTheOneLeftWithBack() throws Exception {
        Activity checkout = openCheckout();
        ListView coupons = (ListView) checkout.findViewById(R.id.coupon_list_lv);
        await(() -> coupons.getAdapter().getCount() == 2);
        coupons.getAdapter().getView(0, null, coupons).performClick();
        await(() -> checkout.findViewById(R.id.giftCardView).getVisibility() == View.VISIBLE);
        checkout.findViewById(R.id.used).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The coupon and the card together make 209.00 - 20.00 - 50.00 = 139.00.
        assertTrue(text(checkout, R.id.checkout_amount_tv).startsWith("应付：¥139.00"));
        checkout.onBackPressed();

        // After back, a new checkout shows 209.00 again, so neither choice carries over.
        Activity again = openCheckout();
        await(() -> again.findViewById(R.id.giftCardView).getVisibility() == View.VISIBLE);
        assertTrue(text(again, R.id.checkout_amount_tv).startsWith("应付：¥209.00"));
    }

    @Test
    public void aChosenGiftCardComesOffTheAmountShownTheOrderAndTheCard() throws Exception {
        Activity checkout = openCheckout();
        await(() -> checkout.findViewById(R.id.giftCardView).getVisibility() == View.VISIBLE);
        // The card shows 50.00 available; using it gives 209.00 - 50.00 = 159.00. The server then
        // records giftCardMoney 50.00, a payTotal of 159.00 and a card balance of 0.00.
        assertEquals("50.00", text(checkout, R.id.availableMoney));
        checkout.findViewById(R.id.used).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(checkout, R.id.checkout_amount_tv).startsWith("应付：¥159.00"));

        payWithAliPay(checkout);
        JsonObject amounts = call("/neptune/order/list/v1", null).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("amounts");
        assertEquals("50.00", amounts.get("giftCardMoney").getAsString());
        assertEquals("159.00", amounts.get("payTotal").getAsString());
        assertEquals("0.00", call("/neptune/giftcard/get/v1", null).getAsJsonObject("data").get("availableMoney").getAsString());
    }

    @Test
    public void goodsNeedingAnIdCardAskForItOnAnAddressWithoutOneAndTheServerKeepsTheValidOne() throws Exception {
        // Adding size 60014 makes the address row show its ID verification entry, since the seeded
        // address has no ID number.
        call("/neptune/cart/add/v1", "sizeId=60014&num=1");
        Activity checkout = openCheckout();
        ListView addresses = (ListView) checkout.findViewById(R.id.checkout_address_lv);
        View verify = addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.consignee_item_idverify_llt);
        assertEquals(View.VISIBLE, verify.getVisibility());

        verify.performClick();
        Activity edit = next(checkout);
        AddressTest.click(edit, "保存");
        // Saving with the field empty is refused by a toast at once.
        assertEquals("请填写收货人身份证号码", ShadowToast.getTextOfLatestToast());
        EditText id = (EditText) edit.findViewById(R.id.idcard_verify_idcard_et);
        id.setText("110105194912310021");
        AddressTest.click(edit, "保存");
        // The refusal for this number arrives asynchronously, so the test waits for that toast
        // before the next attempt.
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        // This number is accepted, the screen closes, and the server's address keeps it as
        // idCardNo.
        id.setText("11010519491231002X");
        AddressTest.click(edit, "保存");
        await(edit::isFinishing);
        assertEquals("11010519491231002X", call("/neptune/address/list/v1", null).getAsJsonArray("data").get(0).getAsJsonObject().get("idCardNo").getAsString());
    }

    @Test
    public void bankCardNeedsACardTheBanksPageAnsweringUnpaidEndsOnThePayFailedScreenAndWeChatFailingThereStaysOnIt() throws Exception {
        Activity checkout = openCheckout();
        ((RadioGroup) checkout.findViewById(R.id.pay_type_rg)).check(2);
        // With the button whose id is 2 checked and no card chosen, submitting is stopped by a
        // toast.
        checkout.findViewById(R.id.checkout_submit_btn).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        checkout.findViewById(R.id.pay_bank_tv).performClick();
        // Peeking keeps the for-result request, because next then consumes the started intent, and
        // receiveResult needs the original intent to match.
        Intent pick = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        Activity banks = next(checkout);
        // Debit cards are on the ViewPager's second page. Clicking the second of its two entries
        // finishes the bank screen, and its result is handed back to checkout by hand.
        ListView debit = (ListView) ((ViewPager) banks.findViewById(R.id.viewpage)).getChildAt(1).findViewById(R.id.listview);
        await(() -> debit.getCount() == 2);
        debit.performItemClick(debit.getAdapter().getView(1, null, debit), 1, 1);
        assertTrue(banks.isFinishing());
        shadowOf(checkout).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("工商银行储蓄卡", text(checkout, R.id.pay_bank_tv));

        checkout.findViewById(R.id.checkout_submit_btn).performClick();
        // The pay screen's only content is a WebView, whose last loaded URL must be the stub
        // server's pay page ending with the chosen bankId.
        WebView page = (WebView) ((ViewGroup) next(checkout).findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.startsWith(server + "/pay/page?") && url.endsWith("&bankId=ICBC_D"));
        // The WebView loads nothing under Robolectric, so the page is fetched directly. Its url=
        // target is passed to the WebViewClient as if the page had redirected, and the unpaid
        // answer closes checkout and leads to the pay-failed screen.
        try (InputStream in = new URL(url).openStream()) {
            Matcher redirect = Pattern.compile("url=([^\"]*)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(redirect.find());
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect.group(1));
        }
        await(checkout::isFinishing);
        Activity failed = next(checkout);
        assertTrue(failed instanceof OrderPayFailedActivity);

        ((RadioGroup) failed.findViewById(R.id.pay_type_rg)).check(3);
        // Choosing the button whose id is 3 opens a screen that starts WXEntryActivity; when that
        // path fails, the intermediate screen closes while the pay-failed screen stays open.
        failed.findViewById(R.id.order_pay_commit_btn).performClick();
        Activity otherPay = next(failed);
        assertTrue(next(otherPay) instanceof WXEntryActivity);
        await(otherPay::isFinishing);
        assertTrue(otherPay.isFinishing());
        assertFalse(failed.isFinishing());
    }

    /**
     * The checkout button's parent becomes visible only once the cart has loaded. The checkout
     * screen counts as ready when the amount has text and the pay types have been added.
     */
    private static Activity openCheckout() throws Exception {
        CartMainActivity cart = Robolectric.buildActivity(CartMainActivity.class).setup().get();
        View button = cart.findViewById(R.id.cart_checkout_btn);
        await(() -> ((View) button.getParent()).getVisibility() == View.VISIBLE);
        button.performClick();
        Activity checkout = next(cart);
        await(() -> text(checkout, R.id.checkout_amount_tv).length() > 0
                && ((ViewGroup) checkout.findViewById(R.id.pay_type_rg)).getChildCount() > 0);
        return checkout;
    }

    /** Chooses AliPay, submits, and lets the AliPay screen run the stand-in until it closes. */
    private static void payWithAliPay(Activity from) throws Exception {
        ((RadioGroup) from.findViewById(R.id.pay_type_rg)).check(1);
        from.findViewById(R.id.checkout_submit_btn).performClick();
        Activity aliPay = next(from);
        assertTrue(aliPay instanceof AliPayActivity);
        // The AliPay screen finishes first, and the screen that started it finishes afterwards.
        await(aliPay::isFinishing);
        await(from::isFinishing);
    }

    /**
     * Polls up to about 5 seconds for a started intent, then builds the activity class it names
     * with that intent. The final idle runs work the new activity posted during setup.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(intent);
        Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the other waits, this one returns quietly on timeout, so callers assert afterwards
     * where the condition matters.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The token goes in the query for a GET and after the form in a POST body, and Session must
     * already hold a logged-in user.
     */
    private static JsonObject call(String path, String form) throws Exception {
        String token = "userToken=" + Session.getUserEntity().getUserToken();
        HttpURLConnection c = (HttpURLConnection) new URL(server + path + (form == null ? "?" + token : "")).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write((form + "&" + token).getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
