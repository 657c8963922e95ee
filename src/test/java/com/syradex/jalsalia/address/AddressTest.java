/*
 * Runs the address book screens against the stub server. The main test opens the list from
 * MineActivity, adds an address by typing and picking four area levels from dialogs, edits it and
 * deletes it, checking after each step both the server's list, read over HTTP, and the rows the
 * list screen shows. Two more tests check that a blank phone number is refused with a toast before
 * anything reaches the server, and that recreating the add form keeps one form holding the typed
 * text. Before each test the server is reset and the demo user logged in over HTTP, with its token
 * stored through YWUserEntityKeeper.
 */
package com.syradex.jalsalia.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.ui.activity.MineActivity;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.sdk.session.model.entity.UserEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The address book, entered from the personal centre or from checkout, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * server is the stub server's base URL, static because the BeforeClass hook and static helpers
     * use it; token is the current test's login.
     */
    private static String server;
    private String token;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @Before
    public void login() throws Exception {
        StubServer.reset();
        token = logInDemoUser();
    }

    /** Logs the demo user in through the server's login call and keeps its token as the app does; returns the token. */
    public static String logInDemoUser() throws Exception {
        // Starts the server again because this public static method can be called from other
        // classes without this class's BeforeClass.
        server = StubServer.ensureStarted();
        String session = call("/neptune/user/secure_check", null).getAsJsonObject("data").get("sessionId").getAsString();
        // The password goes out as hex MD5 of "demo123": BigInteger(1, d) reads the digest as
        // positive, so a high first bit gives no minus sign, and %032x pads to 32 digits when the
        // digest starts with zero bytes.
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest("demo123".getBytes(StandardCharsets.UTF_8));
        // Login posts the name, hashed password and the sessionId from secure_check, and the token
        // is read from data.token.userToken.
        JsonObject t = call("/neptune/user/login/v1", "login_name=13800138000&password=" + String.format("%032x", new java.math.BigInteger(1, d))
                + "&sessionId=" + session).getAsJsonObject("data").getAsJsonObject("token");
        UserEntity user = new UserEntity();
        user.userToken = t.get("userToken").getAsString();
        user.setType(1);
        // Clearing first keeps an earlier test's user from staying stored beside this one.
        YWUserEntityKeeper.clear();
        YWUserEntityKeeper.writeAccessToken(user);
        return user.userToken;
    }

    @Test
    public void addingEditingAndDeletingAnAddressReachTheServerAndTheList() throws Exception {
        ActivityController<?> screen = openAddressList();
        Activity list = screen.get();
        ListView lv = (ListView) list.findViewById(R.id.address_list_lv);
        // With no addresses the list shows its empty view, whose add button opens the form.
        list.findViewById(R.id.address_empty_add).performClick();
        Activity add = next(list);
        type(add, "张三", "13800138000", "天河路208号");
        add.findViewById(R.id.address_area_tv).performClick();
        // Province, city, district and street are picked in that order; each pick waits for the
        // next dialog to show.
        pick("广东省");
        pick("广州市");
        pick("天河区");
        pick("石牌街道");
        TextView area = (TextView) add.findViewById(R.id.address_area_tv);
        await(() -> area.getText().length() > 0);
        // The area field shows the four picked names joined with no separator.
        assertEquals("广东省广州市天河区石牌街道", area.getText().toString());
        click(add, "保存");
        await(add::isFinishing);
        // "440106001" is the areaId the server stored for the picked street.
        assertEquals("440106001", addresses().get(0).getAsJsonObject().get("areaId").getAsString());
        // The lifecycle round trip stands in for returning from the form, so the list's restart
        // and resume code runs before its rows are read.
        back(screen);
        // rows ends each TextView's text with a newline, so this match needs area and detail
        // inside a single TextView.
        assertTrue(rows(lv).contains("广东省广州市天河区石牌街道天河路208号"));

        // Adding the header count makes position 0 of the data the clicked row, not a header.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Activity edit = next(list);
        EditText detail = (EditText) edit.findViewById(R.id.address_detail_et);
        assertEquals("天河路208号", detail.getText().toString());
        detail.setText("体育西路1号");
        click(edit, "保存");
        await(edit::isFinishing);
        assertEquals("体育西路1号", addresses().get(0).getAsJsonObject().get("address").getAsString());
        back(screen);
        assertTrue(rows(lv).contains("广东省广州市天河区石牌街道体育西路1号"));

        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Activity delete = next(list);
        // The edit form opened from a row carries the delete button.
        delete.findViewById(R.id.address_delete_btn).performClick();
        await(delete::isFinishing);
        assertEquals(0, addresses().size());
        back(screen);
        // Once the last address is gone the empty add button shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_empty_add).getVisibility());
    }

    @Test
    public void anAddressWithoutAPhoneIsRefusedBeforeAnyServerCall() throws Exception {
        Activity list = openAddressList().get();
        list.findViewById(R.id.address_empty_add).performClick();
        Activity add = next(list);
        // The mobile field is left blank while the other fields are filled.
        type(add, "张三", "", "天河路208号");
        click(add, "保存");
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is the only reaction: the form stays open and the server holds no address.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, addresses().size());
    }

    @Test
    public void turningTheAddFormKeepsOneFormWithWhatWasTyped() throws Exception {
        Activity list = openAddressList().get();
        list.findViewById(R.id.address_empty_add).performClick();
        // Built by hand instead of through next so the controller is kept for recreate.
        ActivityController<ModifyAddressActivity> add = Robolectric.buildActivity(ModifyAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        type(add.get(), "张三", "13800138000", "天河路208号");
        // recreate tears the activity down and rebuilds it as a configuration change would; idling
        // runs what the rebuild posted.
        add.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup forms = (ViewGroup) add.get().findViewById(R.id.sdk_activity_fragment_container);
        // Exactly one child: recreating must not add a second form to the fragment container.
        assertEquals(1, forms.getChildCount());
        assertEquals("张三", ((EditText) forms.findViewById(R.id.address_consignee_et)).getText().toString());
    }

    private static void back(ActivityController<?> screen) {
        // Takes the list through pause, stop, restart, start and resume, as when the screen on top
        // of it finishes.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<?> openAddressList() throws Exception {
        // The list is reached through MineActivity's address entry, using the intent it starts, so
        // the real launch extras are used.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.layout_main_addr).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        View empty = list.get().findViewById(R.id.address_empty_add);
        // Waits until the empty add view shows before the list is handed to the test.
        await(() -> empty.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Builds whatever activity from last asked to start, taking the class from the intent's
     * component name.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void type(Activity a, String name, String mobile, String detail) {
        ((EditText) a.findViewById(R.id.address_consignee_et)).setText(name);
        ((EditText) a.findViewById(R.id.address_mobile_et)).setText(mobile);
        ((EditText) a.findViewById(R.id.address_detail_et)).setText(detail);
    }

    private static void pick(String name) throws Exception {
        AlertDialog[] dialog = new AlertDialog[1];
        // Polls until the latest dialog exists and is showing, storing it in a one-element array
        // the lambda can write to.
        await(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && dialog[0].isShowing());
        CharSequence[] items = shadowOf(dialog[0]).getItems();
        dialog[0].dismiss();
        // indexOf gives -1 when the name is not among the items.
        shadowOf(dialog[0]).clickOnItem(Arrays.asList(items).indexOf(name));
    }

    /**
     * Clicks the first view whose text equals text exactly; if no view matches, find returns null
     * and this throws.
     */
    public static void click(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first in child order: a TextView is tested before anything after it, and the first
     * match found is returned.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Each row view is built fresh through getView with no recycled view, so every adapter row is
     * read, not only those laid out on screen.
     */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(texts(lv.getAdapter().getView(i, null, lv)));
        return b.toString();
    }

    private static String texts(View v) {
        // An EditText is a TextView too, so its text is taken here and it is not searched further.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private JsonArray addresses() throws Exception {
        // Reads the addresses straight from the server with this test's token, independent of what
        // the screens show.
        return call("/neptune/address/list/v1?userToken=" + token, null).getAsJsonArray("data");
    }

    /**
     * Up to 500 rounds of check, idle the main looper, sleep 10 ms; on timeout it returns quietly
     * and the next assertion reports the failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        // A form body makes this a POST, since HttpURLConnection switches to POST when output is
        // written; with no form it is a GET.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 and parsed as one JSON object.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
