/*
 * Two-column area picker. The left list holds groups, either just "地区" or, when showNear is set,
 * "附近" and "地区"; the right list holds the options of the selected group. Districts and their codes
 * come from AreaDBManager for the current city, while the "附近" group uses fixed distance options
 * instead. Choosing a right-hand option records its label and reports it to OnSelectListener with
 * either a district code or a distance label.
 */
package com.syradex.jalsalia.brand.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.ui.adapter.TextAdapter;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;

public class ViewArea extends LinearLayout implements ViewBaseAction {
	private ListView regionListView; // 区域ListView
	private ListView plateListView; // 板块ListView

	private TextAdapter earaListViewAdapter;// 分组adapter
	private TextAdapter plateListViewAdapter;// 选项adapter
	private ArrayList<String> groups = new ArrayList<String>();// 分组集合
	private ArrayList<String> areaNames = new ArrayList<String>();// 当前分组下的选项集合
	private ArrayList<String> areaCodes = new ArrayList<String>();
	/**
	 * Maps each group index to its option list. Every district group shares the same names list
	 * taken from the city model.
	 */
	private SparseArray<ArrayList<String>> datas = new SparseArray<ArrayList<String>>();// 各分组对应的选项集合

	/**
	 * Left-hand group selected when the data is built. setViewData resets it to the district
	 * group: index 0 without the near group, 1 with it.
	 */
	private int tEaraPosition = 1;// 当前选中的分组位置
	private OnSelectListener mOnSelectListener;
	private static final int NEAR_INDEX = 0;
	private static final int DISTRICT_INDEX = 1;
	private String showString = "全部地区";
	boolean showNear;
	boolean showAllArea;
	String city_current;
	
	/**
	 * 得到距离集合
	 * 
	 * @return
	 */
	private ArrayList<String> getDistancesData() {
		ArrayList<String> tItem = new ArrayList<String>();
		tItem.add("离我最近");
		tItem.add("500m");
		tItem.add("1000m");
		tItem.add("5000m");
		return tItem;
	}

	/**
	 * 设置各分组下的选项集合
	 *
	 */
	private void setViewData(boolean showNear, String[] childs, ArrayList<String> childList) {
		if (!showNear) {
			for (int i = 0; i < childs.length; i++) {
				groups.add(childs[i]);
				datas.put(i, childList);

			}
			tEaraPosition = 0;
		} else {
			tEaraPosition = DISTRICT_INDEX;
			for (int i = 0; i < childs.length; i++) {
				groups.add(childs[i]);
				if (i == NEAR_INDEX) {// "附近"分组使用距离选项
					datas.put(NEAR_INDEX, getDistancesData());
				} else {
					datas.put(i, childList);
				}
			}
		}
	}

	/**
	 * Built from XML with showNear false, so init hands a null city to notifyDataSetChange.
	 */
	public ViewArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewArea(Context context, boolean showNear, boolean showAllArea, String city_current) {
		super(context);
		this.showNear = showNear;
		this.showAllArea = showAllArea;
		this.city_current = city_current;
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_area, this, true);
		regionListView = (ListView) v.findViewById(R.id.listView);
		plateListView = (ListView) v.findViewById(R.id.listView2);
		notifyDataSetChange(showNear, showAllArea, city_current);
	}

	public void notifyDataSetChange(boolean showNear, boolean showAllArea, String city) {
		// The lookup only runs when Utils.isNull rejects the city. If AreaDBManager has no model
		// for it, the group, name and code lists stay cleared and setData is not called.
		if (!Utils.isNull(city)) {
			this.showNear = showNear;
			this.showAllArea = showAllArea;
			this.city_current = city;
			groups.clear();
			areaNames.clear();
			areaCodes.clear();
			AreaDBManager areaDBManager = AreaDBManager.getInstance();
			CityModel cityModel = areaDBManager.getAreasByCity(city_current);
			if (cityModel != null) {
				setData(showNear, showAllArea, cityModel);
			}
		}
	}

	public void setData(boolean showNear, boolean selectAllArea, CityModel areas) {
		groups.clear();
		datas.clear();
		areaNames.clear();
		areaCodes.clear();
		setViewData(showNear, showNear ? new String[] { "附近", "地区" } : new String[] { "地区" }, (ArrayList<String>) areas.getNames());
		earaListViewAdapter = new TextAdapter(getContext(), groups, R.drawable.choose_eara_item_selector, android.R.color.white, TextAdapter.AdapterType.AREA);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			// 清空并添加
			public void onItemClick(View view, int position) {
				// Refills areaNames in place, keeping the same list object that was handed to the
				// right-hand adapter. It then tells that adapter which group is now active.
				if (position < datas.size()) {
					areaNames.clear();
					areaNames.addAll(datas.get(position));
					if (plateListViewAdapter != null) {
						plateListViewAdapter.setCurrentPosition(position);
						plateListViewAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		if (tEaraPosition < datas.size()) {
			areaNames.addAll(datas.get(tEaraPosition));
			// Codes are later looked up by the same position as names, so they must line up index
			// for index with areas.getNames().
			areaCodes.addAll(areas.getCodes());
		}
		plateListViewAdapter = new TextAdapter(getContext(), areaNames, R.drawable.choose_sort_item_selector, android.R.color.white, TextAdapter.AdapterType.SORT);
		plateListViewAdapter.setTextSize(15);
		plateListViewAdapter.setSelectedPositionNoNotify(0);
		plateListView.setAdapter(plateListViewAdapter);
		
		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			public void onItemClick(View view, int position) {
				showString = areaNames.get(position);
				if (mOnSelectListener != null) {
					String showCode = null;
					// With one group every option is a district, so its code is used. With two
					// groups, the right-hand adapter's current group decides between a district
					// code and a distance label; for example, position 2 of the near group yields
					// "1000m".
					if (groups.size()==1) {
						showCode = areaCodes.get(position);
					}else {
						if(plateListViewAdapter.getCurrentPosition()==DISTRICT_INDEX){
							showCode = areaCodes.get(position);
						}
						else {
							showCode = getDistancesData().get(position);
						}
					}
					mOnSelectListener.getValue(showString, showCode);
				}
			}
		});
		// Forces the district group and its first option to be selected when both the near group
		// and the all-area choice are requested.
		if (showNear && selectAllArea) {
			tEaraPosition=DISTRICT_INDEX;
			areaNames.clear();
			areaNames.addAll(datas.get(DISTRICT_INDEX));
			earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
			plateListViewAdapter.setCurrentPosition(DISTRICT_INDEX);
			plateListViewAdapter.setSelectedPosition(0);
		}
		// The initial group is always the district group, so showString becomes the first district
		// name. With no names it keeps its previous value, initially "全部地区".
		if (areaNames != null && areaNames.size()!=0) {
			showString = areaNames.get(0);
		}
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText, String code);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
