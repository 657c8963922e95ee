/*
 * Two-column area picker: the left list shows group headings and the right list shows the entries
 * of the chosen group, both built from a CityModel by setData. With showNear, group 0 is a fixed
 * list of distances and group 1 the area names; otherwise the only group holds the area names. A
 * click in the right list reports the shown text and a code to the OnSelectListener. The code is
 * the area code at that index or, for the distance group, the distance string itself.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.model.entity.CityModel;

import java.util.ArrayList;

public class ViewArea extends LinearLayout implements ViewBaseAction {
    private ListView regionListView;
    private ListView plateListView;
    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;
    private OnSelectListener mOnSelectListener;

    /**
     * 获取驻片区数据项
     */
    private ArrayList<String> groups = new ArrayList<String>();

    /**
     * 获取地区数据项
     */
    private ArrayList<String> areaNames = new ArrayList<String>();
    /**
     * Codes index-aligned with the area names, loaded once per setData from the CityModel.
     */
    private ArrayList<String> areaCodes = new ArrayList<String>();

    /**
     * 获取驻片区map容器
     */
    private SparseArray<ArrayList<String>> datas = new SparseArray<ArrayList<String>>();

    /**
     * Index of the left-list group whose entries fill the right list; setData resets it to 0.
     */
    private int tEaraPosition = 0;

    /**
     * 显示文字
     */
    private String showString = "全部地区";

    public ViewArea(Context context) {
        super(context);
        init(context);
    }

    public ViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 距离数据获取
    private ArrayList<String> getDistancesData() {
        // Returns a fresh list on each call. Its strings are also the codes reported for the
        // distance group.
        ArrayList<String> tItem = new ArrayList<String>();
        tItem.add("附近");
        tItem.add("100m");
        tItem.add("200m");
        tItem.add("500m");
        tItem.add("1000m");
        tItem.add("5000m");
        return tItem;
    }

    /**
     * Appends one group per heading and maps every heading except a showNear first one to the same
     * areaClildern list. Example: showNear true gives groups [附近, 地区] and datas {0: distances, 1:
     * area names}.
     */
    private void setViewData(boolean showNear,
                             String[] areaGroupsData,
                             ArrayList<String> areaClildern) {
        if (!showNear) {
            for (int j = 0; j < areaGroupsData.length; j++) {
                groups.add(areaGroupsData[j]);
                datas.put(j, areaClildern);
            }
        } else {
            for (int j = 0; j < areaGroupsData.length; j++) {
                groups.add(areaGroupsData[j]);
                if (j == 0) {
                    datas.put(0, getDistancesData());
                } else {
                    datas.put(j, areaClildern);
                }
            }
        }

    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_area, this, true);
        regionListView = (ListView) v.findViewById(R.id.listView);
        plateListView = (ListView) v.findViewById(R.id.listView2);
    }

    /**
     * The adapters and listeners exist only after this runs. Each call rebuilds them and replaces
     * both adapters.
     */
    public void setData(boolean showNear, boolean selectAllArea, final CityModel areas) {
        // Drop any state left from an earlier call so the lists and codes start fresh.
        groups.clear();
        datas.clear();
        areaNames.clear();
        areaCodes.clear();
        tEaraPosition = 0;
        setViewData(showNear, showNear ? new String[]{"附近", "地区"} : new String[]{"地区"}, (ArrayList<String>) areas.getNames());
        earaListViewAdapter = new TextAdapter(
                getContext(), groups, R.drawable.choose_eara_item_selector, android.R.color.white,TextAdapter.AdapterType.AREA);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // areaNames is refilled in place because the right adapter holds this same list
                // object. Setting currentPosition without a new pick means the highlight shows
                // only while the group of the last pick is on screen.
                if (pos < datas.size()) {
                    areaNames.clear();
                    areaNames.addAll(datas.get(pos));
                    plateListViewAdapter.setCurrentPosition(pos);
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        // The right list starts with group 0's entries. Codes are loaded once and stay the same
        // when groups switch.
        if(tEaraPosition < datas.size()) {
            areaNames.addAll(datas.get(tEaraPosition));
            areaCodes.addAll(areas.getCodes());
        }
        plateListViewAdapter = new TextAdapter(getContext(), areaNames,
                R.drawable.choose_sort_item_selector, android.R.color.white,TextAdapter.AdapterType.SORT);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(0);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                showString = areaNames.get(pos);

                if (mOnSelectListener != null) {
                    String code;
                    // The code source follows the group that filled the right list. With a single
                    // group, or with group 1 showing, it is the area code at that index; otherwise
                    // it is the distance string, so pos 2 in the distance group yields 200m.
                    if (groups.size() == 1) {//只选择地区
                        code = areaCodes.get(pos);
                    } else {
                        if (plateListViewAdapter.getCurrentPosition()==1) {//为地区区域
                            code = areaCodes.get(pos);
                        } else//为附近区域
                            code = getDistancesData().get(pos);
                    }
                    mOnSelectListener.getValue(showString, code);
                }
            }
        });
        // With both flags set, the view opens on the area group. setSelectedPosition(0) after
        // setCurrentPosition(1) syncs lastPosition to 1, so the first area name is highlighted.
        if (showNear && selectAllArea) {
            tEaraPosition = 1;
            areaNames.clear();
            areaNames.addAll(datas.get(1));
            earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
            plateListViewAdapter.setCurrentPosition(1);
            plateListViewAdapter.setSelectedPosition(0);
        }
        // The header text starts as the first entry shown on the right.
        showString = areaNames.get(0);
    }

    public String getShowText() {
        return showString;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    public static interface OnSelectListener {
        public void getValue(String text, String code);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

}
