/*
 * Hosts the app's main screen: a bottom navigation bar switches between three fragments, and the
 * activity routes screen-level events around them. Each fragment is created on first use, tagged
 * with its tab index ("0" home, "1" code, "2" user) and then only hidden or shown, so the
 * FragmentManager keeps one instance per tab. Location callbacks store coordinates and may offer a
 * city switch, at most once per day of month. Results from other screens come back through
 * onActivityResult, which forwards them to the visible fragment and may launch a follow-up screen.
 * Launches through startActivityForResult are limited to one between two onResume calls.
 */
package com.syradex.jalsalia.activitynew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.CitySelectActivity;
import com.syradex.jalsalia.activity.FocusActivity;
import com.syradex.jalsalia.activity.RecommendActivity;
import com.syradex.jalsalia.activity.SettingActivity;
import com.syradex.jalsalia.activity.StoreCouponsActivity;
import com.syradex.jalsalia.activity.WelcomeActivity;
import com.syradex.jalsalia.handler.LoginHandler;
import com.syradex.jalsalia.service.JalsaLiaService;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.userdata_push.PushConfig;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.NotificationUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.HomeNavigationBar;
import com.jalsalia.sdk.middleware.model.syradex.UpdateInfo;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.viplog.CpClient;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MainPageFragmentActivity extends BaseActivity implements HomeNavigationBar.tableSelectListener,
        View.OnClickListener {
    /**
     * Fragment currently shown in R.id.content_ll; changeTopNavigationBar hides it before showing
     * the next one, and lifecycle and result calls are forwarded to it.
     */
    public Fragment mCurreentView;
    /**
     * Index of the selected tab; it starts at 0 (BAR_HOME), is saved and restored across
     * recreation, and is not updated when the code tab is refused for lack of login.
     */
    private int mCurrentTab;
    private HomeNavigationBar navigation;
    /**
     * Set by the first startActivityForResult call and cleared in onResume, so further launches in
     * between are dropped.
     */
    private boolean hadStartFlag;
    public static final int CITY_SELECT = 300;
    private AlertDialog updataDialog;
    private boolean isGoMipca;
    private String mSn;
    private LoginHandler mLoginHandler;
    private boolean isOnResume;
    /**
     * Holds an Activity class so getTheNeedStartIntent can build an Intent from an array index.
     */
    private static class ClassInfo {
        private final Class<? extends Activity> demoClass;

        public ClassInfo(Class<? extends Activity> demoClass) {
            this.demoClass = demoClass;
        }
    }

    private static final ClassInfo addClass[] = new ClassInfo[] {

    };

    /**
     * Indexed directly by resultCode for MORE_ICON requests, e.g. resultCode 2 opens
     * SettingActivity and 4 opens NewFeedbackActivity.
     */
    private static final ClassInfo moreClass[] = new ClassInfo[] {
            new ClassInfo(FocusActivity.class),
            new ClassInfo(StoreCouponsActivity.class),
            new ClassInfo(SettingActivity.class), new ClassInfo(RecommendActivity.class),
            new ClassInfo(NewFeedbackActivity.class)
    };

    //fragment的数量
    private int PAGE_SIZE = 3;

    //底部按钮的图标
    private int ids[] = new int[] {
            R.drawable.dimes1, R.drawable.icon_code_selector, R.drawable.dimes2
    };

    //底部按钮背景
    private int bgs[] = new int[] {
            R.drawable.btn_radio_home, R.drawable.btn_radio_home, R.drawable.btn_radio_home
    };

    //底部按钮按下时的字体颜色
    private int colors[] = new int[] {
            R.drawable.tab_text_g_w, R.drawable.tab_text_g_w, R.drawable.tab_text_g_w
    };

    //底部按钮显示的文字
    private String strings[] = new String[] {
            "首页", "优码", "我的"
    };

    private AppContent appContent;
    /**
     * Tab indices, also used as the fragment tags via String.valueOf.
     */
    private final int BAR_HOME = 0;
    private final int BAR_YOUCODE = 1;
    private final int BAR_USER = 2;
    /**
     * Volatile because exitApp sets it on the UI thread and a Timer thread clears it.
     */
    private volatile boolean pressedFlag;

    /**
     * Request codes read by getTheNeedStartIntent; CAMERA (6) equals PERSONALCENTER + 2, so the
     * login started for resultCode 1 returns into the CAMERA branch.
     */
    private final int ADD_ICON = 2;
    private final int MORE_ICON = 3;
    private final int PERSONALCENTER = 4;

    private final int SEARCH_USER = 5;
    private final int CAMERA = 6;
    private final int TABLE_CHANGE = 100;
    /**
     * Added to resultCode 1 to 3 for login requests, giving 201 to 203; 202 is also the request
     * code of the code-tab login.
     */
    private final int NEED_LOGIN_CHANGE = 200;

    private CpPage cpMainPage = null;
    private CpPage cpUserCenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location updates start before anything else, so the callback may arrive while the rest
        // of onCreate is still running.
        initLbs();

        final Display currDisplay = this.getWindowManager().getDefaultDisplay();
        final int displayWidth = currDisplay.getWidth();
        final int displayHeight = currDisplay.getHeight();
        AppContent.getInstance().setScreenWidth(displayWidth);
        AppContent.getInstance().setScreenHeight(displayHeight);

        // A pending update is checked before the layout is set; the dialog is built on this
        // activity and does not depend on the content view.
        if (AppContent.getInstance().getUpdate() != null) {
            checkUpdate(AppContent.getInstance().getUpdate());
        }

        AppContent.getInstance().setMainActivity(this);

        setContentView(R.layout.main_control);

        appContent = AppContent.getInstance();
        // Needs the content view set just above, because it looks up the navigation bar by id.
        initViewPager();

        // Loads area and sort data off the UI thread.
        new CityDbInitTask().execute();

        // Launches opened from a push notification are tagged with source "1" and reported through
        // PushConfig.
        if (getIntent().getBooleanExtra("from_push", false)) {
            CpClient.startFrom("1");
            PushConfig.makeClientLog(this);

        }

        isGoMipca = false;
        cpMainPage = new CpPage("page_youwu_channel");
        cpUserCenter = new CpPage("page_youwu_user_center");
    }

    private void initLbs(){
        BDLbsService.getInstance().start();
        BDLbsService.getInstance().addNotify(locationNotify);
    }
    private void getRealtimeLoaction(){
        BDLbsService.getInstance().startRealTime();
    }

    private BDLbsService.LocationNotify locationNotify = new BDLbsService.LocationNotify() {
        @Override
        public void notify(String provice, String city, String latitude, String longitude, String district, String street) {
            try {
                PreferencesUtils.addConfigInfo(MainPageFragmentActivity.this, "log_longitude", longitude);
                PreferencesUtils.addConfigInfo(MainPageFragmentActivity.this, "log_latitude", latitude);
                PreferencesUtils.addConfigInfo(MainPageFragmentActivity.this, "PROVINCE", provice);
                if (StringUtil.isEmptyOrNull(AppContent.getInstance().getCurrentSelectCity())) {
                    AppContent.getInstance().setCurrentSelectCity(city);
                }
                AppContent.getInstance().setCurrentLatitude(latitude);
                AppContent.getInstance().setCurrentLngituede(longitude);
                AppContent.getInstance().setGpsCity(city);
                AppContent.getInstance().setProvice(provice);
                AppContent.getInstance().setDistrict(district);
                checkCity();
                Log.i("lbs", provice + city + latitude + "--" + longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyfail() {
            // A failed fix still runs checkCity, so the user can be sent to city selection when no
            // city is known at all.
            checkCity();
        }
    };

    /**
     * Registers the same listener again with the location service.
     */
    public void addLocationNotify() {
        BDLbsService.getInstance().addNotify(locationNotify);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs at most once per day-of-month value. If a GPS city exists and differs from the selected
     * one, today's day is stored and a dialog asks whether to switch; confirming makes it the
     * selected city and tells the home fragment. If neither city is known, NewCitySelectActitiy
     * opens, and since the day is not stored on that path, it can open again on the next callback.
     */
    private void checkCity() {
        if (!todayisChecked()) {
            final String city = AppContent.getInstance().getmGspCity();
            if (Utils.notNull(city) && !city.equals(AppContent.getInstance().getCurrentSelectCity())) {
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                PerfersUtils.setSelectCityTime(day);
                DialogUtil.getCommonDialog(MainPageFragmentActivity.this, "系统定位你在" + city + ",切换吗?", new View.OnClickListener() {

                    public void onClick(View v) {
                        AppContent.getInstance().setCurrentSelectCity(city);
                        selectCityManual();
                    }
                });
            }
            if (Utils.isNull(city) && Utils.isNull(AppContent.getInstance().getCurrentSelectCity())) {
                Intent intent4 = new Intent(MainPageFragmentActivity.this, NewCitySelectActitiy.class);
                startActivity(intent4);
            }
        }
    }

    /**
     * Only the day of month is stored and compared, so a stored 5 also counts as checked on the
     * 5th of any other month.
     */
    private boolean todayisChecked() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int time = PerfersUtils.getSelectCity();
        if (day == time) {
            return true;
        }
        return false;
    }

    /**
     * Status "3" shows nothing. "1" and "2" both show an update dialog whose button opens
     * UpdateActivity with the version and dismisses it, passing 1 or 2 as the dialog type. Only
     * for "2" does cancelling the dialog finish this activity, which through finish() also calls
     * AppContent.exitApp.
     */
    public void checkUpdate(final UpdateInfo update) {
        if (update.getUpdate_status().equals("3")) {
            return;
        }
        if (update.getUpdate_status().equals("1")) {

            updataDialog = DialogUtil.getUpDateDialog(this, update.getUpdate_version(),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(MainPageFragmentActivity.this,
                                    UpdateActivity.class);
                            intent.putExtra("version", update.getUpdate_version());
                            startActivity(intent);
                            updataDialog.dismiss();
                        }
                    }, 1);
        } else if (update.getUpdate_status().equals("2")) {

            updataDialog = DialogUtil.getUpDateDialog(this, update.getUpdate_version(),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(MainPageFragmentActivity.this,
                                    UpdateActivity.class);
                            intent.putExtra("version", update.getUpdate_version());
                            startActivity(intent);
                            updataDialog.dismiss();
                        }
                    }, 2);
            updataDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialog) {
                    MainPageFragmentActivity.this.finish();
                }
            });
        }
    }

    /**
     * Sets up the bottom bar with the per-button arrays and this activity as the tab listener,
     * then selects mCurrentTab.
     */
    private void initViewPager() {
        navigation = (HomeNavigationBar) findViewById(R.id.bot_nav);
        navigation.setMaxSize(PAGE_SIZE);
        navigation.setButtonString(strings);
        navigation.setItemTopCompoundDrawableImage(ids);
        navigation.setOnTableChangeListener(this);
        navigation.setRadioTextColor(this, colors);
        navigation.setItemImage(bgs);
        navigation.setCurrentTab(mCurrentTab);
    }

    /**
     * The code tab needs a login: without one, login opens with request 202 and the method returns
     * before mCurrentTab or any fragment changes; onActivityResult then either switches to the tab
     * or resets the bar to the old tab. Otherwise the target fragment is looked up by its tag,
     * added if missing, the current one is hidden, and the target is shown.
     */
    public void changeTopNavigationBar(int tab) {
        if (tab == BAR_YOUCODE && !AppContent.getInstance().getmIsLogin()) {
            Intent intent = new Intent(AppContent.getInstance(), LoginAndRegisterActivity.class);
            intent.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
            startActivityForResult(intent, 202);
            return;
        } else {
            mCurrentTab = tab;
        }
        // Fragments are found by tag rather than kept in fields, so instances the FragmentManager
        // restores after recreation are reused instead of added twice.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment homeFragment = fragmentManager
                .findFragmentByTag(String.valueOf(BAR_HOME));
        Fragment centerFragment = fragmentManager.findFragmentByTag(String.valueOf(BAR_USER));
        Fragment youcodeFragment = fragmentManager.findFragmentByTag(String.valueOf(BAR_YOUCODE));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        boolean isFirst;
        switch (tab) {
            case BAR_HOME:
                // The home page entry is logged here only when the fragment already existed; on
                // its first creation nothing is logged here, and onResume logs it when the home
                // fragment is current.
                isFirst = false;
                if (homeFragment == null) {
                    isFirst = true;
                    homeFragment = new HomePageFragment();

                    fragmentTransaction.add(R.id.content_ll, homeFragment, String.valueOf(tab));
                }
                if (mCurreentView != null) {
                    fragmentTransaction.hide(mCurreentView);
                }
                fragmentTransaction.show(homeFragment);
                mCurreentView = homeFragment;

                if (cpMainPage != null && !isFirst) {
                    CpPage.property(cpMainPage, "首页");
                    CpPage.enter(cpMainPage);
                }
                break;

            case BAR_YOUCODE:
                if (youcodeFragment == null) {
                    youcodeFragment = new YouCodeFragment();
                    fragmentTransaction.add(R.id.content_ll, youcodeFragment, String.valueOf(tab));
                }
                if (mCurreentView != null) {
                    fragmentTransaction.hide(mCurreentView);
                }

                fragmentTransaction.show(youcodeFragment);
                mCurreentView = youcodeFragment;
                break;
            case BAR_USER:
                if (centerFragment == null) {
                    centerFragment = new MineFragment();
                    fragmentTransaction.add(R.id.content_ll, centerFragment, String.valueOf(tab));
                }
                if (mCurreentView != null) {
                    fragmentTransaction.hide(mCurreentView);
                }

                fragmentTransaction.show(centerFragment);
                mCurreentView = centerFragment;
                if (cpUserCenter != null) {
                    CpPage.enter(cpUserCenter);
                }
                break;

            default:
                break;
        }
        // Unlike commit(), this does not throw when called after the state has been saved; the
        // change may then be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 202 comes from the code-tab login; a successful login selects the tab again,
        // otherwise the bar goes back to the tab that was showing.
        if (requestCode == 202) {
            if (AppContent.getInstance().getmIsLogin()) {
                navigation.setCurrentTab(BAR_YOUCODE);
                changeTopNavigationBar(BAR_YOUCODE);
            } else {
                navigation.setCurrentTab(mCurrentTab);
            }
        }else if (requestCode == CITY_SELECT){
            if (resultCode == RESULT_OK){
                if (data !=null){
                    String city=data.getStringExtra("city");
                    NotificationUtil.showNotificationSucceed(this,R.id.content,"已成功切换至"+city);
                }
            }
        }else if (requestCode == 10024){
            if (resultCode == 10){
                Log.d("login","login_succend");
                if (mCurreentView !=null&&mCurreentView instanceof YouCodeFragment){
                    ((YouCodeFragment)mCurreentView).lodingCode();
                    Log.d("login","login_code");
                }
            }
        }
        // Every result, whichever branch ran above, is also passed to the current fragment and may
        // lead to a follow-up screen.
        mCurreentView.onActivityResult(requestCode, resultCode, data);
        Intent intent = getTheNeedStartIntent(requestCode, resultCode);
        if (intent != null) {
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a result from an icon menu into the next Intent, or null. resultCode -100 means
     * nothing to do. For ADD_ICON, a missing login redirects to login (request 5 for resultCode 3,
     * request 6 for resultCode 1); a logged-in resultCode 1 goes to showSelectCameraDialog. For
     * MORE_ICON the class comes from moreClass[resultCode], but without login codes 0 to 3 open
     * login instead, with request 4 for 0 and 200 + resultCode otherwise.
     */
    private Intent getTheNeedStartIntent(int requestCode, int resultCode) {
        Intent intent = null;
        if (resultCode == -100) {
            return null;
        } else if (requestCode == ADD_ICON) {
            if (resultCode > 0) {
                if (!AppContent.getInstance().getmIsLogin() && resultCode == 3) {

                    Intent intent1 = new Intent(this, LoginAndRegisterActivity.class);
                    intent1.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
                    startActivityForResult(intent1, PERSONALCENTER + 1);
                    return null;
                } else {
                    if (resultCode == 1) {
                        if (!AppContent.getInstance().getmIsLogin()) {
                            Intent intent1 = new Intent(this, LoginAndRegisterActivity.class);
                            intent1.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
                            startActivityForResult(intent1, PERSONALCENTER + 2);// 登陆
                            return null;
                        } else {
                            return showSelectCameraDialog();
                        }
                    } else {
                        // resultCode is 1-based here, so resultCode 2 reads addClass[1].
                        intent = new Intent(this, addClass[resultCode - 1].demoClass);

                    }
                }

            } else {
                return null;
            }
        } else if (requestCode == MORE_ICON) {
            if (AppContent.getInstance().getmIsLogin())
            {
                intent = new Intent(this, moreClass[resultCode].demoClass);
            } else {
                if (resultCode == 0) {
                    Intent intent1 = new Intent(this, LoginAndRegisterActivity.class);
                    intent1.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
                    startActivityForResult(intent1, PERSONALCENTER);// 登陆
                    return null;
                } else if (resultCode == 1 || resultCode == 2
                        || resultCode == 3) {
                    Intent intent1 = new Intent(this, LoginAndRegisterActivity.class);
                    intent1.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
                    startActivityForResult(intent1, NEED_LOGIN_CHANGE + resultCode);// 登陆
                    return null;
                } else {
                    intent = new Intent(this, moreClass[resultCode].demoClass);
                }
            }
        } else if (requestCode == CAMERA) {
            // Reached when the login started with request 6 (PERSONALCENTER + 2) returns
            // RESULT_OK.
            if (resultCode == RESULT_OK) {
                return showSelectCameraDialog();
            }
        }

        return intent;
    }

    // 在onResume之前只允许启动一次，防止重复打开
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // Calls made while the flag is set are dropped silently, including the login launches from
        // changeTopNavigationBar and getTheNeedStartIntent.
        if (!hadStartFlag) {
            hadStartFlag = true;
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns null, so the callers that return its value start no follow-up screen.
     */
    private Intent showSelectCameraDialog() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The login flag is saved so onRestoreInstanceState can detect that it was lost in memory.
        outState.putBoolean("is_login", AppContent.getInstance().getmIsLogin());
        outState.putInt("mCurrentTab", mCurrentTab);
        super.onSaveInstanceState(outState);
        if (mCurreentView != null) {
            mCurreentView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("----------aaaa", savedInstanceState.getBoolean("is_login", false) + "");
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentTab = savedInstanceState.getInt("mCurrentTab");
        // When the saved state was logged in but AppContent now reports logged out,
        // WelcomeActivity opens with needLogin set.
        if (savedInstanceState.getBoolean("is_login", false)
                && !AppContent.getInstance().getmIsLogin()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("needLogin", true);
            startActivity(intent);
        }
    }

    /**
     * Listener callback from the navigation bar; the previous tab is not used.
     */
    public void onTableChange(int tab, int oldTab) {
        changeTopNavigationBar(tab);
    }

    @Override
    protected void onDestroy() {
        // Closes the shared database before this activity is destroyed.
        AppContent.getSqlite().close();
        // Only when this is the task's root activity is the AQuery file cache trimmed: once it
        // passes 30,000,000 bytes it is cut down toward 10,000,000.
        if (isTaskRoot()) {
            long triggerSize = 30 * 1000 * 1000;
            long targetSize = 10 * 1000 * 1000;
            AQUtility.cleanCacheAsync(this, triggerSize, targetSize);
        }

        super.onDestroy();
    }

    protected void onResume() {
        // Clearing the flag here allows the next startActivityForResult once the activity is in
        // front again.
        hadStartFlag = false;
        Log.i("resume_test", "main onresume");
        isOnResume = true;
        AppContent.getInstance().cancelAppNotifyCation();
        super.onResume();
        if (navigation != null) {
            navigation.setButtonString(strings);
        }

        if (isGoMipca) {
            isGoMipca = false;
            CpPage lp_account = new CpPage("page_youwu_channel");
            CpPage.property(lp_account, "首页");
            CpPage.enter(lp_account);
        }

        // Page entries for the visible tab are logged on each resume, because tab switches alone
        // do not cover returning from another screen.
        if (mCurreentView instanceof HomePageFragment) {
            CpPage.property(cpMainPage, "首页");
            CpPage.enter(cpMainPage);
        }

        if (mCurreentView instanceof MineFragment) {
            CpPage.enter(cpUserCenter);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The visible fragment gets an explicit onPause call before the activity pauses.
        if (mCurreentView != null) {
            mCurreentView.onPause();
        }
        isOnResume = false;
        super.onPause();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The city chooser opens with CITY_SELECT, so onActivityResult can show the chosen
            // city.
            case R.id.txt_city:
                Intent intent4 = new Intent(MainPageFragmentActivity.this, CitySelectActivity.class);
                startActivityForResult(intent4, CITY_SELECT);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down is consumed and goes through the double-press exit; menu on key-down is
        // swallowed; key-up events pass on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitApp();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The first press shows a toast and arms pressedFlag, and a Timer disarms it after 2000 ms. A
     * second press within that window finishes the activity and stops JalsaLiaService.
     */
    private void exitApp() {
        if (!pressedFlag) {
            Toast.makeText(MainPageFragmentActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            pressedFlag = true;

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                public void run() {
                    pressedFlag = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
            Intent intent = new Intent(MainPageFragmentActivity.this, JalsaLiaService.class);
            stopService(intent);
        }

    }

    @Override
    public void finish() {
        // Runs for every finish, including the update-dialog cancel: the stored update info is
        // cleared and AppContent.exitApp is called after the activity finishes.
        super.finish();
        AppContent.getInstance().setUpdata(null);
        AppContent.getInstance().exitApp();
    }

    /**
     * Passes a manual city change to the home fragment found by tag "0"; if none has been added,
     * the resulting exception is caught and printed.
     */
    public void selectCityManual() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            HomePageFragment homeFragment = (HomePageFragment)fragmentManager.findFragmentByTag(String.valueOf(BAR_HOME));
            homeFragment.selectCityManual();
        }catch (Exception e){
            e.printStackTrace();
        }    }

    /**
     * Loads area wheel data and sort data in the background; a failure is printed and the task
     * still returns normally.
     */
    private class CityDbInitTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            try {
                AreaDBManager.getInstance().initWheelData();
                SortManager.getInstance().initSorts();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
}
