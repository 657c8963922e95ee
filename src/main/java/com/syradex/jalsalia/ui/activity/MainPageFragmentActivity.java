/*
 * Runs the app's main screen: a navigation drawer, a toolbar with a search button, two switchable
 * content fragments (home and nearby), and a full-screen advert overlay shown at most once per
 * calendar day. initView finds and builds the views, initListener wires clicks and the drawer
 * toggle, and initData starts location, registers for login changes and draws the first tab.
 * Intents from launch and onNewIntent are routed either to a tab or to advert, push, browser or
 * city-change handling. Login changes, local broadcasts and activity results keep the drawer
 * header, city label, unpaid-order dot and cart current, and back presses close the drawer or need
 * a second press within two seconds to exit.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.cart.notication.NoticationControl;
import com.syradex.jalsalia.cart.ui.activity.ICartNoticationListener;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.control.AppDataManager;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.control.VersionManager;
import com.syradex.jalsalia.control.YouCodeFlow;
import com.syradex.jalsalia.custom.CitySelect.CitySelectCreator;
import com.syradex.jalsalia.custom.CitySelect.CitySelectManager;
import com.syradex.jalsalia.custom.YouCodeCreator;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.order.controller.OrderFlowCustom;
import com.syradex.jalsalia.push.PushUtils;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.ui.fragment.NearByFragment;
import com.syradex.jalsalia.ui.fragment.NewHomeFragemnt;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.NotificationUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.PreferencesUtils;
import com.syradex.jalsalia.utils.SharedPreferenceUtil;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.supportadvert.SupportAdvertUtils;
import com.syradex.jalsalia.widget.CircleDrawable;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cordova.Cordova;
import com.synerel.sdk.customui.md.utils.MdUtils;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.jalsalia.sdk.push.HttpPushMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main host activity: acts as both the drawer's navigation-item listener and the shared click
 * listener for the search button, drawer header, city label and drawer menu rows.
 */
