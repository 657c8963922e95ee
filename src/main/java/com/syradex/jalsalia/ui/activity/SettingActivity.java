/*
 * Builds the settings screen: feedback, customer service, about, a notification switch, cache
 * clearing and logout. The base class drives setup through initView, initListener and initData;
 * initListener uses mLayoutCustomservice, which only initView assigns, so initView must run first.
 * The cache size is measured on a background task that walks the cache folder recursively, and the
 * byte count is then formatted as megabytes or kilobytes into txt_cachenum. Logout asks for
 * confirmation, starts a token revoke, clears the session and closes the screen.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.custom.RevokeTokenCreator;
import com.syradex.jalsalia.customservice.ui.activity.CustomServiceActivity;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

import java.io.File;

/**
 * 功能描述:设置界面<br/>
 * <menu>
 * <p/>
 * <li>意见反馈</li>
 * <li>联系客服</li>
 * <li>消息通知开关</li>
 * <li>清理缓存</li>
 * <li>关于优物</li>
 * <li>退出登录</li>
 * </menu>
 */
public class SettingActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Shows the formatted cache size; setCleanStatus swaps it with pb_loading, so only one of the
     * two is visible at a time.
     */
    private TextView txt_cachenum;
    private SwitchCompat mAccessNotice;
    /**
     * Visible only while Session reports a login at startup; logoOut hides it again.
     */
    private View logout;

    private View mLayoutCustomservice;
    private ProgressBar pb_loading;
    /**
     * Created at the end of initView; onStart checks it for null before reporting the page.
     */
    private CpPage mCpPage;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        // The clear-cache, about and feedback rows all route to onClick by view id; the logout
        // view gets its listener in initView.
        findViewById(R.id.layout_clearcache).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_main_feedbook).setOnClickListener(this);
        mLayoutCustomservice.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Returns at once; the text is filled in later by the background task's onPostExecute.
        getTotolCacheSize();
        // The change listener is already attached in initView, so if this changes the switch
        // state, onCheckedChanged runs and writes the value it just read back to AppConfig.
        mAccessNotice.setChecked(AppConfig.isReceiveNotification(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle(R.string.youwu_setting);
        // Must be assigned here because initListener dereferences it.
        mLayoutCustomservice = findViewById(R.id.layout_main_customservice);

        txt_cachenum = (TextView) findViewById(R.id.txt_cachenum);
        mAccessNotice = (SwitchCompat) findViewById(R.id.sw_notification);
        mAccessNotice.setOnCheckedChangeListener(this);

        logout = findViewById(R.id.txt_logout);
        logout.setOnClickListener(this);
        if (Session.isLogin()) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }

        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // Starts with the spinner hidden and the cache text shown; no shown call passes true.
        setCleanStatus(false);

        mCpPage = new CpPage(Cp.page.USER_SETTING_PAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ~~ 页面埋点
        if (mCpPage != null) {
            // onStart runs each time the screen becomes visible again, for example on return from
            // the about page, so a page entry is recorded each time.
            CpPage.enter(mCpPage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clearcache:
                // The clearing runs asynchronously; the label is set to 0M right away, without
                // waiting for it to finish or measuring the folder again.
                AQUtility.cleanCacheAsync(this, 0, 0);
                setCleanStatus(false);
                txt_cachenum.setText(String.format(
                        getString(R.string.cache_to_clear), "0M"));
                CpEvent.trig(Cp.event.WIPE_CACHE_EVENT);
                break;
            case R.id.layout_about:
                Intent intentabout = new Intent(this, AboutActivity.class);
                startActivity(intentabout);
                break;
            case R.id.layout_main_customservice:
                Intent intentservice = new Intent(this, CustomServiceActivity.class);
                startActivity(intentservice);
                break;
            case R.id.layout_main_feedbook:
                Intent intentfeedbook = new Intent(this, NewFeedbackActivity.class);
                startActivity(intentfeedbook);
                break;
            case R.id.txt_logout:
                CustomDialogBuilder dialog = new CustomDialogBuilder(this);
                dialog.text(R.string.confirm_exit)
                        .leftBtn(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both callbacks only defer to the superclass, and the steps below
                                // do not wait for the revoke result.
                                RevokeTokenCreator.getRevokeTokenCotroller().revokeToken(new VipAPICallback() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        super.onSuccess(responseObj);
                                    }

                                    @Override
                                    public void onFailed(VipAPIStatus error) {
                                        super.onFailed(error);
                                    }
                                });
                                // The local session is cleared and the screen closed right after
                                // the revoke request is started.
                                logoOut();
                                CpEvent.trig(Cp.event.USER_LOGOUT_EVENT);
                                SettingActivity.this.finish();
                            }
                        })
                        .rightBtn(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the session and hides the logout entry; in the confirm path the activity finishes
     * right afterwards.
     */
    private void logoOut() {
        Session.logout();
        logout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once, including one caused by setChecked in initData.
        AppConfig.setReceiveNotification(this, isChecked);
    }

    @SuppressWarnings("deprecation")
    private void setCleanStatus(boolean isCleaning) {
        if (isCleaning) {
            pb_loading.setVisibility(View.VISIBLE);
            txt_cachenum.setVisibility(View.GONE);

        } else {
            pb_loading.setVisibility(View.GONE);
            txt_cachenum.setVisibility(View.VISIBLE);

        }
    }

    // 获取缓存大小
    private void getTotolCacheSize() {
        // doInBackground walks the folder off the main thread, and onPostExecute writes the result
        // on the UI thread; the null check guards the label.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (txt_cachenum != null) {
                    txt_cachenum.setText(String.format(
                            getString(R.string.cache_to_clear), result));
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                // Concatenating with a string turns the CharSequence from getShowCache into the
                // String result.
                return "" + getShowCache(getCurrentCacheSize(AQUtility.getCacheDir(SettingActivity.this)));
            }

        }.execute();
    }

    /**
     * Sizes of at least 1 MiB become rounded megabytes, for example 3,500,000 bytes / 1,048,576 =
     * 3.34, which rounds to "3.0M". Since i is a double, a trailing ".0" is always kept. Zero or
     * less gives "0M". Anything else becomes kilobytes, so 512,000 bytes gives "500.0KB", and
     * 1,048,575 bytes rounds to "1024.0KB".
     */
    private CharSequence getShowCache(long currentCacheSize) {
        String returnString = "";
        if (currentCacheSize >= 1024 * 1024) {
            double i = currentCacheSize / (1024.0 * 1024);
            i = Math.round(i);
            returnString = i + "M";
        } else if (currentCacheSize <= 0) {
            returnString = "0M";
        } else {
            double i = currentCacheSize / (1024.0);
            i = Math.round(i);
            returnString = i + "KB";
        }
        return returnString;
    }

    /**
     * 取得缓存的大小
     */
    private long getCurrentCacheSize(File cacheDir) {
        // Adds file lengths and recurses into subfolders; listFiles returns null for a
        // non-directory or a read error, and that folder then counts as 0.
        long cacheSize = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    cacheSize += getCurrentCacheSize(f);
                } else {
                    cacheSize += f.length();
                }

            }
        }
        return cacheSize;
    }
}
