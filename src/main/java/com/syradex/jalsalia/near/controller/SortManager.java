/*
 * Keeps one process-wide category list, loaded on demand with the same endpoint and parameters as
 * NearManager.getSort. initSorts starts a load unless one is already running, as tracked by
 * isLoading. requestSort sends the request and, when the response is a non-empty list, puts a
 * placeholder category first and passes the list to an optional callback. shouldLoadSort tells
 * callers whether the list is still missing or empty, and getSorts returns it, possibly null.
 */
package com.syradex.jalsalia.near.controller;

import android.text.TextUtils;
import android.util.Log;

import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.near.model.entity.NearSortModel;
import com.syradex.jalsalia.near.model.request.NearSortParam;
import com.syradex.jalsalia.near.model.result.NearSortResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;

/**
 * @api: 分类管理
 */
public class SortManager {

    /**
     * Created lazily in getInstance; the static synchronized method makes the null check and the
     * creation one step.
     */
    private static SortManager instance;
    /**
     * Set from every successful response, even a null or empty one, so it can go back to null
     * after a load.
     */
    private ArrayList<NearSortModel> sorts;
    /**
     * Set only by initSorts and cleared by either callback outcome, so repeated initSorts calls
     * during one load send a single request.
     */
    boolean isLoading = false;
    public static synchronized SortManager getInstance ( )
    {
        if( instance == null )
        {
            instance = new SortManager();
        }
        return instance;
    }

    public synchronized void initSorts ( )
    {
        if( !isLoading )
        {
            isLoading = true;
            // No callback is given, so the result is only stored in sorts.
            requestSort(null);
        }
    }

    public synchronized boolean shouldLoadSort ( )
    {
        // True for both null and empty, for example before any load or after a null response.
        return sorts == null || sorts.size() <= 0;
    }

    public ArrayList<NearSortModel> getSorts ( )
    {
        // Not synchronized; returns the stored list itself, which holds the placeholder at index 0
        // once loaded.
        return sorts;
    }

    public interface IrequestSortCallBack {
        void onSuccess(ArrayList<NearSortModel> data);
    }

    /**
     * The caller's callback fires only when the response is a non-empty list. Failures and empty
     * or null responses leave it uncalled. The lock covers sending the request, not the later
     * callback.
     */
    public synchronized void requestSort(final IrequestSortCallBack callBack) {
        getSort(new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Cleared first, so the flag is reset even if the cast below throws.
                isLoading = false;
                sorts = (ArrayList<NearSortModel>) data;
                if (sorts != null && sorts.size() != 0) {
                    // Added only to a non-empty list, unlike NearController.getNearSort, which
                    // also adds it to an empty one. A 3-entry response becomes 4 entries with
                    // categoryId 0 first.
                    NearSortModel all = new NearSortModel();
                    all.categoryId = 0;
                    all.name = "分类";
                    all.parentId = 0;
                    all.sort = 0;
                    sorts.add(0, all);
                    if (callBack != null) {
                        callBack.onSuccess(sorts);
                    }
                }
            }
            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                Log.d("aquery", "requstSort:" + error.getMessage());
                // Failure keeps any earlier sorts list and only lets initSorts try again.
                isLoading = false;
            }
        });
    }

    /**
     * 获取获取分类数据
     */
    private synchronized void getSort(VipAPICallback vipAPICallback) {
        // Same parameters as NearManager.getSort: the city only if one is selected, then fixed
        // level and categoryId.
        NearSortParam param = new NearSortParam();
        String city = AreaUtils.getCurrentSelectCityCode();
        if (!TextUtils.isEmpty(city)) {
            param.cityCode = city;
        }
        param.level = "1";
        param.categoryId = "0";
        AQueryCallbackUtil.get(CommonConfig.GET_SORT_URL, param, NearSortResult.class, vipAPICallback);
    }
}