public class MainPageFragmentActivity extends BaseActivityWrapper implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Tab indices; each is both the slot in mFragments and, as String.valueOf, the tag the
     * fragment is added under ("0" or "1"), which handleIntent and onActivityResult use to look
     * fragments up again.
     */
    public static final int BAR_HOME = 0;
    public static final int BAR_NEAR_BY = 1;
    /**
     * Intent extra naming the tab to open; handleIntent treats a missing value (-1) or one of 4 or
     * more as "no tab" and falls back to the "from" extra instead.
     */
    public static final String MAIN_ACTIVITY_BAR = "main_activity_bar";
    /**
     * Preference key holding the epoch millis at which the advert was last shown or closed;
     * requestAdData compares its calendar day with today's.
     */
    public static final String AD_SHOW_DATE = "ad_show_date";
    /**
     * Request code for the city picker; onActivityResult updates the drawer city when it returns
     * RESULT_OK with data.
     */
    public static final int CITY_SELECT = 300;
    /**
     * Request code for the personal page; any result refreshes the drawer header.
     */
    public static final int PERSONAL_SELECT = 301;
    /**
     * Length of mFragments, so it must stay equal to the number of tab constants;
     * changeTopNavigationBar loops over exactly this many slots.
     */
    private final int MAX_SIZE = 2;
    protected DrawerLayout mDrawerLayout;
    protected NavigationView mNavigationView;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected ImageView mSearchView;
    protected ImageView mHeaderView;
    protected TextView mHeaderName;
    protected ImageView mHeaderAvatar;
    protected TextView mCityView;
    protected ImageView mOrderTip;
    protected ImageView mAdImageView, mCloseImageView;//广告;
    protected View mAdWindow;
    /**
     * Tab last chosen by changeTopNavigationBar; the drawer-closed handler reads it to restore the
     * toolbar title.
     */
    private int mCurrentTab = BAR_HOME;
    /**
     * Tab fragments, created lazily on first switch to each tab and then only hidden or shown, so
     * each tab keeps its state.
     */
    private Fragment[] mFragments;
    public Fragment mCurreentView;
    private View mCurreentSelectedView;
    /**
     * Volatile because the Timer thread in exitApp clears it while the UI thread reads it.
     */
    private volatile boolean pressedFlag;
    /**
     * True until the first tab switch, so the initial tab appears without the fade animation.
     */
    private boolean isFristShow = true;

    /**
     * Connects the toolbar's hamburger button to the drawer; the toggle's subclass logs an
     * analytics event on open and resets the toolbar title on close.
     */
    private void setUpDrawerLayout() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                CpEvent.trig(Cp.event.INFO_SHOW_EVENT);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can change the title while open, so on close it is set back from
                // mCurrentTab; an unknown tab falls back to the home title.
                if (getSupportActionBar() != null) {
                    switch (mCurrentTab) {
                        case BAR_HOME:
                            getSupportActionBar().setTitle(R.string.home_title);
                            break;
                        case BAR_NEAR_BY:
                            getSupportActionBar().setTitle(R.string.title_nearby);
                            break;

                        default:
                            getSupportActionBar().setTitle(R.string.home_title);
                            break;
                    }
                }
            }
        };
        // Aligns the toggle icon with the drawer's current open or closed state before it starts
        // listening.
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLbs();
        // Registers this activity globally in AppContent so other code can reach the main screen.
        AppContent.getInstance().setMainActivity(this);
        StartUpInfo data = AppContent.getStartUpInfo();
        // With no cached startup info there is no version data to check, so the update check is
        // skipped.
        if (data != null) {
            VersionManager.getInstance(AppContent.getInstance()).checkUpdate(MainPageFragmentActivity.this, data.getversionInfo());
        }
        YWUserEntityKeeper.getInstance().registeruUerLoginObserver(mOberserUserLogin);
        requestAdData();
        changeTopNavigationBar(BAR_HOME);
        // Draws the header from whatever user info the keeper holds now; later login changes
        // arrive through mOberserUserLogin.
        refreshUserInfo(YWUserEntityKeeper.getInstance().getmUserInfo());
        updateCity();
        // Passes true so the cached unpaid count is shown at once and orders are then fetched to
        // refresh it.
        updateOrderTip(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stops the background cart notification that clearAllData starts when the user backs out,
        // since the app is in the foreground again.
        super.onCreate(savedInstanceState);
        NoticationControl.getInstance().stopBgNotication(this);
        // Listens for warehouse changes, order creation, order refresh and logout; onDestroy
        // removes the same receiver.
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, CustomActionConstants.ACTION_WARE_HOUSE_CHANGED, OrderActionConstants.ORDER_CREATE_ACTION, OrderActionConstants.ORDERS_REFRESH_ACTION, SessionActionConstants.SESSION_LOGOUT);
        // Handles the launch intent here; later intents arrive through onNewIntent.
        handleIntent(getIntent());
        requestCartData();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate and initData so this finished activity is no
        // longer called back.
        LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
        YWUserEntityKeeper.getInstance().unRegisterUerLoginObserver(mOberserUserLogin);
        clear();
        super.onDestroy();
    }

    /**
     * Detaches every created tab fragment in one transaction; null slots for tabs never opened are
     * skipped, and nothing happens if initView never allocated the array.
     */
    private void clear() {
        // 分离所有已创建的fragment
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (mFragments != null && mFragmentTransaction != null) {
            for (Fragment f : mFragments) {
                if (f != null) mFragmentTransaction.detach(f);
            }
            // Uses commitAllowingStateLoss because this runs from onDestroy, after state may
            // already be saved, where a plain commit would throw IllegalStateException.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Starts location once; on success the located province is saved under "PROVINCE" in the
     * config, and in both outcomes checkCity decides whether to prompt for a city.
     */
    private void initLbs() {
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {

            @Override
            public void onSuccess() {
                PreferencesUtils.addConfigInfo(MainPageFragmentActivity.this, "PROVINCE", AreaUtils.getmGspProvice());
                checkCity();
            }

            @Override
            public void onFailed() {
                checkCity();
            }
        });
    }

    /**
     * Public variant of initLbs that restarts location instead of starting it; the callback
     * handling is the same.
     */
    public void refreshLbs() {
        LocationManager.getInstance().restartLocation(new LocationManager.LocationListener() {
            @Override
            public void onSuccess() {
                PreferencesUtils.addConfigInfo(MainPageFragmentActivity.this, "PROVINCE", AreaUtils.getmGspProvice());
                checkCity();
            }

            @Override
            public void onFailed() {
                checkCity();
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSearchView = new ImageView(this);
        int padding = (int) getResources().getDimension(R.dimen.com_padding_v);
        mSearchView.setPadding(padding, padding, padding, padding);
        mSearchView.setImageResource(R.drawable.btn_search);
        mSearchView.setBackgroundResource(R.drawable.icon_bg_selector);
        addCustomViewToToolBar(mSearchView, 12);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation);
        mNavigationView.setNavigationItemSelectedListener(this);
        mHeaderView = (ImageView) mNavigationView.findViewById(R.id.navigation_header);
        mHeaderAvatar = (ImageView) mNavigationView.findViewById(R.id.navigation_avatar);
        mHeaderName = (TextView) mNavigationView.findViewById(R.id.navigation_name);
        mCityView = (TextView) mNavigationView.findViewById(R.id.menu_city);
        mOrderTip = (ImageView) mNavigationView.findViewById(R.id.menu_order_icon_tip);
        // Below API 21 the drawer stops fitting system windows; from 21 on MdUtils sets the
        // status-bar color instead.
        if (Build.VERSION.SDK_INT < 21) {
            mDrawerLayout.setFitsSystemWindows(false);
        } else {
            MdUtils.setStatuBarColor(this, false, 0);
        }
        // A negative top margin equal to the status-bar height pulls the navigation panel up under
        // the status bar.
        if (Utils.isKikat()) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mNavigationView.getLayoutParams();
            params.topMargin = -MdUtils.getStatusBarHeight(this);
        }
        // Allocated here because changeTopNavigationBar, called later from initData and
        // handleIntent, indexes into it.
        mFragments = new Fragment[MAX_SIZE];
        initAdWindow();
    }


    @Override
    protected void initListener() {
        mHeaderView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mCityView.setOnClickListener(this);
        findViewById(R.id.menu_home).setOnClickListener(this);
        findViewById(R.id.menu_near).setOnClickListener(this);
        findViewById(R.id.menu_youcode).setOnClickListener(this);
        findViewById(R.id.menu_order).setOnClickListener(this);
        findViewById(R.id.menu_focus).setOnClickListener(this);
        findViewById(R.id.menu_setting).setOnClickListener(this);
        setUpDrawerLayout();
    }

    /**
     *
     * 切换当前功能tab
     */
    public void changeTopNavigationBar(int bar) {
        // Starts at the home row so a bar matching neither case still has a row to mark selected.
        View moveToView = findViewById(R.id.menu_home);
        mCurrentTab = bar;
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        if (!isFristShow) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        } else {
            isFristShow = false;
        }

        Fragment checkFragment = null;
        switch (bar) {
            case BAR_HOME:
                moveToView = findViewById(R.id.menu_home);
                // Each tab also sets its own toolbar background and title: a shadow drawable for
                // home, a flat light grey for nearby.
                mToolbar.setBackgroundResource(R.drawable.bg_toolbar_shadow);
                mToolbar.setTitle(R.string.home_title);
                if (mFragments[bar] == null) {
                    mFragments[bar] = new NewHomeFragemnt();
                    fragmentTransaction.add(android.R.id.content, mFragments[bar], String.valueOf(bar));
                }
                checkFragment = mFragments[bar];
                break;
            case BAR_NEAR_BY:
                moveToView = findViewById(R.id.menu_near);
                mToolbar.setBackgroundColor(Color.parseColor("#ebebeb"));
                mToolbar.setTitle(R.string.title_nearby);
                if (mFragments[bar] == null) {
                    mFragments[bar] = new NearByFragment();
                    fragmentTransaction.add(android.R.id.content, mFragments[bar], String.valueOf(bar));
                }
                checkFragment = mFragments[BAR_NEAR_BY];
                break;
        }
        // Hides every other created fragment and shows the chosen one; in the chosen slot the
        // fragment exists, because the switch above has just created it if it was missing.
        for (int i = 0; i < MAX_SIZE; i++) {
            Fragment fragment = mFragments[i];
            if (i != bar) {
                if (fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        mCurreentView = checkFragment;
        // Uses commitAllowingStateLoss because this can run from onNewIntent or a click after
        // state has been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
        // Moves the selected highlight from the previous drawer row to the new one.
        if (mCurreentSelectedView != null) {
            mCurreentSelectedView.setSelected(false);
        }
        moveToView.setSelected(true);
        mCurreentSelectedView = moveToView;
    }

    /**
     * Compares the located city with the chosen one, after returning early when
     * TimeUtils.todayisChecked() is true. The prompt needs a located city that differs from the
     * chosen one, and either a chosen city already exists or the located city is not the default
     * string. Example: chosen "A", located "B" prompts to switch; with nothing chosen and the
     * default city located, no prompt appears.
     */
    private void checkCity() {
        if (TimeUtils.todayisChecked()) {
            return;
        }

        final String city = AreaUtils.getmGspCity();
        if (Utils.notNull(city) && !city.equals(AreaUtils.getCurrentSelectCity())
                && (!Utils.isNull(AreaUtils.getCurrentSelectCity()) || !city.equals(getString(R.string.default_select_city)))) {
            // Records today's day of the month as the time the city was checked.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            PerfersUtils.setSelectCityTime(day);
            // Confirm stores the located city with id 0; cancel only closes the dialog.
            DialogUtil.getCommonDialog(this, String.format(getString(R.string.change_to_location_city_format), city), getString(R.string.cancel), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The city is stored on a worker thread; the drawer shows it once stored.
                    CitySelectCreator.getCitySelectManager().setSelectedCity(0, city, new CitySelectManager.CitySelectCallback() {
                        @Override
                        public void saved() {
                            updateCity();
                        }
                    });
                }
            }).show();
        }

        // With neither a located nor a chosen city, the city picker is opened and its result comes
        // back under CITY_SELECT.
        if (Utils.isNull(city) && Utils.isNull(AreaUtils.getCurrentSelectCity())) {
            Intent intent = new Intent(MainPageFragmentActivity.this, NewCitySelectActitiy.class);
            startActivityForResult(intent, CITY_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CITY_SELECT) {
            if (resultCode == RESULT_OK && data != null) {
                String city = data.getStringExtra("city");
                NotificationUtil.showNotificationSucceed(this, R.id.content_placeholder, "已成功切换至" + city);
                updateCity();
                if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        }

        if (requestCode == PERSONAL_SELECT) {
            refreshUserInfo(YWUserEntityKeeper.getInstance().getmUserInfo());
        }

        if (requestCode == 1001 || requestCode == 1002) {
            // Looks the fragment up by its tag "1", the one changeTopNavigationBar added it under.
            NearByFragment nearByFragment = (NearByFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(BAR_NEAR_BY));
            if (nearByFragment != null) {
                nearByFragment.updateData(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{NoticationControl.ACTION_SHOW_5MIN_DIALOG};
    }

    @Override
    protected void onReceiveBroadcast(final String action, final Intent intent) {
        if ("action_show_5min_dialog".equals(action)) {
            NoticationControl.getInstance().show5minGoCartDialog(MainPageFragmentActivity.this, new ICartNoticationListener() {

                @Override
                public void onClickOK() {
                    Cart.enterCart(MainPageFragmentActivity.this);
                }

                @Override
                public void onClickCancle() {

                }
            });
        }
    }

    /**
     * Starts the background cart notification; onCreate stops it again when the main screen is
     * created.
     */
    public void clearAllData() {
        NoticationControl.getInstance().startBgNotication(MainPageFragmentActivity.this);
    }

    /**
     * Fetches cart products only for a logged-in user, using the application context rather than
     * this activity.
     */
    public void requestCartData() {
        if (Session.isLogin()) {
            Cart.requestCartProducts(BaseApplication.getAppContext(), new VipAPICallback() {

                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(VipAPIStatus error) {
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                clearAllData();
                exitApp();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 菜单键按下时不做处理
        } else {
            res = super.dispatchKeyEvent(event);
        }
        return res;
    }

    /**
     * Two-press exit: the first press shows the toast and sets pressedFlag, and a Timer clears it
     * 2000 ms later. Example: presses at 0 s and 1.5 s finish the activity, while a second press
     * at 2.5 s only shows the toast again.
     */
    private void exitApp() {
        if (!pressedFlag) {
            ToastUtils.showToast("再按一次退出");
            pressedFlag = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pressedFlag = false;
                    // Cancels the Timer after its single run so its background thread ends.
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        if (mDrawerLayout != null && mNavigationView != null) {
            if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    /**
     * An advert launch opens the advert item first. The tab is then taken from MAIN_ACTIVITY_BAR,
     * or else from router_type. Example: router_type "Home" with sale_from "x" passes "x" to an
     * existing home fragment and then switches to home. A bar of -1 or 4 and above goes to
     * handleFrom when a "from" extra exists.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("from_ad_activity", false)) {
            if (!com.synerel.sdk.base.utils.Utils.isNull(intent.getSerializableExtra("go_content"))) {
                AdvertisementItem item = (AdvertisementItem) intent.getSerializableExtra("go_content");
                // The item is removed from the intent after reading, so a later read of this
                // intent no longer yields it.
                intent.removeExtra("go_content");
                SupportAdvertUtils.handleADUrlJump(this, item);
            }
        }
        int bar = intent.getIntExtra(MAIN_ACTIVITY_BAR, -1);
        if (bar == -1) {
            bar = getFromH5Bar(intent.getStringExtra("router_type"));
            if (bar == BAR_HOME) {
                String saleFrom = intent.getStringExtra("sale_from");
                if (!TextUtils.isEmpty(saleFrom)) {
                    NewHomeFragemnt fragment = (NewHomeFragemnt) getSupportFragmentManager().findFragmentByTag(String.valueOf(BAR_HOME));
                    if (fragment != null) {
                        fragment.setFrom(saleFrom);
                    }
                }
            }
        }
        if (bar == -1 || bar >= 4) {
            String from = intent.getStringExtra("from");
            if (from != null) {
                handleFrom(from, intent);
            }
        } else {
            changeTopNavigationBar(bar);
        }
    }

    //代表我是从h5过来的;
    private int getFromH5Bar(String stringExtra) {
        int bar = -1;
        if (stringExtra == null) {
        } else {
            switch (stringExtra) {
                case "Home":
                    bar = BAR_HOME;
                    break;
            }
            switch (bar) {
                case BAR_HOME:
                    bar = BAR_HOME;
                    break;
                default:
                    bar = -1;
                    break;
            }
        }
        return bar;
    }

    @Override
    public void finish() {
        super.finish();
        AppContent.getInstance().exitApp();
    }

    /**
     * Chooses one branch in order. The advert flag wins first, whatever from holds. "f_push"
     * passes type (0 if missing), value and special_data to PushUtils. "f_browser" hands the url
     * to Cordova. "city_select_activity" shows the switch notice. Any other value is ignored.
     */
    private void handleFrom(String from, Intent intent) {
        if (intent.getBooleanExtra("from_ad_activity", false)) {//广告跳转;
            if (!com.synerel.sdk.base.utils.Utils.isNull(intent.getSerializableExtra("go_content"))) {
                AdvertisementItem item = (AdvertisementItem) intent.getSerializableExtra("go_content");
                SupportAdvertUtils.handleADUrlJump(this, item);
            }
        } else if (from.equals("f_push")) {// push
            int type = intent.getIntExtra("type", 0);
            String value = intent.getStringExtra("value");
            HttpPushMessage.SpecialData sData = (HttpPushMessage.SpecialData) intent.getSerializableExtra("special_data");
            PushUtils.onPageJump(sData, type, value, this);

        } else if (from.equals("f_browser")) {// browser
            String uri = intent.getStringExtra("url");
            Cordova.handleSchemeUrl(this, uri);
        } else if (from.equals("city_select_activity")) {// 城市选择
            String city = intent.getStringExtra("city");
            NotificationUtil.showNotificationSucceed(this, R.id.content_placeholder, "已成功切换至" + city);
        }
    }

    //--------------------广告-------------------
    private void initAdWindow() {
        mAdWindow = findViewById(R.id.main_ad_window_layout);
        mAdImageView = (ImageView) findViewById(R.id.main_ad_image);
        mCloseImageView = (ImageView) findViewById(R.id.main_ad_clolse_image);

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored millis equal System.currentTimeMillis() whatever the zone; the
                // GMT+08:00 zone matters only when requestAdData splits the time into a calendar
                // day.
                TimeZone t = TimeZone.getTimeZone("GMT+08:00");
                Calendar calendar = Calendar.getInstance(t);
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Saving the close time makes requestAdData skip the advert for the rest of that
                // calendar day.
                SharedPreferenceUtil.put(MainPageFragmentActivity.this, AD_SHOW_DATE, calendar.getTimeInMillis());
                mAdWindow.setVisibility(View.GONE);
            }
        });

        // Setting a listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        mAdWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Loads the front-page advert at most once per GMT+08:00 calendar day. The first run after
     * install only clears the first-run flag. Example: shown today at 09:00 and checked again at
     * 20:00 it returns early; at 00:30 the next day the date differs and the request goes out. The
     * try covers only the code that runs here, such as the casts of stored values; the callbacks
     * run later outside it.
     */
    private void requestAdData() {
        try {
            //第一次安装启动时不需要加载广告;
            boolean isFrist = (boolean) SharedPreferenceUtil.get(MainPageFragmentActivity.this, "first_no_show_ad", true);
            if (isFrist) {
                SharedPreferenceUtil.put(MainPageFragmentActivity.this, "first_no_show_ad", false);
                return;
            }

            final TimeZone t = TimeZone.getTimeZone("GMT+08:00");
            int year = 0;
            int month = 0;
            int day = 0;

            Object object = SharedPreferenceUtil.get(MainPageFragmentActivity.this, AD_SHOW_DATE, 0L);
            if (object != null) {
                // Stored as a long by the close handler and by the image callback; the 0L default
                // means nothing has been shown yet.
                long saveTime = (long) object;
                Calendar calendar = Calendar.getInstance(t);
                calendar.setTimeInMillis(System.currentTimeMillis());
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                if (saveTime > 0) {
                    Calendar local_calendar = Calendar.getInstance(t);
                    local_calendar.setTimeInMillis(saveTime);
                    int localYear = local_calendar.get(Calendar.YEAR);
                    int localMonth = local_calendar.get(Calendar.MONTH);
                    int localday = local_calendar.get(Calendar.DAY_OF_MONTH);
                    // Skips only when the saved time is earlier than now and on the same day; a
                    // saved time later than now, as after a clock change, lets the request go out.
                    if (calendar.compareTo(local_calendar) > 0) {
                        if (year == localYear && month == localMonth && day == localday) {
                            return;
                        }
                    }
                }
            }

            GetAdvertiseParam param = new GetAdvertiseParam();
            param.setAppName("youwu_android");
            param.setWarehouse(AppConfig.WAREHOUSE_KEY);
            // Screen size as width "x" height in pixels, for example 1080x1920.
            param.setResolution(AndroidUtils.getDisplayWidth() + "x" + AndroidUtils.getDisplayHeight());
            param.setZoneId("427");
            param.setVersion(AppConfig.APP_VERSION);

            AdvertiseCreator.getAdevertiseController().requestGetFirstPageAD(
                    MainPageFragmentActivity.this, param, new VipAPICallback() {
                        @Override
                        public void onSuccess(Object response) {
                            super.onSuccess(response);
                            // A null or empty list shows nothing; otherwise only the first advert
                            // is used and its image loaded.
                            if (response == null) {
                                return;
                            }
                            ArrayList<AdvertisementItem> advetisementItemList = (ArrayList<AdvertisementItem>) response;
                            if (advetisementItemList.isEmpty()) {
                                return;
                            }
                            final AdvertisementItem item = advetisementItemList.get(0);
                            AQueryCallbackUtil.loadImage(item.filename,
                                    new VipAPICallback() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            // Once the bitmap has loaded, the overlay becomes
                                            // visible and fades in over 1500 ms.
                                            final Bitmap b = (Bitmap) response;
                                            mAdImageView.setImageBitmap(b);
                                            mAdWindow.setVisibility(View.VISIBLE);

                                            final AnimationSet alpha_animation_set = new AnimationSet(true);
                                            AlphaAnimation alpha_animation = new AlphaAnimation(0, 1);
                                            alpha_animation_set.addAnimation(alpha_animation);
                                            alpha_animation.setDuration(1500);

                                            TimeZone t = TimeZone.getTimeZone("GMT+08:00");
                                            Calendar calendar = Calendar.getInstance(t);
                                            calendar.setTimeInMillis(System.currentTimeMillis());
                                            // The show time is saved as soon as the image is
                                            // displayed, so a later launch that day skips the
                                            // advert even if it is not closed.
                                            SharedPreferenceUtil.put(MainPageFragmentActivity.this, AD_SHOW_DATE, calendar.getTimeInMillis());
                                            mAdWindow.startAnimation(alpha_animation_set);
                                            mAdImageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping the image hides the overlay and then opens
                                                    // the advert's target.
                                                    mAdWindow.setVisibility(View.GONE);
                                                    SupportAdvertUtils.handleADUrlJump(MainPageFragmentActivity.this, item);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFailed(VipAPIStatus dataInfo) {
                                            super.onFailed(dataInfo);
                                        }

                                        @Override
                                        public void onNetWorkError(VipAPIStatus dataInfo) {
                                            super.onNetWorkError(dataInfo);
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFailed(VipAPIStatus dataInfo) {
                            super.onFailed(dataInfo);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int provideFrameLayoutResId() {
        return R.layout.activity_main_frame;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        mDrawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mSearchView)) {
            Intent intent = new Intent(this, BrandListActivity.class);
            startActivity(intent);
        } else if (v.equals(mHeaderView)) {
            Session.startNormalLogin(this, new SessionCallback() {
                @Override
                public void callback(UserEntity value) {
                    if (Session.isLogin()) {
                        Intent intent = new Intent(MainPageFragmentActivity.this, MineActivity.class);
                        startActivityForResult(intent, PERSONAL_SELECT);
                    }
                }
            });

        } else if (v.equals(mCityView)) {
            Intent intent = new Intent(MainPageFragmentActivity.this, NewCitySelectActitiy.class);
            startActivityForResult(intent, CITY_SELECT);
        } else if (v.getId() == R.id.menu_home) {
            changeTopNavigationBar(BAR_HOME);
        } else if (v.getId() == R.id.menu_near) {
            changeTopNavigationBar(BAR_NEAR_BY);
        } else if (v.getId() == R.id.menu_youcode) {
            YouCodeCreator.getYouCodeFlow();
            YouCodeFlow.enterYouCodeActivity(MainPageFragmentActivity.this, "1");
        } else if (v.getId() == R.id.menu_order) {
            Session.startNormalLogin(MainPageFragmentActivity.this, new SessionCallback() {
                @Override
                public void callback(UserEntity userEntity) {
                    if (Session.isLogin()) {
                        // Refreshes orders before opening the order list at index 0, then logs the
                        // event with page_type "2".
                        Order.refreshOrder(MainPageFragmentActivity.this);
                        ((OrderFlowCustom) OrderCreator.getOrderFlow()).enterMyOrder(MainPageFragmentActivity.this, 0);
                        CpEvent.trig(Cp.event.ALL_ORDER_EVENT, "{\"page_type\":\"2\"}");
                    }
                }
            });
        } else if (v.getId() == R.id.menu_focus) {
            Session.startNormalLogin(MainPageFragmentActivity.this, new SessionCallback() {
                @Override
                public void callback(UserEntity userEntity) {
                    if (Session.isLogin()) {
                        BrandCreator.getBrandFlow().enterMyfavorActivity(MainPageFragmentActivity.this, "0");
                        CpEvent.trig(Cp.event.MY_COLLECT_EVENT, "{\"page_type\":\"2\"}");
                    }
                }
            });
        } else if (v.getId() == R.id.menu_setting) {
            Intent intent = new Intent(MainPageFragmentActivity.this, SettingActivity.class);
            startActivity(intent);
        }

        // Only the tab rows close the drawer, since they change content on this screen.
        if (v.getId() == R.id.menu_home || v.getId() == R.id.menu_near) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * When logged out the dot is hidden. Otherwise it shows whenever the cached unpaid count is
     * non-zero, for example 3. With needRequest the orders are also fetched, and on success the
     * method runs again with false, so the chain stops after one request.
     */
    private void updateOrderTip(boolean needRequest) {
        if (!Session.isLogin()) {
            mOrderTip.setVisibility(View.GONE);
        } else {
            if (needRequest) {
                Order.requestOrders(this, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        updateOrderTip(false);
                    }
                });
            }
            int i = Order.getUnPaidNumber();
            if (i != 0) {
                mOrderTip.setVisibility(View.VISIBLE);
            } else {
                mOrderTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the actions registered in onCreate and keeps cart, header and order dot current;
     * order events use the cached count without a new request.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CustomActionConstants.ACTION_WARE_HOUSE_CHANGED.equals(action)) {
                // A warehouse change clears the local cart and then fetches it again for the new
                // warehouse.
                Cart.clearCart();
                requestCartData();
            } else if (SessionActionConstants.SESSION_LOGOUT.equals(action)) {
                refreshUserInfo(null);
                updateOrderTip(false);
            } else if (OrderActionConstants.ORDER_CREATE_ACTION.equals(action)
                    || OrderActionConstants.ORDERS_REFRESH_ACTION.equals(action)) {
                updateOrderTip(false);
            }
        }

    };


    /**
     * Called on login-state changes, whatever the Boolean value; refreshes the cart, user data,
     * orders and header together.
     */
    private DataObservable<Boolean> mOberserUserLogin = new DataObservable<Boolean>() {
        @Override
        public void onChanged(Boolean infoObj) {
            requestCartData();
            AppDataManager.getinstance().refreshUserInfo();
            updateOrderTip(true);
            refreshUserInfo(YWUserEntityKeeper.getInstance().getmUserInfo());
        }
    };

    /**
     * Shows the chosen city in the drawer without a trailing "市"; for example "广州市" shows as "广州",
     * and a name that is just "市" is left empty and falls back to "广州". Nothing changes if no city
     * is chosen or the view is not found yet.
     */
    private void updateCity() {
        String city = AreaUtils.getCurrentSelectCity();
        if (Utils.notNull(city)) {
            if (city.substring(city.length() - 1, city.length()).equals("市")) {
                city = city.substring(0, city.length() - 1);
            }
            if (mCityView != null) {
                if (TextUtils.isEmpty(city)) {
                    city = "广州";
                }
                final String citytxt = city;
                // Posted to the UI thread because the city save callback in checkCity also calls
                // this method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCityView.setText(getString(R.string.menu_city_txt, citytxt));
                    }
                });

            }
        }
    }

    /**
     * Three cases: logged out shows the login prompt and the not-logged-in avatar as Glide's
     * placeholder; logged in with no info shows the same prompt and avatar directly; otherwise it
     * shows the nickname, or R.string.youwu_vip when none is set, and the avatar.
     */
    private void refreshUserInfo(BaseUserInfo loginInfo) {
        if (!Session.isLogin()) {
            mHeaderName.setText(R.string.youwu_login_tip);
            Glide.with(this)
                    .load("")
                    .placeholder(R.drawable.ic_avatar_not_login)
                    .centerCrop()
                    .crossFade()
                    .into(mHeaderAvatar);



        } else if (null == loginInfo) {
            mHeaderName.setText(R.string.youwu_login_tip);
            mHeaderAvatar.setImageResource(R.drawable.ic_avatar_not_login);
        } else {
            if (!Utils.isNull(loginInfo.nickName)) {
                mHeaderName.setText(loginInfo.nickName);
            } else {
                mHeaderName.setText(R.string.youwu_vip);
            }
            refreshAvatar(loginInfo.avatar);
        }
    }

    /**
     * Prefers the keeper's cached avatar bitmap, drawn as a circle, unless it is missing or
     * recycled. It then loads the url through Glide or falls back to the default avatar. The
     * bitmap comes from the keeper's current user info, while the url comes from the caller.
     */
    private void refreshAvatar(String url) {
        Bitmap bitmap = YWUserEntityKeeper.getInstance().getmUserInfo().avatarBm;
        if (bitmap == null || bitmap.isRecycled()) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this)
                        .load(url)
                        .centerCrop()
                        .crossFade()
                        .into(mHeaderAvatar);
            } else {
                mHeaderAvatar.setImageResource(R.drawable.ic_avatar);
            }
        } else {
            mHeaderAvatar.setImageDrawable(new CircleDrawable(bitmap));
        }
    }
}
