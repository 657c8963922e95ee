/*
 * Shows the cities of one province, fetched from the server, and returns the one the user picks.
 * onCreate reads provinceId from the launching intent and requests the list. The callback refills
 * listCityName, which backs the adapter, with the response map's values. Pull-to-refresh repeats
 * the same request, and a tap returns the city name as the "cityname" result extra and finishes.
 * Entry and exit are logged through CpPage under one page name.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.syradex.jalsalia.newmodel.BaseMapResp;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.webservice.CommonRequst;
import com.syradex.jalsalia.widget.PullToListView;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 类描述 : 获得城市列表
 */
public class SelectCityActivityNew extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, PullToListView.OnUpdateListListener {
    private PullToListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> listCityName = new ArrayList<String>();
    /**
     * Stays 0 when the intent has no provinceId extra, and 0 is then sent in the request.
     */
    private int provinceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagpiclist);

        init();

        provinceId = getIntent().getIntExtra("provinceId", 0);
        getCityList(provinceId);
        
        CpPage lp_account = new CpPage("page_youwu_city");
		   CpPage.enter(lp_account);
    }

	/**
	 * Logging the exit here pairs with the enter in onCreate for every path that calls finish,
	 * including the back button and a returned result.
	 */
	@Override
	public void finish() {
		super.finish();
		 CpPage lp_account = new CpPage("page_youwu_city");
		 CpPage.leave(lp_account);
	}
    
    
    private void init() {
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setOnClickListener(this);

        TextView textviewTitle = (TextView) findViewById(R.id.textview_title);
        textviewTitle.setText("选择城市");

        listView = (PullToListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(this, R.layout.item_listview_selectcity, listCityName);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getCityList(int provinceId) {
        CommonRequst commonRequst = new CommonRequst(new CommonRequst.RequestLisener() {
            @Override
            public void onResult(BaseResponse resp) {
                // Stops both the refresh and load-more indicators before the response is checked,
                // so they end on success, error or a null response alike.
                finishLoad();
                if (resp != null) {
                    // 成功返回
                    if (resp.getCode() == 0) {
                        Map<String, String> dataMap = ((BaseMapResp) resp).getData();
                        // An empty map keeps the current list, so a refresh that returns nothing
                        // does not blank the screen.
                        if (dataMap.size() != 0) {
                            listCityName.clear();
                            // Only the map values, the city names, are kept; the keys are dropped.
                            Collection<String> valuecollection = dataMap.values();
                            listCityName.addAll(valuecollection);
                            Log.i("provinceSize********************************", listCityName.size()
                                    + "");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ErrLogShowUtil.showErrowLog(SelectCityActivityNew.this,
                                JalsaLiaException.getErrorTipMessage(resp.getCode(), resp.getMessage()));
                    }
                } else {
                    // A null response is reported with error code 0.
                    ErrLogShowUtil.showErrowLog(SelectCityActivityNew.this, 0);
                }
            }
        });
        commonRequst.getCityList(provinceId);
    }

    @Override
    public void onRefresh() {
        getCityList(provinceId);
    }

    @Override
    public void onLoadMore() {
        // No paging is done; load-more only stops its indicator.
        finishLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of list indices: position 1 reads listCityName index 0.
        String cityName = listCityName.get(position-1);
        returnResult(cityName);
    }

    void returnResult(String sdata) {
        Intent result = new Intent();
        result.putExtra("cityname", sdata);
        // The province screens read the "cityname" extra.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult gives the caller a null data intent, which both province
        // screens ignore.
        finish();
    }

    private void finishLoad() {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
}
