/*
 * Runs product detail and the cart through the app's screens and checks them against the stub
 * server's cart and stock. Before each test the server, the kept user and the local cart are
 * reset, the warehouse is set and a fresh login is made. `openFromWaresList` reaches a detail
 * screen the way a shopper would, while `cartOf` fills the cart through the SDK and opens the cart
 * screen. `serverCart` and `get` read the server directly so that each UI action can be checked
 * against stored state.
 */
package com.syradex.jalsalia.product;

import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.ui.activity.YwProductDetailsActivity;
import com.syradex.jalsalia.product.ui.view.ProductCartView;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.ui.activity.WaresListActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Product detail and the cart through the app's screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    /**
     * Stub server base URL, shared by every test of the class.
     */
    private static String server;
    /**
     * Application captured in `reset`; screens started through it are read back from its shadow.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        StubServer.reset();
        YWUserEntityKeeper.clear();
        Cart.clearCart();
        // The warehouse key is a static global read by the stock and sale requests, so it is set
        // again before each test.
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
        app = RuntimeEnvironment.getApplication();
        LoginActivityTest.login("13800138000", "demo123");
        // Waiting for the session ensures `get` can read a user token.
        await(Session::isLogin);
    }

    /** Opens the brand's wares list and taps the ware with this name, as a shopper does. */
    private YwProductDetailsActivity openFromWaresList(String brandId, String name) throws Exception {
        SaleCreator.getSaleFlow().gotoWaresList(app, brandId, "1");
        // The wares list is started through the application, so its intent is taken from the
        // application's shadow.
        WaresListActivity list = Robolectric.buildActivity(WaresListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.ware_recycler_view);
        // The loop below starts at 1, so position 0 is not a ware; a count above 1 means at least
        // one ware has loaded.
        await(() -> grid.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            // Each position is bound into a newly created holder so that its description can be
            // read without laying out or scrolling the grid.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.description)).getText().toString())) {
                holder.itemView.findViewById(R.id.item_layout).performClick();
                // Only the first ware with a matching name is clicked; with no match no intent is
                // started and the detail cannot be built.
                break;
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        YwProductDetailsActivity detail = Robolectric.buildActivity(YwProductDetailsActivity.class, intent).setup().get();
        // The size flow view only exists once the details have loaded.
        await(() -> detail.findViewById(R.id.product_details_sku_flow) != null);
        return detail;
    }

    private static ViewGroup sizes(YwProductDetailsActivity detail) {
        return (ViewGroup) detail.findViewById(R.id.product_details_sku_flow);
    }

    private static JsonObject get(String path) throws Exception {
        // "?" or "&" is chosen depending on whether the path already has a query; for example,
        // "/neptune/cart/list/v1" becomes "…/v1?userToken=…".
        String url = server + path + (path.contains("?") ? "&" : "?") + "userToken=" + Session.getUserEntity().getUserToken();
        return new JsonParser().parse(new InputStreamReader(new URL(url).openStream(), "UTF-8")).getAsJsonObject();
    }

    /** sizeId=num of each line of the server's cart. */
    private static List<String> serverCart() throws Exception {
        List<String> out = new ArrayList<>();
        // The cart answer nests suppliers, goods and sizes, and the three loops flatten it into
        // one "sizeId=num" entry per size line.
        for (com.google.gson.JsonElement s : get("/neptune/cart/list/v1").getAsJsonObject("data").getAsJsonArray("suppliers"))
            for (com.google.gson.JsonElement g : s.getAsJsonObject().getAsJsonArray("goodsList"))
                for (com.google.gson.JsonElement z : g.getAsJsonObject().getAsJsonArray("sizeList"))
                    out.add(z.getAsJsonObject().getAsJsonObject("productInfo").get("sizeId").getAsString() + "=" + z.getAsJsonObject().get("num").getAsString());
        return out;
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheServersStockAndAddingASizeFillsTheCartBadgeAndCartScreen() throws Exception {
        YwProductDetailsActivity detail = openFromWaresList("3001", "澜图 双排扣风衣");
        assertEquals("澜图 双排扣风衣", text(detail, R.id.product_name));
        assertEquals("299.00", text(detail, R.id.jalsalia_price));
        ViewGroup sizes = sizes(detail);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sizes.getChildCount(); i++)
            names.add(text(sizes.getChildAt(i), R.id.sku_btn) + (sizes.getChildAt(i).isEnabled() ? "" : "-soldout"));
        // Each size is labelled from its button, with a suffix added when its view is disabled;
        // here S and L can be chosen and M is sold out.
        assertEquals(Arrays.asList("S", "M-soldout", "L"), names);

        sizes.getChildAt(2).performClick();
        // Choosing L shows its remaining stock as 2, and after one is added to the cart the same
        // pop text must show 1.
        assertEquals("仅剩2件", text(sizes.getChildAt(2), R.id.sku_pop));
        detail.findViewById(R.id.btn_add_cart).performClick();
        // The cart badge switches its text once the add succeeds, so this waits on the badge
        // before reading the server cart.
        await(() -> "1".equals(currentAmount(detail)));
        assertEquals(Arrays.asList("60003=1"), serverCart());
        assertEquals("1", currentAmount(detail));
        await(() -> "仅剩1件".equals(text(sizes.getChildAt(2), R.id.sku_pop)));
        assertEquals("仅剩1件", text(sizes.getChildAt(2), R.id.sku_pop));

        View badge = detail.findViewById(R.id.amount);
        while (!(badge instanceof ProductCartView)) badge = (View) badge.getParent();
        badge.performClick();
        CartMainActivity cart = Robolectric.buildActivity(CartMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView goods = (ListView) cart.findViewById(R.id.cart_goods_lv);
        // The cart list puts a supplier header before that supplier's goods, so one supplier with
        // one ware gives two rows, and the ware sits at position 1.
        await(() -> goods.getAdapter().getCount() == 2);
        View row = goods.getAdapter().getView(1, null, goods);
        assertEquals("澜图 双排扣风衣", text(row, R.id.cart_listitem_product_name_tv));
        assertEquals("1", text(row, R.id.cart_listitem_num_show_tv));
    }

    /** The stock, asked before any details are loaded, still answers, with no details to show. */
    @Test
    public void stockAskedWithoutLoadedDetailsStillAnswers() throws Exception {
        // Clearing the controller ensures no details are loaded when stock is requested.
        ProductDetailsCreator.getProductDetailsController().clear();
        boolean[] answered = {false};
        ProductDetailsCreator.getProductDetailsController().requestProductStock("50101", new com.synerel.sdk.api.VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                // The flag only becomes true when the callback is given null, so a non-null result
                // would leave the wait to time out and fail the assertion.
                answered[0] = result == null;
            }
        });
        await(() -> answered[0]);
        assertTrue(answered[0]);
    }

    private static String currentAmount(YwProductDetailsActivity detail) {
        android.widget.TextSwitcher amount = (android.widget.TextSwitcher) detail.findViewById(R.id.amount);
        // The switcher has no current view until its first text is set; the empty string then
        // stands for no amount.
        return amount.getCurrentView() == null ? "" : ((TextView) amount.getCurrentView()).getText().toString();
    }

    /** Adds one of each size to the cart and opens the cart screen's goods list. */
    private ListView cartOf(String... sizeIds) throws Exception {
        // Sizes are added one at a time, each waiting for its callback before the next, so the
        // server receives them in argument order.
        for (String size : sizeIds) {
            Object[] done = {null};
            Cart.addToCart(app, size, "1", new com.synerel.sdk.api.VipAPICallback() {
                @Override
                public void onSuccess(Object result) {
                    done[0] = result;
                }
            });
            await(() -> done[0] != null);
        }
        // Entering the cart starts its screen through the application, whose intent is then built
        // into a live activity.
        Cart.enterCart(app);
        CartMainActivity cart = Robolectric.buildActivity(CartMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return (ListView) cart.findViewById(R.id.cart_goods_lv);
    }

    @Test
    public void changingTheQuantityAndDeletingInTheCartScreenReachTheServer() throws Exception {
        ListView goods = cartOf("60001");
        // The list's context is the cart activity itself, which is used later to check its empty
        // layout.
        CartMainActivity cart = (CartMainActivity) goods.getContext();
        await(() -> goods.getAdapter().getCount() == 2);

        // Rows are rebuilt from the adapter on each read, because a view from before a change
        // would not show the new count.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.cart_listitem_num_inc_tv).performClick();
        await(() -> serverCart().equals(Arrays.asList("60001=2")));
        assertEquals(Arrays.asList("60001=2"), serverCart());
        await(() -> "2".equals(text(goods.getAdapter().getView(1, null, goods), R.id.cart_listitem_num_show_tv)));
        assertEquals("2", text(goods.getAdapter().getView(1, null, goods), R.id.cart_listitem_num_show_tv));

        goods.getAdapter().getView(1, null, goods).findViewById(R.id.cart_listitem_product_del_iv).performClick();
        // The delete confirmation is found by its button label in the latest dialog.
        clickButton((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.cart_submit_delete));
        await(() -> serverCart().isEmpty() && goods.getAdapter().getCount() == 0);
        assertTrue(serverCart().isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty_layout).getVisibility());
        // Deleting the line returns its unit, so goods 50001 shows 5 left in the first entry of
        // its stock list.
        assertEquals(5, get("/neptune/goods/stock/v1?gid=50001&warehouse=VIP_NH").getAsJsonArray("data").get(0).getAsJsonObject().get("leavings").getAsInt());
    }

    @Test
    public void aCartOfTwoSuppliersShowsEachSuppliersGoodsUnderItsHeader() throws Exception {
        ListView goods = cartOf("60001", "61101");
        await(() -> goods.getAdapter().getCount() == 4);
        // With two suppliers of one ware each, the rows run header, ware, header, ware, so the
        // second supplier's header is at position 2 and its ware at 3.
        assertEquals("北岭", text(goods.getAdapter().getView(2, null, goods), R.id.cart_supplier_name_tv));
        assertEquals("北岭 速干T恤", text(goods.getAdapter().getView(3, null, goods), R.id.cart_listitem_product_name_tv));
    }

    /**
     * Depth-first search that clicks the first Button with this label and returns the click's
     * result; nested groups stop the search as soon as one reports a click.
     */
    private static boolean clickButton(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) return v.performClick();
            if (v instanceof ViewGroup && clickButton((ViewGroup) v, label)) return true;
        }
        return false;
    }

    @Test
    public void aSoldOutSizeCannotBeChosenSoNothingIsAdded() throws Exception {
        YwProductDetailsActivity detail = openFromWaresList("3001", "澜图 双排扣风衣");
        // Position 1 is the sold-out M, whose click leaves no size chosen, so adding shows the "no
        // size chosen" toast.
        sizes(detail).getChildAt(1).performClick();
        detail.findViewById(R.id.btn_add_cart).performClick();
        assertEquals(app.getString(R.string.product_size_no_sel), ShadowToast.getTextOfLatestToast());
        int[] ticks = {0};
        // The condition counts its own checks and only turns true on the 21st, which gives any
        // stray add request time to reach the server before the cart is checked.
        await(() -> ++ticks[0] > 20);
        assertTrue(serverCart().isEmpty());

        YwProductDetailsActivity soldOut = openFromWaresList("3002", "北岭 轻量雨衣");
        // For a ware with every size sold out, the add button is disabled and carries the sold-out
        // label.
        assertFalse(soldOut.findViewById(R.id.btn_add_cart).isEnabled());
        assertEquals(app.getString(R.string.product_details_sell_out), text(soldOut, R.id.btn_add_cart));
    }

}
