/*
 * Records one app start-up as two records. summit first has build gather device, network, carrier,
 * location and user fields into an LClientParam. It then rolls a per-month counter set kept in
 * LogConfig and bumps the start counter. Last, it records a ClientMonitor mapped from the same
 * data and the LClientParam itself. The static startFrom and AppName setters write into one lazily
 * created instance whose fields build reads, so they only take effect if they are called before
 * summit.
 */
package com.jalsalia.sdk.viplog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.LClientParam;
import com.jalsalia.sdk.viplog.param.auto.ClientMonitor;

import java.util.Calendar;

public class CpClient
{

    public static final String FROM_ALIPAY="2";
    public static final String FROM_NORMAL="0";
    public static final String FROM_NOTIFY="1";
    private static CpClient client;
    private String app_name;
    private String start_from = FROM_NORMAL;

    /**
     * Lazily creates the single instance that holds the values set by startFrom and AppName.
     */
    private static CpClient getIns()
    {
        if (client == null)
        {
            client = new CpClient();
        }
        return client;
    }
    
    public static void startFrom(String from)
    {
        getIns().start_from = from;
    }
    
    public static void AppName(String name)
    {
        getIns().app_name = name;
    }

    public static void summit(Context context)
    {

        LClientParam client = getIns().build(context);

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(Long.valueOf(client.app_create_time));
        // Calendar.MONTH is zero-based, so January yields a key ending in "-0". Any change of year
        // or month makes the key differ from the stored "log_month".
        String y_m = cl.get(Calendar.YEAR) + "-" + cl.get(Calendar.MONTH);
        String old_ym = LogConfig.getValueByKey(context, "log_month", String.class);
        // Reset the monthly counters when a new month starts
        if (!y_m.equals(old_ym))
        {
            // All three counters go back to 0 and the new month key is stored. Without storing the
            // key, the counters would be reset on every start-up.
            LogConfig.addConfigInfo(context, "start_time", 0L);
            LogConfig.addConfigInfo(context, "page_time", 0L);
            LogConfig.addConfigInfo(context, "activity_time", 0L);
            LogConfig.addConfigInfo(context, "log_month", y_m);
        }

        long times = LogConfig.getValueByKey(context, "start_time", Long.class);
        LogConfig.addConfigInfo(context, "start_time", times + 1L);
        // The ClientMonitor is built from the LClientParam that build has already filled, so both
        // records carry the same start-up time and session.
        DataStrategy.Record(getIns().buidAutoMonitor(client));
        DataStrategy.Record(client);
    }

    private static String formalValue(String value)
    {
        if (value == null || value.length() <= 0) return null;
        return value;
    }

    public static void validateVipRuid(Context context)
    {
        String vipruid = LogConfig.getValueByKey(context, "vipruid", String.class);
        // The current time is shifted by the configured deviation, the same way the event
        // timestamps are.
        long nowDate = System.currentTimeMillis() + LogConfig.self().getTime_deviation();
        long deadlineLong = LogConfig.getValueByKey(context, "vipruid_expire_time", Long.class);
        // The stored id is cleared only when one exists and its expiry time has passed. Clearing
        // writes an empty id and an expiry of 0.
        if (vipruid != null && nowDate > deadlineLong)
        {
            LogConfig.addConfigInfo(context, "vipruid", "");
            LogConfig.addConfigInfo(context, "vipruid_expire_time", 0L);
        }
    }

