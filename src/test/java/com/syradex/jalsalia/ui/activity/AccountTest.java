/*
 * Tests logout, profile edits and the member code screen for the demo user, checking each result
 * both on screen and on the stub server. Before every test the server and the cached user are
 * reset, the user logs in through the login page from LoginActivityTest, and the token is kept.
 * Tests build each activity by hand from the intent the previous screen started, because
 * Robolectric records started activities without launching them. Server state is read back through
 * get, so each change is confirmed where it is stored and not only in the app's cache.
 */
package com.syradex.jalsalia.ui.activity;

import static com.syradex.jalsalia.session.ui.activity.LoginActivityTest.await;
import static com.syradex.jalsalia.session.ui.activity.LoginActivityTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.control.AppDataManager;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.widget.Wheel.WheelView;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

/** Logout, profile and member code of the logged-in demo user. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Kept from login because, after a logout, the session no longer holds the token but the tests
     * still ask the server about it.
     */
    private String token;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void logIn() throws Exception {
        StubServer.reset();
        YWUserEntityKeeper.clear();
        // The same account and password as LoginActivityTest; its profile has the nickname
        // asserted below.
        LoginActivity login = LoginActivityTest.login("13800138000", "demo123");
        await(login::isFinishing);
        token = Session.getUserEntity().getUserToken();
    }

    private static JsonObject serverInfo(String token) throws Exception {
        return get("/neptune/user/get_user_baseinfo/v1?userToken=" + token);
    }

    /**
     * Depth-first search for the first shown TextView, including buttons, whose text equals the
     * given text. Hidden views are skipped and children are searched in order; returns null if
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Finds the view through the whole activity, unlike LoginActivityTest, which searches the
     * current fragment.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutInTheSettingsRevokesTheTokenAndMineShowsLoggedOut() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.txt_logout).performClick();
        // The dialog's confirm button is found by its label, since the test has no id for it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.confirm)).performClick();
        // Waits until the server stops accepting the old token, which shows the logout request
        // reached it.
        await(() -> serverInfo(token).get("code").getAsInt() != 200);

        assertNotEquals(200, serverInfo(token).get("code").getAsInt());
        assertFalse(Session.isLogin());
        assertTrue(setting.isFinishing());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A fresh Mine page built after logout must show the login prompt instead of a nickname.
        assertEquals(mine.getString(R.string.youwu_login_tip), text(mine, R.id.txt_nickname));
    }

    @Test
    public void aMinePageLeftOpenShowsLoggedOutWhenItComesBackAfterALogout() throws Exception {
        // The controller is kept so the same page can be stopped and restarted later, as when the
        // user comes back to it.
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        // Lets the posted user-info load finish before the header is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("优物会员8000", text(mine.get(), R.id.txt_nickname));
        mine.pause().stop();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.txt_logout).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.confirm)).performClick();
        await(() -> !Session.isLogin());

        // The page is not rebuilt; this only passes if restart or resume refreshes the header.
        mine.restart().resume();
        assertEquals(mine.get().getString(R.string.youwu_login_tip), text(mine.get(), R.id.txt_nickname));
    }

    @Test
    public void aNicknameOfSpacesIsRefusedAndNothingIsSent() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.layout_nickname).performClick();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class,
                shadowOf(personal).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.edittext)).setText("   ");
        // The submit control is found by its label text.
        find(edit.getWindow().getDecorView(), edit.getString(R.string.address_edit_submit)).performClick();
        // Runs the queued main-thread work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(edit.getString(R.string.edit_nick_name_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The server still has the old nickname, so no update was sent.
        assertEquals("优物会员8000", serverInfo(token).getAsJsonObject("data").get("nickName").getAsString());
    }

    @Test
    public void newNicknameIsSavedOnTheServerAndShownAfterReload() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.layout_nickname).performClick();
        Intent intent = shadowOf(personal).getNextStartedActivityForResult().intent;
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        assertEquals("优物会员8000", text(edit, R.id.edittext));
        ((EditText) edit.findViewById(R.id.edittext)).setText("小明");
        find(edit.getWindow().getDecorView(), edit.getString(R.string.address_edit_submit)).performClick();
        await(edit::isFinishing);

        // Clearing the cached nickname lets the await below tell when refreshUserInfo has refilled
        // it from the server; with the value left in place the check would pass at once.
        YWUserEntityKeeper.getInstance().getmUserInfo().nickName = null;
        AppDataManager.getinstance().refreshUserInfo();
        await(() -> YWUserEntityKeeper.getInstance().getmUserInfo().nickName != null);
        PersonalActivity reloaded = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("小明", text(reloaded, R.id.txt_nickname));
        assertEquals("小明", serverInfo(token).getAsJsonObject("data").get("nickName").getAsString());
    }

    @Test
    public void genderAndBirthdayChosenOnTheWheelsAreSavedOnTheServer() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.layout_sex).performClick();
        WheelActivity gender = Robolectric.buildActivity(WheelActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        ((WheelView) gender.findViewById(R.id.id_city)).setCurrentItem(1);
        gender.findViewById(R.id.txt_sure).performClick();
        await(gender::isFinishing);

        personal.findViewById(R.id.layout_birthday).performClick();
        WheelActivity date = Robolectric.buildActivity(WheelActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        ((WheelView) date.findViewById(R.id.id_city)).setCurrentItem(2);
        date.findViewById(R.id.txt_sure).performClick();
        await(date::isFinishing);

        // Built from the current year so the check holds in any year: for a year Y the server must
        // hold (Y-20)-03-15.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-03-15";
        JsonObject info = serverInfo(token).getAsJsonObject("data");
        assertEquals("FEMALE", info.get("gender").getAsString());
        assertEquals(birthday, info.get("birthday").getAsString());
        // The Personal page was not rebuilt, so it must update itself when each wheel screen
        // returns.
        assertEquals(personal.getString(R.string.female), text(personal, R.id.txt_sex));
        assertEquals(birthday, text(personal, R.id.txt_birthday));
    }

    /** The city wheel opened on a place it can't fully find falls back to the first item of that wheel. */
    @Test
    public void cityWheelOpensOnAnUnknownProvinceAndOnACityWithoutDistricts() {
        // An unknown province name leaves the province wheel on index 0.
        WheelView province = (WheelView) city("火星", "火星市", "").findViewById(R.id.id_province);
        assertEquals(0, province.getCurrentItem());
        WheelActivity shenzhen = city("广东省", "深圳市", "");
        // Shenzhen's city is found at index 1 even though the empty area name matches no district.
        assertEquals(1, ((WheelView) shenzhen.findViewById(R.id.id_city)).getCurrentItem());
    }

    private static WheelActivity city(String province, String city, String area) {
        // The three names travel as extras, and the wheel type selects the city wheel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WheelActivity.class)
                .putExtra(WheelActivity.WHEEL_TYPE, WheelActivity.WHEEL_CITY).putExtra("curProvinceName", province)
                .putExtra("curCityName", city).putExtra("curAreaName", area);
        return Robolectric.buildActivity(WheelActivity.class, intent).setup().get();
    }

    @Test
    public void mineHeaderShowsTheUserAndTheMemberCodeScreenDrawsTheUsersCode() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("优物会员8000", text(mine, R.id.txt_nickname));
        mine.findViewById(R.id.layout_youcode).performClick();
        YouCodeActivity code = Robolectric.buildActivity(YouCodeActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The text view may not exist or be filled until the code arrives from the server, so both
        // are checked.
        await(() -> code.findViewById(R.id.code_txt) != null && text(code, R.id.code_txt).length() > 0);

        // Reads the code from the xapi endpoint, which takes the token as user_token instead of
        // userToken.
        String youma = get("/xapi/i/activity/code/youma?user_token=" + token).getAsJsonObject("data").get("youma").getAsString();
        // The screen shows the code as formatted by wrapCodeString, not in its raw form.
        assertEquals(StringHelper.wrapCodeString(youma), text(code, R.id.code_txt));
        Bitmap bar = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.codebar_img)).getDrawable()).getBitmap();
        int w = bar.getWidth(), h = bar.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are read as ARGB ints, row by row with stride w, which is the form
        // RGBLuminanceSource takes.
        bar.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing decodes the drawn image back to text, proving the picture encodes the user's code
        // and not only that some bitmap is shown.
        assertEquals(youma, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
    }

    @Test
    public void photoTakenAndCroppedIsUploadedAsTheAvatar() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.image_avatar).performClick();
        // The avatar click opens a popup window, and its take item starts the crop screen for a
        // result.
        shadowOf(personal.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.take).performClick();
        Intent clipIntent = shadowOf(personal).getNextStartedActivityForResult().intent;
        ClippicActivity clip = Robolectric.buildActivity(ClippicActivity.class, clipIntent).setup().get();
        // A plain red 200×150 bitmap stands for the camera's picture and is returned in the data
        // extra.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Answers the camera request the crop screen made, as the camera app would.
        shadowOf(clip).receiveResult(shadowOf(clip).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Gives the crop area a 320×400 size, so the crop taken next covers a non-zero area.
        clip.findViewById(R.id.clip_layout).layout(0, 0, 320, 400);
        clip.findViewById(R.id.select_photo).performClick();
        assertTrue(clip.isFinishing());

        // Passes the crop screen's result back to the Personal page, which then uploads the
        // picture.
        shadowOf(personal).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        await(() -> serverInfo(token).getAsJsonObject("data").get("avatar").getAsString().length() > 0);
        String avatar = serverInfo(token).getAsJsonObject("data").get("avatar").getAsString();
        // The avatar must be a URL under the stub server's /files/ path, which shows the upload
        // reached the server; the message shows the actual value if it fails.
        assertTrue(avatar, avatar.startsWith(StubServer.ensureStarted() + "/files/"));
    }
}
