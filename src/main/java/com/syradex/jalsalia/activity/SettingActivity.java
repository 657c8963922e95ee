/*
 * Shows the settings screen: a label with the image cache size, a switch for push notifications,
 * rows that open other screens or companion apps, and logout and change-password rows shown only
 * while logged in. On creation, init wires the listeners, reads the stored push preference and
 * starts a background task that walks the cache directory and formats its size for the label.
 * Every click lands in onClick, which switches on the view id. Changes to the switch go to
 * onCheckedChanged, which starts or stops push and stores the choice under push_notification.
 * Login-dependent rows are set in init, onResume and logoOut.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.google.gson.JsonParseException;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.ChangePasswordActivity;
import com.syradex.jalsalia.activitynew.NotificationActivity;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.widget.SwitchButton.SwitchButton;
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener
{

    private TextView txt_no_new;

    private TextView about;

    private TextView txt_new;

    private View layout_ps;
    /**
     * 缓存大小
     */
    private TextView txt_cachenum;

    private SwitchButton sb_notify;

    private ProgressBar pb_loading;

    private View logout;
    
    /**
     * App-wide singleton, read here only for the login flag that decides whether the logout and
     * change-password rows appear.
     */
    AppContent appContent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Must be set before init runs, because init reads the login flag from it.
        appContent = AppContent.getInstance();
        init();
        lp_account = new CpPage("page_youwu_user_setting");
        
    }

    private void init()
    {
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setImageResource(R.drawable.arrow_left);
        mBackBtn.setOnClickListener(this);

        TextView mTitle = (TextView) findViewById(R.id.textview_title);
        mTitle.setText("设置");

        txt_cachenum = (TextView) findViewById(R.id.txt_cachenum);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.layout_clearcache).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);

        sb_notify = (SwitchButton) findViewById(R.id.sw_notification);
        // The stored value is applied before the listener is attached on the next line, so
        // restoring it does not start or stop the push service.
        sb_notify.setChecked(PreferencesUtils.getValueByKey(this, "push_notification", Boolean.class));
        sb_notify.setOnCheckedChangeListener(this);

        layout_ps = findViewById(R.id.layout_ps);
        layout_ps.setOnClickListener(this);

        logout = findViewById(R.id.txt_logout);
        logout.setOnClickListener(this);
        // The same visibility rule is applied again in onResume and in logoOut.
        if (appContent.getmIsLogin())
        {
            logout.setVisibility(View.VISIBLE);
            layout_ps.setVisibility(View.VISIBLE);
        }
        else
        {
            logout.setVisibility(View.GONE);
            layout_ps.setVisibility(View.GONE);
        }

        findViewById(R.id.layout_vip).setOnClickListener(this);
        findViewById(R.id.layout_lux).setOnClickListener(this);
        findViewById(R.id.layout_tuan).setOnClickListener(this);

        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // Starts in the idle state: the progress bar is hidden and the size label is shown,
        // keeping its layout text until the background task fills it.
        setCleanStatus(false);

        getTotolCacheSize();
    }

    /**
     * 正在清除状态
     * @param isCleaning
     */
    private void setCleanStatus(boolean isCleaning)
    {
        if (isCleaning)
        {
            pb_loading.setVisibility(View.VISIBLE);
            txt_cachenum.setVisibility(View.GONE);
        }
        else
        {
            pb_loading.setVisibility(View.GONE);
            txt_cachenum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Measures the cache off the UI thread. callService does the directory walk, and runWithResult
     * puts the formatted text into the label's string template. An error leaves the label
     * unchanged.
     */
    private void getTotolCacheSize()
    {
        new ServiceAsynTask<String>()
        {

            @Override
            protected String callService() throws IOException, JsonParseException, AssertionError, BizException
            {
                // Concatenating with an empty string turns the CharSequence from getShowCache into
                // the String the task returns.
                return "" + getShowCache(getCurrentCacheSize(AQUtility.getCacheDir(SettingActivity.this)));
            }

            @Override
            protected void runWithError(String result, int iErrorCode) throws Exception
            {

            }

            @Override
            protected void runWithResult(String result) throws Exception
            {
                txt_cachenum.setText(String.format(getString(R.string.cache_to_clear), result));
            }
        }.execute();
    }

    /**
     * Formats a byte count. From 1 MiB up it gives megabytes to one decimal, e.g. 2,621,440 bytes
     * becomes round(25.0002)/10 = 2.5, shown as "2.5M". Below that it gives whole kilobytes,
     * truncated, e.g. 512,000 becomes "500KB" and 1,048,575 becomes "1023KB".
     */
    private CharSequence getShowCache(long size)
    {
        int dist = 0;
        String s;
        if (size >= (1024 * 1024))
        {
            // Dividing by 104857, about a tenth of a MiB, and rounding gives a count of tenths;
            // the division by 10.0 turns that back into megabytes.
            double dis = Math.round(size / 104857.0) / 10.0;
            s = dis + "M";
        }
        else
        {
            dist = (int) (size / 1024);
            s = dist + "KB";
        }
        return s;
    }

    /**
     * Sums the file lengths under f, recursing into each subdirectory. Directory entries
     * themselves add nothing.
     */
    private long getCurrentCacheSize(File f)
    {
        File[] list = f.listFiles();
        long size = 0;
        // listFiles returns null when f is not a directory or cannot be read, and that case counts
        // as 0 bytes.
        if (list != null)
            for (File file : list)
            {
                if (file.isDirectory())
                {
                    size += getCurrentCacheSize(file);
                }
                else
                {
                    size += file.length();
                }
            }
        return size;
    }

    /**
     * Launches the app with the given package if it is installed. Otherwise it opens downLoadUrl
     * with a VIEW intent and lets the system pick the handler.
     */
    private void openRecommendApp(String packageName, String downLoadUrl)
    {
        try
        {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // If the package is not installed, getLaunchIntentForPackage returns null and
            // startActivity throws, which sends control to the catch block.
            startActivity(intent);
        }
        catch (Exception e)
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri download_url = Uri.parse(downLoadUrl);
            intent.setData(download_url);
            startActivity(intent);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.layout_notification:
            Intent intentnf = new Intent(this, NotificationActivity.class);
            startActivity(intentnf);
            break;
        case R.id.layout_ps:
            Intent editbIntent = new Intent(this, ChangePasswordActivity.class);
            startActivity(editbIntent); 
            break;
        case R.id.layout_clearcache:
            // With both limits at zero, the library's async cleaner is asked to shrink the cache
            // down to nothing.
            long triggerSize = 0;
            long targetSize = 0;
            AQUtility.cleanCacheAsync(this, triggerSize, targetSize);
            setCleanStatus(true);
            // The delayed reset does not wait on the cleaner. After a fixed 4000 ms it hides the
            // progress bar, shows "0M" and shows a toast saying the cache is cleared.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setCleanStatus(false);
                    txt_cachenum.setText(String.format(getString(R.string.cache_to_clear), "0M"));
                    ToastUtils.showToast(SettingActivity.this, "缓存已清除");
                }
            }, 4000);
            break;
        case R.id.layout_about:
            Intent intentabout = new Intent(this, com.syradex.jalsalia.activitynew.AboutActivity.class);
            startActivity(intentabout);
            break;
        case R.id.txt_logout:
            logoOut();
            break;
        case R.id.layout_vip:
            openRecommendApp("com.achievo.jalsalia", "http://m.store.example/download-android_shop.html");
            break;
        case R.id.layout_tuan:
            openRecommendApp("com.purchase.jalsalia", "http://m.store.example/download-android_day.html");
            break;
        case R.id.layout_lux:
            openRecommendApp("com.jalsalia.vipclub", "http://m.store.example/download-android_lux.html");
            break;
        case R.id.title_back_btn:
            finish();
            break;
        }

    }

    private void logoOut()
    {
        // The toast is shown first, then UserInfoManager ends the session. The login-only rows are
        // hidden here because onResume does not run again while this screen stays in front.
        ToastUtils.showToast(SettingActivity.this, "已退出登录");

        UserInfoManager.getInstance().logout(SettingActivity.this);
        logout.setVisibility(View.GONE);
        layout_ps.setVisibility(View.GONE);

    }

    @Override
    protected void onResume()
    {
        // Checks the login flag again each time the screen returns to the foreground, so a login
        // state changed on another screen shows up here.
        if (appContent.getmIsLogin())
        {
            logout.setVisibility(View.VISIBLE);
            layout_ps.setVisibility(View.VISIBLE);

        }
        else
        {
            logout.setVisibility(View.GONE);
            layout_ps.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only the notification switch is handled; any other id falls to the empty default.
        int tag = buttonView.getId();
        switch (tag)
        {
        case R.id.sw_notification:
            // Starts or stops the push service to match the switch, then stores the new state so
            // init restores it next time.
            if (isChecked)
                NotificationManage.startPushService(this);
            else
                NotificationManage.shutdownPush(this);
            PreferencesUtils.addConfigInfo(this, "push_notification", isChecked);
            break;
        default:

            break;
        }
    }

}