    /**
     * 自动采集数据
     */
    private ClientMonitor buidAutoMonitor(LClientParam client)
    {
        // Copies build's fields under the monitor's names. For example, the connection status in
        // source_channel becomes network, app_source becomes app_channel and campain_id becomes
        // campaign_id. User id, login name and province are read fresh from LogConfig, and empty
        // values become null.
        ClientMonitor param = new ClientMonitor();
        param.session_id = client.session_id;
        param.mid = client.mid;
        param.startup_time = client.app_create_time;
        param.startup_method = client.start_from;
        param.app_name = client.app_name;
        param.app_version = client.app_version;
        param.app_channel = client.app_source;
        param.campaign_id = client.campain_id;
        param.os = client.opsystem;
        param.os_version = client.opsystem_version;
        param.model = client.phone_model;
        param.resolution = client.screen_resolution;
        param.latitude = client.latitude;
        param.longitude = client.longitude;
        param.warehouse = client.warehouse;
        param.service_provider = client.service_providers;
        param.network = client.source_channel;
        param.user_id = formalValue(LogConfig.self().user_id);
        param.login_name = formalValue(LogConfig.self().login_name);
        param.province = formalValue(LogConfig.self().provinceID);
        param.device_token = client.device_token;

        return param;
    }

    /**
     * 主动采集数据
     */
    @SuppressWarnings("deprecation")
    private LClientParam build(Context context)
    {

        LClientParam param = new LClientParam();
        // The start-up time is in epoch milliseconds plus the configured deviation. summit later
        // parses it back to pick the month.
        param.app_create_time = Long.toString(System.currentTimeMillis() + LogConfig.self().getTime_deviation());
        param.app_name = app_name;
        param.app_version = LogConfig.self().getApp_version();
        param.screen_resolution = LogConfig.self().getScreenWidth(context) + "*"
                + LogConfig.self().getScreenHeight(context);
        param.campain_id = LogConfig.self().getStandbyId();

        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectManager.getActiveNetworkInfo();
        // With no active network the status is "unconnected". Wi-Fi gives "wifi", and every other
        // network type gives "wwan".
        String connection_status = "unconnected";
        if (info != null)
        {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                connection_status = "wifi";
            } else
            {
                connection_status = "wwan";
            }
        }
        param.source_channel = connection_status;
        String service_providers = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null)
        {
            String oper = manager.getSimOperator();
            // The check is whether the SIM operator code is a prefix of each literal, tried in
            // order. So a code of "4600" matches the first branch, and an unmatched code leaves
            // the provider null.
            if (oper != null && oper.length() > 1)
            {
                if ("46000".startsWith(oper) || "46002".startsWith(oper))
                {
                    service_providers = "CMCC";
                } else if ("46001".startsWith(oper))
                {
                    service_providers = "CUCC";
                } else if ("46003".startsWith(oper))
                {
                    service_providers = "CTCC";
                }
            }
        }

        Cursor c = null;
        try
        {
            ContentResolver conRes = context.getContentResolver();
            // Reads the APN of the current carrier row. Any failure, such as a refused query or a
            // null cursor, is swallowed, and apn stays unset.
            c = conRes.query(Uri.parse("content://telephony/carriers"), null, "current = ?", new String[] { "1" }, null);
            if (c.moveToFirst())
            {
                param.apn = c.getString(c.getColumnIndex("apn"));
            }
        } catch (Exception e)
        {
        } finally
        {
            // The cursor is closed on both the success and the failure path.
            if (c != null)
            {
                c.close();
            }
        }

        param.service_providers = service_providers;

        param.location = formalValue(LogConfig.self().provinceID);
        param.session_id = LogConfig.self().session_id;
        param.longitude = LogConfig.getValueByKey(context, "log_longitude", String.class);
        param.latitude = LogConfig.getValueByKey(context, "log_latitude", String.class);
        param.warehouse = LogConfig.self().getWarehouse();

        param.vipruid = formalValue(LogConfig.self().getUserID());
        param.user_group = formalValue(LogConfig.self().user_group);
        param.app_source = LogConfig.self().getYoumengID();
        param.mid = LogConfig.self().getMid();

        try
        {
            // A failure to read the device id is swallowed, and imei is left null.
            param.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e)
        {
        }
        // device_token holds the same value as mid.
        param.device_token = param.mid;
        param.start_from = start_from;
        return param;
    }

}
