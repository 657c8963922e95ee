/*
 * Manages city selection. It runs one location request at a time and reports its progress through
 * ACTION_LOCATE_FINISH broadcasts. It serves the hot and all city list from a preference cache for
 * up to a day before asking the server. It also keeps a deduplicated, newest-first history of
 * chosen cities in memory and in preferences. setSelectedCity ties these together on a pool
 * thread. Since writeCityToHistory saves only the in-memory list, calling readHistorySelectCity
 * first loads the stored picks so they are kept.
 */
package com.syradex.jalsalia.custom.CitySelect;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.model.entity.BaseCityLoadingData;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.model.entity.HistoryCityMode;
import com.syradex.jalsalia.model.result.CityListResult;
import com.syradex.jalsalia.model.result.HotAllCityResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.thread.ThreadPoolUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.SortUtils;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.statistics.CpEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CitySelectManager
{
    /**
     * True from the start of a location request until its success or failure callback, and blocks
     * a second start in that window.
     */
    private boolean isLocating = false;
    /**
     * Upper bound on the distinct cities that writeCityToHistory keeps.
     */
    private static final int MAX_HISTORY_CITY = 6;
    /**
     * Filled from preferences by readHistorySelectCity and rebuilt newest first by
     * writeCityToHistory; both run synchronized on this instance.
     */
    private List<HistoryCityMode> historyCity = new ArrayList<HistoryCityMode>();

    public CitySelectManager()
    {
    }

    /**
     * Tells the caller of setSelectedCity that the background work has finished; saved runs on the
     * pool thread.
     */
    public interface CitySelectCallback
    {
        public void saved();
    }

    public void startLbs()
    {
        // Calls made while a request is pending do nothing, so listeners get one LOADING broadcast
        // per request.
        if (!isLocating)
        {
            isLocating = true;
            Intent locateIntent = new Intent(CustomActionConstants.ACTION_LOCATE_FINISH);
            // One action carries LOADING, SUCCESS or FAILED under the location_status extra, so a
            // single receiver can follow the whole request.
            locateIntent.putExtra("location_status", BaseCityLoadingData.LoadingStatus.LOADING);
            LocalBroadcasts.sendLocalBroadcast(locateIntent);

            LocationManager.getInstance().restartLocation(new LocationManager.LocationListener()
            {
                @Override
                public void onSuccess()
                {
                    Log.i("CitySelectManager", " location success");
                    Intent locateSuccessIntent = new Intent(CustomActionConstants.ACTION_LOCATE_FINISH);
                    locateSuccessIntent.putExtra("location_status", BaseCityLoadingData.LoadingStatus.SUCCESS);
                    // Cleared before broadcasting, so a receiver that calls isLocated sees the
                    // request as finished.
                    isLocating = false;
                    LocalBroadcasts.sendLocalBroadcast(locateSuccessIntent);
                }

                @Override
                public void onFailed()
                {
                    Log.i("CitySelectManager", " location failed");
                    isLocating = false;
                    Intent locateFailtureIntent = new Intent(CustomActionConstants.ACTION_LOCATE_FINISH);
                    locateFailtureIntent.putExtra("location_status", BaseCityLoadingData.LoadingStatus.FAILED);
                    LocalBroadcasts.sendLocalBroadcast(locateFailtureIntent);
                }
            });
        }
    }

    public boolean isLocated()
    {
        // False while a relocation runs, even if AreaUtils still holds an older GPS city.
        return !isLocating && Utils.notNull(AreaUtils.getmGspCity());
    }

    public void getHotAndAllCity(VipAPICallback callBack)
    {
        // A stamp of 0 means no fetch was recorded. 24*60*60*1000 is 86,400,000 ms, which fits in
        // int arithmetic before it is compared with the long difference. So a 10-hour-old stamp is
        // served locally, and a 25-hour-old one goes to the network.
        long lastRequestTime = PerfersUtils.getHotAndAllCitysLastRequestTime();
        // 24 hours update once
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 24 * 60 * 60 * 1000)
        {
            CityListResult result = readLocalHotAndAllCity();
            // A missing or unparseable cache falls through to the network, even inside the 24-hour
            // window.
            if (result != null)
            {
                callBack.onSuccess(result);
                return;
            }
        }

        requestHotAndAllCity(callBack);
    }

    public void requestHotAndAllCity(final VipAPICallback callBack)
    {
        BaseParam param = new BaseParam();

        AQueryCallbackUtil.get(CommonConfig.GET_HOT_ALL_CITY, param, HotAllCityResult.class, new VipAPICallback()
        {
            @Override
            public void onSuccess(Object response)
            {
                super.onSuccess(response);

                CityListResult result = (CityListResult) response;
                if (result != null)
                {
                    try
                    {
                        // The stamp and the JSON are written before the callback; a serialization
                        // error is only logged, and the fresh result is still delivered.
                        PerfersUtils.setHotAndAllCitysLastRequestTime(System.currentTimeMillis());
                        Gson gson = new Gson();
                        PerfersUtils.setHotAndAllCitys(gson.toJson(result));
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    callBack.onSuccess(result);
                } else
                {
                    // A null body is reported as a failure with code -1, so the caller's callback
                    // still fires.
                    callBack.onFailed(new VipAPIStatus(-1, "request hot and all city failed"));
                }
            }

            @Override
            public void onFailed(VipAPIStatus exception)
            {
                super.onFailed(exception);
                callBack.onFailed(exception);
            }
        });
    }

    /**
     * Returns null for an empty preference or JSON that fails to parse, and getHotAndAllCity
     * treats both as a cache miss.
     */
    private CityListResult readLocalHotAndAllCity()
    {
        CityListResult returnData = null;
        String cityCache = PerfersUtils.getHotAndAllCitys();
        if (!TextUtils.isEmpty(cityCache))
        {
            try
            {
                returnData = JsonUtils.parseJson2Obj(cityCache, CityListResult.class);
            } catch (Exception e)
            {
                returnData = null;
            }
        }

        return returnData;
    }

    /**
     * Rebuilds the in-memory history from preferences, skipping empty names and repeated cities,
     * so the first and newest entry of each city wins. For example, stored A, B, A gives names A,
     * B. Returns null when nothing usable is stored.
     */
    public synchronized CityModel readHistorySelectCity()
    {
        List<HistoryCityMode> list = getHistorySelectCity();
        if (list != null && list.size() > 0)
        {
            // Cleared only when preferences hold entries, so an empty or unreadable store leaves
            // the current list in memory untouched.
            historyCity.clear();

            HashSet<String> citysSet = new HashSet<String>();
            List<String> citysList = new ArrayList<String>();
            for (HistoryCityMode cityMode : list)
            {
                if (!TextUtils.isEmpty(cityMode.city))
                {
                    if (citysSet.add(cityMode.city))
                    {
                        historyCity.add(cityMode);
                        citysList.add(cityMode.getCity());
                    }
                }
            }

            if (citysList.size() > 0)
            {
                CityModel cityModel = new CityModel();
                cityModel.setNames(citysList);
                return cityModel;
            }
        }
        return null;
    }

    /**
     * Adds the pick, sorts by time newest first, then keeps at most MAX_HISTORY_CITY distinct
     * non-empty cities. For example, A(t1), B(t2) plus A(t3) becomes A(t3), B(t2). Finally it
     * overwrites the stored JSON with that list.
     */
    public synchronized void writeCityToHistory(String city, long time)
    {
        HistoryCityMode cityMode = new HistoryCityMode();
        cityMode.city = city;
        cityMode.time = time;

        historyCity.add(cityMode);

        // Sorting before deduplication is what lets the newest entry of a repeated city win.
        SortUtils.sortByLong(historyCity, "getTime", null, null, "DESC");

        List<HistoryCityMode> newHistoryCity = new ArrayList<HistoryCityMode>();
        Set<String> citysSet = new HashSet<String>();
        for (HistoryCityMode hCity : historyCity)
        {
            // Once six cities are collected, the older entries are dropped from memory and from
            // storage.
            if (newHistoryCity.size() < MAX_HISTORY_CITY)
            {
                if (!TextUtils.isEmpty(hCity.city))
                {
                    if (citysSet.add(hCity.city))
                    {
                        newHistoryCity.add(hCity);
                    }
                }
            } else
            {
                break;
            }
        }

        historyCity.clear();
        historyCity = newHistoryCity;

        Gson gson = new Gson();
        PerfersUtils.setHistoryCity(gson.toJson(newHistoryCity));
    }

    /**
     * Parses the stored JSON and sorts it newest first. It returns null for an empty string, an
     * empty list or a parse error, so callers need only one null check.
     */
    private List<HistoryCityMode> getHistorySelectCity()
    {
        List<HistoryCityMode> historyCity = null;
        String historyCityStr = PerfersUtils.getHistoryCity();

        if (!TextUtils.isEmpty(historyCityStr))
        {
            try
            {
                historyCity = JsonUtils.parseJson2List(historyCityStr, HistoryCityMode.class);
                if (historyCity == null || historyCity.size() == 0)
                {
                    return null;
                }
                SortUtils.sortByLong(historyCity, "getTime", null, null, "DESC");
                if (historyCity.size() > MAX_HISTORY_CITY)
                {
                    historyCity = historyCity.subList(0, MAX_HISTORY_CITY - 1);
                }
            } catch (Exception ex)
            {
                return null;
            }
        }
        return historyCity;
    }

    /**
     * Resets memory and the locating flag only; the stored history and the city cache remain.
     */
    public synchronized void clear()
    {
        if (historyCity != null)
        {
            historyCity.clear();
        }
        isLocating = false;
    }

    /**
     * Runs on a pool thread, so the callback and the broadcast arrive off the caller's thread. The
     * history is always written. AreaUtils is updated and select_city_changed is sent only when
     * Utils.isNull reports no current city, or when a city passes Utils.isNull and differs from
     * the current one. type is used only in the statistics event.
     */
    public void setSelectedCity(final int type,
                                final String city, final CitySelectCallback callback)
    {
        ThreadPoolUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Goes through the controller, which forwards to the synchronized
                // writeCityToHistory of the manager held by CitySelectCreator.
                CitySelectCreator.getCitySelectController().writeCityToHistory(
                        city, System.currentTimeMillis());
                // currentSelectCity is null or changed
                if (Utils.isNull(AreaUtils.getCurrentSelectCity())
                        || (!Utils.isNull(city) && !AreaUtils.getCurrentSelectCity().equals(city)))
                {
                    AreaUtils.setCurrentSelectCity(city);
                    // Entries 1 to 4 of the returned array are stored as the city code, province
                    // code, province and area id. A null result leaves the previous values in
                    // AreaUtils.
                    String[] cityInfo = AreaDBManager.getInstance().getAreaInfo(city);
                    if (cityInfo != null)
                    {
                        AreaUtils.setmCurrentCityCode(cityInfo[1]);
                        AreaUtils.setmCurrentProvinceCode(cityInfo[2]);
                        AreaUtils.setProvice(cityInfo[3]);
                        AreaUtils.setmAreaId(cityInfo[4]);
                    }
                    // Read back from AreaUtils after the update above, and the event is sent only
                    // when this code is non-empty.
                    String cityCode = AreaUtils.getCurrentSelectCityCode();
                    if (!TextUtils.isEmpty(cityCode))
                    {
                        // The JSON is built by concatenation, with position_id and city_id both
                        // written as string values.
                        CpEvent.trig(Cp.event.CHOOSE_CITY_EVENT, "{\"position_id\":\"" + type + "\",\"city_id\":\"" + cityCode + "\"}");
                    }
                    Intent intent = new Intent();
                    intent.setAction("select_city_changed");
                    LocalBroadcasts.sendLocalBroadcast(intent);
                }
                if (callback != null)
                {
                    callback.saved();
                }
            }
        });
    }
}
