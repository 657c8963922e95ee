/*
 * Fetches the province list from the server and lets the user pick one. It then opens
 * SelectCityActivityNew for that province and returns both names to its caller. The response map
 * fills two parallel lists, names for display and ids for the city request. A tap parses the
 * matching id and remembers the name, and the screen waits for the "cityname" result before
 * finishing with "province" and "city" extras.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述 : 获得省份列表
 */
public class SelectProvinceActivityNew extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, PullToListView.OnUpdateListListener {
    private PullToListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Backs the adapter; index i here matches index i in listProvinceId.
     */
    private List<String> listProvinceName = new ArrayList<String>();
    /**
     * Map keys kept as strings; each one must parse as an int when it is selected.
     */
    private List<String> listProvinceId = new ArrayList<String>();
    /**
     * Name of the last tapped province, read in returnResult.
     */
    String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagpiclist);

        init();

        getProvinceList();
    }

    private void init() {
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setOnClickListener(this);

        TextView textviewTitle = (TextView) findViewById(R.id.textview_title);
        textviewTitle.setText("选择省份");

        listView = (PullToListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(this, R.layout.item_listview_selectcity, listProvinceName);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getProvinceList() {
        CommonRequst commonRequst = new CommonRequst(new CommonRequst.RequestLisener() {
            @Override
            public void onResult(BaseResponse resp) {
                // Stops both indicators first, so they end whatever the response is.
                finishLoad();
                if (resp != null) {
                    // 成功返回
                    if (resp.getCode() == 0) {
                        Map<String, String> dataMap = ((BaseMapResp) resp).getData();
                        // An empty map leaves both lists as they were.
                        if (dataMap.size() != 0) {
                            listProvinceName.clear();
                            listProvinceId.clear();
                            // keySet and values of the same unchanged map iterate in the same
                            // order, so after both addAll calls the id at index i belongs to the
                            // name at index i.
                            Set<String> keycollection = dataMap.keySet();
                            Collection<String> valuecollection = dataMap.values();
                            listProvinceName.addAll(valuecollection);
                            listProvinceId.addAll(keycollection);
                            Log.i("provinceSize********************************", listProvinceName
                                    .size()
                                    + "");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ErrLogShowUtil.showErrowLog(SelectProvinceActivityNew.this,
                                JalsaLiaException.getErrorTipMessage(resp.getCode(), resp.getMessage()));
                    }
                } else {
                    // A null response is reported with error code 0.
                    ErrLogShowUtil.showErrowLog(SelectProvinceActivityNew.this, 0);
                }
            }
        });
        commonRequst.getProvinceList();
    }

    @Override
    public void onRefresh() {
        getProvinceList();
    }

    @Override
    public void onLoadMore() {
        // No paging is done; load-more only stops its indicator.
        finishLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of list indices, so position 1 picks entry 0.
        // Integer.parseInt throws NumberFormatException if the id is not a decimal integer.
        String cityId = listProvinceId.get(position - 1);
        Intent i = new Intent(SelectProvinceActivityNew.this, SelectCityActivityNew.class);
        i.putExtra("provinceId", Integer.parseInt(cityId));
        province = listProvinceName.get(position - 1);
        // Request code 1; onActivityResult checks neither it nor the result code.
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent keeps this screen open, as when the city screen is left by its back
        // button without a result.
        if (data != null) {
            String cityname = data.getStringExtra("cityname");
            returnResult(cityname);
        }
    }

    void returnResult(String sdata) {
        Intent result = new Intent();
        result.putExtra("province", province);
        result.putExtra("city", sdata);
        // The caller receives both "province" and "city".
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void finishLoad() {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
}
