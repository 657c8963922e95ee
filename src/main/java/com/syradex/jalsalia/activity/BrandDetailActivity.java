/*
 * Shows one brand across four ViewPager pages tied to a bottom SimpleNavigationBar: brand story,
 * store list, store offers and a web page. The intent extras read in onCreate decide the first
 * page and whether navigation is locked. Each page is cast to ContentView so that lifecycle,
 * saved-state and result calls can be forwarded to the page held in mCurreentView. ServiceAsynTask
 * calls fetch the brand logo and add or remove the brand from favourites, then push the outcome to
 * every page. Saved state keeps the login flag, so a restore that finds the user logged out goes
 * through WelcomeActivity.
 */
package com.syradex.jalsalia.activity;

import com.syradex.jalsalia.userdata_push.UserInfoManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.GuidePageAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseMapResp;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.SimpleNavigationBar;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类功能说明 品牌详细
 *
 */
public class BrandDetailActivity extends BaseActivity implements
        SimpleNavigationBar.tableSelectListener {

    /**
     * Loop bound used in onPageSelected when pausing the pages that are not selected.
     */
    private int PAGE_SIZE = 5;
    /**
     * Tab labels and backgrounds share the page order set in initViewPager, with four entries
     * each.
     */
    private final String[] titles = {"品牌介绍", "门店列表", "门店优惠", "线上特卖"};
    private int[] bgs = {R.drawable.corner_menu1, R.drawable.corner_menu2,
            R.drawable.corner_menu2, R.drawable.corner_menu3};
    /**
     * -1 means act_id was never read; a value of 1 or more opens the store offers page first.
     */
    private int mAcdId = -1;
    private String mSn;
    private String mUrl;
    private String mId = "0";
    private LinearLayout mCloseBtn;
    /**
     * The page currently shown; lifecycle, result and saved-state calls are forwarded to it.
     */
    public ContentView mCurreentView;
    private TextView titleTextView;
    private LinearLayout mClose;
    private PopupWindow menuWindow;
    private LayoutInflater inflater;
    private boolean isOnResume;
    private View layout;
    private View rightButton;
    /**
     * Visibility last set through setRightButtonVisable, applied again whenever page 2 is
     * selected.
     */
    private int mVisable;
    private String mNane;
    private BrandStory brandStory;

    /**
     * Filled by getTagInfo and readable by the pages through getLogoUrl.
     */
    protected String mLogoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. If reading throws, for example when the intent
        // has no extras, the fields keep their defaults: mId "0", mAcdId -1, and the others null.
        try {
            mSn = getIntent().getExtras().getString("sn");
            mId = getIntent().getExtras().getString("brand_id");
            mAcdId = getIntent().getExtras().getInt("act_id");
            mNane = getIntent().getExtras().getString("brand_name");
            mUrl = getIntent().getExtras().getString("url");
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_detail);
        initViewPager();
        // With no brand sn, no logo request is made.
        if (mSn != null) {
            getTagInfo();
        }
        lp_account = new CpPage("page_youwu_brand_detail");
    }

    @Override
    protected void onStart() {
        super.onStart();
        CpPage.enter(lp_account);
        CpPage.property(lp_account, mId);
        CpPage.origin(5, "page_youwu_brand_detail");
    }

    @Override
    public void finish() {
        super.finish();
        // The page leave that pairs with the enter in onStart is recorded only when finish is
        // called.
        CpPage.leave(lp_account);
    }

    private void initViewPager() {
        titleTextView = (TextView) findViewById(R.id.textview_title);
        rightButton = findViewById(R.id.title_btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delegates to whichever page is current when the button is clicked.
                mCurreentView.rightButtonClicked();
            }
        });

        navigation = (SimpleNavigationBar) findViewById(R.id.bot_nav);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        views = new ArrayList<View>();
        // The order of these adds fixes positions 0 to 3, which the tab switch, the title lookup
        // and onPageSelected all rely on.
        brandStory = new BrandStory(this, mSn);
        views.add(brandStory);
        View storeListView = new StoreListActivity(this, mSn);
        views.add(storeListView);

        View storesOfferView = new StoresOffer(this, mAcdId, mSn);
        views.add(storesOfferView);

        View webView = null;
        // A non-empty url extra is loaded directly; otherwise the web page is built from the brand
        // sn.
        if (!StringUtil.isEmptyOrNull(mUrl)) {
            webView = new WebViewActivity(this, mUrl, false);
        } else {
            webView = new WebViewActivity(this, mSn);
        }
        views.add(webView);
        viewPager.setAdapter(new GuidePageAdapter(views));
        viewPager.setCurrentItem(0);
        navigation.setMaxSize(4);
        navigation.setButtonString(titles);
        navigation.setOnTableChangeListener(this);
        navigation.setRadioTextColor(getResources().getColorStateList(
                R.drawable.tab_text_p_w));
        navigation.setItemImage(bgs);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Example: act_id 7 opens page 2; act_id 0 with a url opens page 3; with neither, the
        // pager stays on page 0 and tab 0 is selected.
        int curItem = 0;
        if (mAcdId >= 1) {
            curItem = 2;
        } else if (!StringUtil.isEmptyOrNull(mUrl)) {
            curItem = 3;
        } else {
            navigation.setCurrentTab(0);
        }
        viewPager.setCurrentItem(curItem);
        // With no brand sn the tab bar is locked, and onPageSelected pins the pager as well.
        if (StringUtil.isEmptyOrNull(mSn)) {
            navigation.setLocked(true);
        }
        try {
            // The initial page is resumed by hand here; any failure from the cast or the lookup is
            // swallowed.
            mCurreentView = (ContentView) views.get(curItem);
            mCurreentView.onResume();
        } catch (Exception e) {
        }

        ImageButton mLeftBtn = (ImageButton) this.findViewById(R.id.title_back_btn);
        titleTextView.setText(mNane);
        mLeftBtn.setImageResource(R.drawable.arrow_left);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setRightButtonVisable(int visibility) {
        rightButton.setVisibility(visibility);
        mVisable = visibility;
    }

    public void changeTopNavigationBar(int tab, int which) {
        viewPager.setCurrentItem(tab);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // With no brand sn, a non-null url pins the pager to page 3, and an act_id above 0
            // pins it to page 2. The setCurrentItem call fires this listener again with the pinned
            // position, which then falls through to the else branch.
            if (StringUtil.isEmptyOrNull(mSn) && mUrl != null && position != 3) {
                navigation.setCurrentTab(3);
                viewPager.setCurrentItem(3);
            } else if (StringUtil.isEmptyOrNull(mSn) && mAcdId > 0 && position != 2) {
                navigation.setCurrentTab(2);
                viewPager.setCurrentItem(2);
            } else {
                titleTextView.setText(mNane);
                // The right button shows only on page 2, using the visibility a page last set; on
                // every other page it is hidden.
                if (position == 2) {
                    rightButton.setVisibility(mVisable);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                navigation.setCurrentTab(position);
                try {
                    // Resumes the newly selected page and pauses the other indexes; any exception
                    // from the cast or lookup is dropped.
                    mCurreentView = (ContentView) views.get(position);
                    mCurreentView.onResume();
                    for (int i = 0; i < PAGE_SIZE; i++) {
                        if (i != position) {
                            ((ContentView) views.get(i)).onPause();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Maps positions 0 to 3 to fixed labels; any other position returns null.
     */
    public CharSequence getTitle(int position) {
        String textString = null;
        switch (position) {
            case 0:
                textString = "商品名称";
                break;
            case 1:
                textString = "门店列表";
                break;
            case 2:
                textString = "门店优惠";
                break;
            case 3:
                textString = "线上优惠";
                break;
        }
        return textString;
    }

    @Override
    protected void onDestroy() {
        // Only the current page is destroyed here.
        if (mCurreentView != null) {
            mCurreentView.onDestroy();
        }
        super.onDestroy();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        try {
            // mCurreentView can still be null if the initial resume failed; the catch absorbs
            // that.
            mCurreentView.onResume();
        } catch (Exception e) {
        }
        isOnResume = true;
        AppContent.getInstance().cancelAppNotifyCation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCurreentView != null) {
            mCurreentView.onPause();
        }
        isOnResume = false;
        super.onPause();
    }

    public void exitSettings(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful return from login retries adding to favourites, which needs a logged-in
        // user.
        if (requestCode == AppContent.LOGIN_REQUST && resultCode == RESULT_OK) {
            addToFav();
        }
        // Request 0 answered with result 1 closes this screen.
        if (requestCode == 0 && resultCode == 1) {
            this.finish();
        }
        // Every result, including the ones handled above, is also passed to the current page.
        mCurreentView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The login flag is saved before the current page writes its own state into the same
        // bundle.
        boolean isLogin = AppContent.getInstance().getmIsLogin();
        outState.putBoolean("is_login", isLogin);
        super.onSaveInstanceState(outState);
        if (mCurreentView != null) {
            mCurreentView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Example: a bundle saved while logged in, restored while logged out, opens
        // WelcomeActivity with needLogin true.
        if (savedInstanceState.getBoolean("is_login", false) && !AppContent.getInstance().getmIsLogin()) {
            Intent itent = new Intent(this, WelcomeActivity.class);
            itent.putExtra("needLogin", true);
            startActivity(itent);
        }
        if (mCurreentView != null) {
            mCurreentView.onRestoreInstanceState(savedInstanceState);
        }

    }

    @Override
    public void onTableChange(int i, int j) {
        // Tab index i becomes the pager position; j is not used.
        changeTopNavigationBar(i, 0);
    }

    public void addToFav() {
        // When not logged in, nothing is sent; onActivityResult calls addToFav again after a
        // LOGIN_REQUST returns RESULT_OK.
        if (!AppContent.getInstance().checkIsLogin(this)) {
            return;
        }
        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException,
                    JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<String, Object>();

                paras.put("service", "o2o.addMyFavourite.get");
                paras.put("user_id", UserInfoManager.getInstance().getUserID());
                paras.put("brand_sn", mSn);
                return (BaseMapResp) ServiceHelper.getInstance().getData(paras,
                        new TypeToken<BaseMapResp>() {
                        }.getType());
            }

            @Override
            protected void runWithResult(BaseMapResp result) throws Exception {

                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        Map<String, String> map = result.getData();
                        // The reply is keyed by brand sn. Flag "0" means success and marks every
                        // page as a favourite; "1" to "3" give fixed messages; any other value
                        // shows an empty toast.
                        String flag = map.get(mSn);
                        String infoStr = "";
                        if (flag.equals("0")) {
                            for (View view : views) {
                                ((ContentView) view).addFav(true);
                            }
                            infoStr = "关注成功";
                        } else if (flag.equals("1")) {
                            infoStr = "该品牌已经在你的关注列表了";
                        } else if (flag.equals("2")) {
                            infoStr = "该品牌不存在";
                        } else if (flag.equals("3")) {
                            infoStr = "添加出现异常";
                        }
                        Toast.makeText(BrandDetailActivity.this, infoStr, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-zero code shows the server message, while failures with a numeric
                    // error code arrive in runWithError instead.
                    ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, result.getMessage());
                }
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode)
                    throws Exception {
                ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, iErrorCode);
            }
        }.execute();
    }

    /**
     * Mirrors addToFav with the remove service; flag "0" clears the favourite mark on every page.
     */
    public void removeToFav() {
        if (!AppContent.getInstance().checkIsLogin(this)) {
            return;
        }
        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException,
                    JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<String, Object>();
                paras.put("service", "o2o.removeMyFavourite.get");
                paras.put("user_id", UserInfoManager.getInstance().getUserID());
                paras.put("brand_sn", mSn);
                return (BaseMapResp) ServiceHelper.getInstance().getData(paras,
                        new TypeToken<BaseMapResp>() {
                        }.getType());
            }

            @Override
            protected void runWithResult(BaseMapResp result) throws Exception {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        Map<String, String> map = result.getData();
                        String flag = map.get(mSn);

                        String infoStr = "";
                        if (flag.equals("0")) {
                            for (View view : views) {
                                ((ContentView) view).addFav(false);
                            }
                            infoStr = "已取消";
                        } else if (flag.equals("1")) {
                            infoStr = "该品牌不在你的关注列表";
                        } else if (flag.equals("2")) {
                            infoStr = "该品牌不存在";
                        } else if (flag.equals("3")) {
                            infoStr = "取消出现异常";
                        }
                        Toast.makeText(BrandDetailActivity.this, infoStr, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, result.getMessage());
                }
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode)
                    throws Exception {
                ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, iErrorCode);
            }
        }.execute();
    }

    /**
     * Assigned in initViewPager; views holds the four pages in position order.
     */
    private SimpleNavigationBar navigation;
    private ViewPager viewPager;
    private ArrayList<View> views;


    private void getTagInfo() {
        new ServiceAsynTask<BaseResponse<Map<String, String>>>() {

            @Override
            protected BaseResponse<Map<String, String>> callService()
                    throws IOException, JsonParseException, AssertionError,
                    BizException {
                Map<String, Object> paras = new HashMap<String, Object>();
                paras.put("brand_sn", mSn);
                paras.put("service", "o2o.getInfoByTag.get");
                // Uses getDataNew with a generic BaseResponse, unlike the favourite calls, which
                // use getData.
                return (BaseResponse) ServiceHelper.getInstance().getDataNew(paras,
                        new TypeToken<BaseResponse<Map<String, String>>>() {
                        }.getType());
            }

            @Override
            protected void runWithResult(BaseResponse<Map<String, String>> result)
                    throws Exception {
                if (result != null) {
                    if (result.getCode() == 0) {
                        Map<String, String> map = result.getData();
                        // The logo URL is stored for getLogoUrl and then pushed to every page.
                        mLogoUrl = map.get("brand_logo");
                        Log.i("*********brand_name*********", map.get("brand_name"));
                        for (View view : views) {
                            ((ContentView) view).getLogoSucc(mLogoUrl);
                        }
                    }
                } else {
                    // A null result is reported with error code 0.
                    ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, 0);
                }
            }

            @Override
            protected void runWithError(BaseResponse<Map<String, String>> result,
                                        int iErrorCode) throws Exception {
                ErrLogShowUtil.showErrowLog(BrandDetailActivity.this, iErrorCode);
            }
        }.execute();
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }
}
