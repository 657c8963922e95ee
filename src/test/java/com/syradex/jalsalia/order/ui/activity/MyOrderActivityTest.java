/*
 * Drives the order screens against a stub server that is reset before each test, so every test
 * starts from the same seeded orders. Each test logs in, opens the mine page or MyOrderActivity,
 * and reads rows through adapter views built on demand. It then checks the screen and the server's
 * answers after clicks. The `next` helper turns the intent an activity started into a created and
 * shown activity. The `await` helper idles the main looper between polls so that network callbacks
 * can reach the UI before anything is asserted.
 */
package com.syradex.jalsalia.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.ui.activity.MineActivity;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** My orders, logistics and return goods, from the order screens against the replacement server's seeded orders. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Base URL returned by the stub server; `call` and `leavings` build their request URLs from
     * it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class, and its state is reset per test in `login`.
        server = StubServer.ensureStarted();
    }

    @Before
    public void login() throws Exception {
        // The server data and the kept user are wiped before logging in, so the order counts and
        // stock in each test start from the seed.
        StubServer.reset();
        YWUserEntityKeeper.clear();
        LoginActivity login = LoginActivityTest.login("13800138000", "demo123");
        // Waiting until the login screen finishes ensures a session and token exist before `call`
        // reads the user token.
        await(login::isFinishing);
    }

    @Test
    public void theMinePageCountsAndOpensTheServersOrdersByStatus() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView unpaid = (TextView) mine.findViewById(R.id.order_non_payment_num);
        // The unpaid badge only becomes visible once the order counts have arrived, so its
        // visibility serves as the sign that loading is done.
        await(() -> unpaid.getVisibility() == View.VISIBLE);
        assertEquals("1", unpaid.getText().toString());
        assertEquals("2", ((TextView) mine.findViewById(R.id.for_goods_order_num)).getText().toString());
        mine.findViewById(R.id.order_all).performClick();
        MyOrderActivity activity = (MyOrderActivity) next(mine);
        // The order controller's request flag must be clear as well as the list non-empty, or rows
        // from a request still in flight could be read.
        await(() -> !OrderCreator.getOrderController().isReqOrders() && list(activity).getCount() > 0);

        // Rows come back with the highest order number first; each entry is the order number and
        // its status text as `rows` joins them.
        assertEquals("[2026120100004 已签收, 2026120100003 已发货, 2026120100002 已支付，等待发货, 2026120100001 待支付]", rows(activity).toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.order_non_payment_num)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.for_goods_order_num)).getText().toString());

        activity.findViewById(R.id.order_non_payment).performClick();
        // Switching tabs posts work to the main looper, which must be run before the filtered rows
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2026120100001 待支付]", rows(activity).toString());
        // An unpaid row's action button carries the pay label, which the payment test relies on.
        assertEquals("去支付", text(row(activity, 0), R.id.btn_ordermanager));

        activity.findViewById(R.id.order_for_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2026120100003 已发货, 2026120100002 已支付，等待发货]", rows(activity).toString());
    }

    @Test
    public void cancellingAPaidOrderMakesTheServerCancelItAndReturnTheStock() throws Exception {
        // Size 60005 starts with 4 left in stock, so the cancellation below is expected to bring
        // it to 5.
        assertEquals(4, leavings("60005"));
        MyOrderActivity activity = open(MyOrderActivity.TYPE_ALL);
        // Position 2 holds order 2026120100002, the paid one, following the same descending order
        // asserted in the first test.
        View row = row(activity, 2);
        assertEquals("取消订单", text(row, R.id.btn_ordermanager));
        row.findViewById(R.id.btn_ordermanager).performClick();
        // The confirmation is found by walking the dialog's views for a TextView with the cancel
        // text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单");
        await(() -> rows(activity).get(2).endsWith("已取消"));

        assertEquals("97", call("/neptune/order/detail/v1?orderSn=2026120100002").get("status").getAsString());
        assertEquals(5, leavings("60005"));
        // Order 02 was one of the two orders counted for goods, so cancelling it drops that count
        // from 2 to 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.for_goods_order_num)).getText().toString());
        // A cancelled row hides its action button.
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.btn_ordermanager).getVisibility());
    }

    @Test
    public void payingAnUnpaidOrderGoesThroughItsDetailToThePayScreenWithThatOrder() throws Exception {
        MyOrderActivity activity = open(MyOrderActivity.TYPE_UNPAID);
        row(activity, 0).findViewById(R.id.btn_ordermanager).performClick();
        // The unpaid row's button opens the order detail, and the detail's own button starts
        // payment.
        Activity detail = next(activity);
        detail.findViewById(R.id.btn_ordermanager).performClick();

        // The pay screen is only checked by its intent's class name, not created; the controller
        // must already hold the chosen order as the current one to pay.
        assertEquals("com.synerel.sdk.order.ui.OrderPayActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2026120100001", OrderCreator.getOrderController().getCurrentPayOrders().get(0).orderSn);
    }

    @Test
    public void logisticsShowsTheServersTraceNewestFirst() throws Exception {
        // `TYPE_UNRECIVE` lists the orders awaiting receipt; the first row's button opens the
        // logistics screen.
        MyOrderActivity activity = open(MyOrderActivity.TYPE_UNRECIVE);
        row(activity, 0).findViewById(R.id.btn_ordermanager).performClick();
        LogisticsActivityCustom logistics = (LogisticsActivityCustom) next(activity);
        ListView trace = (ListView) logistics.findViewById(R.id.order_logistics_lv);
        // The trace adapter is only set once the logistics answer arrives.
        await(() -> trace.getAdapter() != null);

        assertEquals("顺丰速运", text(logistics.getWindow().getDecorView(), R.id.transport_tv));
        assertEquals("SF1000000003", text(logistics.getWindow().getDecorView(), R.id.trackId_tv));
        assertEquals(3, trace.getAdapter().getCount());
        // The trace is shown newest first, so position 0 holds the latest step of the three.
        assertEquals("到达广州转运中心", text(trace.getAdapter().getView(0, null, trace), R.id.logistics_item_desc_tv));
    }

    @Test
    public void returnAppliedFromTheOrderDetailReachesTheServerAndItsDetailShowsIt() throws Exception {
        MyOrderActivity activity = open(MyOrderActivity.TYPE_ALL);
        ListView list = (ListView) activity.findViewById(R.id.order_list_lv);
        // Tapping row 0 opens the detail of order 2026120100004, the signed one, which is the
        // order eligible for a return.
        list.performItemClick(row(activity, 0), 0, 0);
        Activity detail = next(activity);
        View button = detail.findViewById(R.id.order_return_btn);
        assertEquals("申请退货", ((TextView) button).getText().toString());

        button.performClick();
        Activity apply = next(detail);
        ListView goods = (ListView) apply.findViewById(R.id.return_goodslist__sdk_lv);
        // When a ListView has footers, `getAdapter` returns a wrapper whose count includes them,
        // so they are subtracted to count the goods alone.
        assertEquals(1, goods.getAdapter().getCount() - goods.getFooterViewsCount());
        apply.findViewById(R.id.return_goodslist_submit_v).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        String reason = reasons.getListView().getAdapter().getItem(0).toString();
        // Picking the first reason submits the return, after which the apply screen finishes and
        // starts the success screen.
        shadowOf(reasons).clickOnItem(0);
        await(apply::isFinishing);

        assertTrue(shadowOf(apply).getNextStartedActivity().getComponent().getClassName().endsWith("ReturnSuccessActivity"));
        // The return is looked up with the order number as its return number, and the reason
        // chosen in the dialog must match the one the server stored.
        JsonObject held = call("/neptune/return/detail/v1?returnSn=2026120100004");
        assertEquals(reason, held.get("reason").getAsString());
        // The detail screen relabels its return button once it knows a return exists, so the
        // second click below opens the return's detail instead of a new application.
        await(() -> "退货详情".contentEquals(((TextView) button).getText()));

        button.performClick();
        Activity returnDetail = next(detail);
        TextView sn = (TextView) returnDetail.findViewById(R.id.return_detail_sn_tv);
        await(() -> sn.getText().length() > 0);
        assertEquals(held.get("returnSn").getAsString(), sn.getText().toString());
        assertEquals(reason, text(returnDetail.getWindow().getDecorView(), R.id.return_detail_reason_tv));
        assertEquals("退货申请已提交，等待审核", text(returnDetail.getWindow().getDecorView(), R.id.return_detail_status_tv));
        assertEquals("¥20.00", text(returnDetail.getWindow().getDecorView(), R.id.return_detail_status_refund_amount_return_giftcard_tv));
        // Checks the server's gift-card balance after the return, using the refund shown on the
        // return detail.
        assertEquals("70.00", call("/neptune/giftcard/get/v1?").get("availableMoney").getAsString());
    }

    @Test
    public void afterARotationTheOrdersAreShownOnce() throws Exception {
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        // `recreate` runs a configuration change; a single child in the container shows that the
        // order fragment was not added a second time.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.order_fragment_container)).getChildCount());
    }

    /**
     * The list type travels in the intent extra, and the activity is returned only after the first
     * load has settled, as in the first test.
     */
    private static MyOrderActivity open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra(MyOrderActivity.FRAGMENT_TYPE, type);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        await(() -> !OrderCreator.getOrderController().isReqOrders() && list(activity).getCount() > 0);
        return activity;
    }

    private static ListAdapter list(MyOrderActivity activity) {
        return ((ListView) activity.findViewById(R.id.order_list_lv)).getAdapter();
    }

    private static View row(MyOrderActivity activity, int position) {
        // Passing a null convertView builds a fresh row each call, so the row reflects the
        // adapter's current data rather than a recycled view.
        return list(activity).getView(position, null, (ViewGroup) activity.findViewById(R.id.order_list_lv));
    }

    /**
     * Builds "orderNumber status" strings for every position, which makes the list easy to compare
     * as one string.
     */
    private static List<String> rows(MyOrderActivity activity) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(activity).getCount(); i++) {
            View row = row(activity, i);
            out.add(text(row, R.id.txt_order_number) + " " + text(row, R.id.order_status_tv));
        }
        return out;
    }

    /** The activity the given one started, created and shown. */
    private static Activity next(Activity from) throws Exception {
        // The shadow hands out each started intent only once, so a second call on the same
        // activity returns the next one started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The activity class is loaded from the intent's component name, and the intent is passed
        // on so the new screen sees the same extras.
        Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        // Idling runs the work posted during create and resume before the caller touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the whole view tree depth-first and clicks every TextView whose text matches, not just
     * the first one found.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static int leavings(String sizeId) throws Exception {
        // The stock query needs no user token and is fixed to goods 50002 in the VIP_NH warehouse.
        URL url = new URL(server + "/neptune/goods/stock/v1?gid=50002&warehouse=VIP_NH");
        for (com.google.gson.JsonElement e : new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("sizeId").getAsString().equals(sizeId)) {
                return e.getAsJsonObject().get("leavings").getAsInt();
            }
        }
        // The size id becomes the failure message when the server's stock list has no entry for
        // it.
        throw new AssertionError(sizeId);
    }

    private static JsonObject call(String path) throws Exception {
        // The token is appended with "&", so each path must already contain "?", which is why the
        // gift-card path ends in a bare "?".
        URL url = new URL(server + path + "&userToken=" + Session.getUserEntity().getUserToken());
        JsonObject answer = new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject();
        // Any code other than 200 fails with the whole answer as the message; only the `data`
        // object is returned.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, running the main looper before each sleep, which
     * gives roughly five seconds. When time runs out it returns without failing, and the
     * assertions that follow report the result.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
