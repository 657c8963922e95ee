/*
 * Lets the user pick an area and hands it back through setResult and finish. initData starts
 * getAllAreas under a progress indicator. On success the callback ignores its argument and reads
 * the hot, all-area and district lists back from the near controller. Up to six hot areas fill a
 * three-column grid in the list header, and the list shows a whole-city row followed by area
 * names, then district names. A tap returns areaId or districtId with areaName; on failure a
 * network error shows and the list stays hidden.
 */
package com.syradex.jalsalia.near.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.near.NearCreator;
import com.syradex.jalsalia.near.model.entity.NearAreaModel;
import com.syradex.jalsalia.near.ui.adapter.NearAreaAdapter;
import com.syradex.jalsalia.near.ui.adapter.NearGridAdapter;
import com.syradex.jalsalia.near.ui.view.ScrollLayout;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.SDKSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearAreaActivity extends BaseActivityWrapper implements AdapterView.OnItemClickListener{

    private ListView mListView;
    private NearAreaAdapter mAdapter;
    private View mHeadView;
    private ScrollLayout mScrollLayout;
    private TextView mHotArea;
    private View mHotView;
    private TextView mAllArea;
    /**
     * mType records which list supplies the rows after the whole-city row when one is tapped;
     * setAreaData sets it and updateView picks the heading from it.
     */
    private static final int  TYPE_AREA = 0x01;
    private static final int  TYPE_DISTRICT = 0x02;
    private int mType = TYPE_AREA;
    /**
     * The success callback replaces these with the controller's lists, which may be null, so the
     * fill methods check null and size first.
     */
    private List<NearAreaModel.AreasInfo> hotList = new ArrayList<NearAreaModel.AreasInfo>();
    private List<NearAreaModel.DistrictInfo> districtsList = new ArrayList<NearAreaModel.DistrictInfo>();
    private List<NearAreaModel.AreasInfo> allList = new ArrayList<NearAreaModel.AreasInfo>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.pop_near_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mListView = (ListView)findViewById(R.id.area_listview);
        mHeadView = View.inflate(this,R.layout.pop_area_list_head,null);
        // The header takes list position 0, which is why onItemClick subtracts
        // getHeaderViewsCount.
        mListView.addHeaderView(mHeadView);
        mScrollLayout = (ScrollLayout)mHeadView.findViewById(R.id.near_scroll_view);
        mHotArea = (TextView)mHeadView.findViewById(R.id.hot_area_title_txt);
        mHotView = mHeadView.findViewById(R.id.hot_area_view);
        mAllArea = (TextView)mHeadView.findViewById(R.id.all_area_title_txt);
        mAdapter = new NearAreaAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Hides the hot-area title, divider and grid when hotList is empty, and titles the main list
     * by mType, so it must run after both fill methods.
     */
    private void updateView (){
        if(hotList!=null&&hotList.size()>0){
            mHotArea.setVisibility(View.VISIBLE);
            mHotView.setVisibility(View.VISIBLE);
            mScrollLayout.setVisibility(View.VISIBLE);
        }else{
            mHotArea.setVisibility(View.GONE);
            mHotView.setVisibility(View.GONE);
            mScrollLayout.setVisibility(View.GONE);
        }
        if (mType == TYPE_AREA){
            mAllArea.setText(R.string.near_pop_all_area);
        }else if(mType == TYPE_DISTRICT){
            mAllArea.setText(R.string.near_pop_district);
        }
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }


    private void getData() {
        SDKSupport.showProgress(this);
        NearCreator.getNearController().getAllAreas(
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object rs) {
                       super.onSuccess(rs);
                        SDKSupport.hideProgress(NearAreaActivity.this);
                        // Both fill methods run before updateView because it reads hotList and the
                        // mType that setAreaData leaves.
                        setHotAreaData();
                        setAreaData();
                        updateView();
                        mListView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        super.onFailed(error);
                        SDKSupport.hideProgress(NearAreaActivity.this);
                        SDKSupport.showError(NearAreaActivity.this, getString(R.string.network_connection_msg));
                    }

                });
    }



    /**
     * Builds one name map per row for NearAreaAdapter: the whole-city row, then each area, then
     * each district. mType ends as TYPE_DISTRICT whenever districts exist, TYPE_AREA when only
     * areas do, and keeps its old value when both are empty. Example: two areas and no districts
     * give the rows whole city, A1, A2 with TYPE_AREA.
     */
    private void setAreaData() {
        List<Map> mAreaList = new ArrayList<Map>();
        allList = NearCreator.getNearController().getAllAreaList();
        districtsList = NearCreator.getNearController().getDistrictList();
        Map mapAll = new HashMap();
        mapAll.put("name","全城");
        mAreaList.add(mapAll);
        if(allList!=null&&allList.size()>0){
            mType = TYPE_AREA;
            for(int i = 0 ;i < allList.size();i++){
                Map map = new HashMap();
                map.put("name",allList.get(i).areaName);
                mAreaList.add(map);
            }
        }
        if(districtsList!=null&&districtsList.size()>0){
            mType = TYPE_DISTRICT;
            for(int i = 0 ;i < districtsList.size();i++){
                Map map = new HashMap();
                map.put("name",districtsList.get(i).districtName);
                mAreaList.add(map);
            }
        }
        mAdapter.setListData(mAreaList);
    }

    /**
     * Caps the grid at the first six hot areas, so eight hot areas still show six cells in two
     * rows of three. Each call adds another GridView to mScrollLayout, so it runs once per load.
     * An empty list still adds an empty grid, which updateView hides.
     */
    private void setHotAreaData() {
        hotList = NearCreator.getNearController().getHotAreaList();
        List<Map> list = new ArrayList<Map>();
        if(hotList!=null&&hotList.size()>0){
            int size = hotList.size();
            if(hotList.size()>6){
                size = 6;
            }
            for(int i = 0 ;i < size;i++){
                Map map = new HashMap();
                map.put("name",hotList.get(i).areaName);
                map.put("logo",hotList.get(i).logo);
                list.add(map);
            }
        }
        GridView appPage = new GridView(this);
        NearGridAdapter adapter = new NearGridAdapter(this,list,0,NearGridAdapter.AREA_TYPE);
        appPage.setAdapter(adapter);
        appPage.setNumColumns(3);
        appPage.setSelector(R.color.transparent);
        appPage.setOnItemClickListener(listener);
        mScrollLayout.addView(appPage);
        // Scrolling is off because the hot grid is a single page.
        mScrollLayout.setScroll(false);
        ViewGroup.LayoutParams lp = mScrollLayout.getLayoutParams();
        // More than three cells need a second row of three, so the height doubles from 130dp to
        // 260dp.
        if (list.size() > 3) {
            lp.height = Utils.dip2px(this, 260);
        } else {
            lp.height = Utils.dip2px(this, 130);
        }
        mScrollLayout.setLayoutParams(lp);
    }

    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Grid position i indexes hotList directly because the grid holds hotList's first
            // entries in order from index 0.
            setResult(RESULT_OK,new Intent().putExtra("areaId",hotList.get(i).areaCode).putExtra("areaName",hotList.get(i).areaName));
            finish();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count maps the whole-city row to 0; a tap on the header itself
        // gives a negative value and is ignored.
        int pos = position - mListView.getHeaderViewsCount();
        if(pos < 0){
            return;
        }
        if(pos == 0){
            setResult(RESULT_OK,new Intent().putExtra("areaId",0).putExtra("areaName","全城"));
            finish();
        }else if(mType == TYPE_AREA){
            setResult(RESULT_OK,new Intent().putExtra("areaId",allList.get(pos-1).areaCode).putExtra("areaName",allList.get(pos-1).areaName));
            finish();
        }else if(mType == TYPE_DISTRICT){
            // District picks use the key districtId instead of areaId, so the caller must read
            // both keys; areaName carries the name either way.
            setResult(RESULT_OK,new Intent().putExtra("districtId",districtsList.get(pos-1).districtCode).putExtra("areaName",districtsList.get(pos-1).districtName));
            finish();
        }

    }
}
