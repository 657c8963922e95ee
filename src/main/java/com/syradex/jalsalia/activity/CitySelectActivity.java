/*
 * A city picker that flattens a grouped table of cities (a hot-city group, then one group per
 * letter) into one list with section headers, a floating header and a letter side bar. The
 * flattening step records, for each row, whether it starts a group, and where each group starts.
 * The adapter uses this for headers, the scroll listener for the floating title, and the side bar
 * for jumps. Picking a city stores it through AppContent.setCurrentSelectCity and finishes the
 * screen.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.CitySelectAdapter;
import com.syradex.jalsalia.widget.MySideBar;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends Activity implements
		MySideBar.OnTouchingLetterChangedListener {
	private ListView mainList;
	private MySideBar myView;
	private TextView tv01;
	private List<String> data;
	private List<Integer> letterCharList;
	private List<Integer> letterPositionList;
	private String mGpscity;
	private ImageButton mLeftBtn;
	private TextView gpsCityText;
    private View gpsCityLayout;
	private TextView mTitleView;

	/**
	 * title[k] labels group ary[k]; both hold 27 entries, the hot-city group followed by A–Z.
	 */
	private String[] title = { "热门城市", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	private int lastFirstVisibleItem;
	/**
	 * Letters with no city hold a single "暂无" placeholder row, which the item click ignores.
	 */
	private String[][] ary = {
			new String[] { "北京", "上海", "广州", "深圳" },
			new String[] { "阿克苏", "安庆", "阿勒泰", "安康", "阿尔山", "鞍山", "安顺" },
			new String[] { "北京", "包头", "北海", "保山", "百色", "白山", "博乐", "巴彦淖尔" },
			new String[] { "成都", "重庆", "长沙", "长春" }, new String[] { "大连" },
			new String[] { "恩施" }, new String[] { "福州" }, new String[] { "广州" },
			new String[] { "杭州" }, new String[] { "暂无" }, new String[] { "济南" },
			new String[] { "昆明" }, new String[] { "兰州" }, new String[] { "牡丹江" },
			new String[] { "南京" }, new String[] { "暂无" }, new String[] { "攀枝花" },
			new String[] { "齐齐哈尔" }, new String[] { "暂无" }, new String[] { "上海" },
			new String[] { "天津" }, new String[] { "暂无" }, new String[] { "暂无" },
			new String[] { "武汉" }, new String[] { "西安" }, new String[] { "银川" },
			new String[] { "郑州" } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
            // Missing extras throw and are swallowed, leaving mGpscity null. The screen then shows
            // the no-GPS text, hides the hint, and makes the shortcut do nothing.
            mGpscity = getIntent().getExtras().getString("gpsCity");
        } catch (Exception e) {
        }
		setContentView(R.layout.cityselect);
		mainList = (ListView) findViewById(R.id.mainlist);
		myView = (MySideBar) findViewById(R.id.myview);
		tv01 = (TextView) findViewById(R.id.main_tv01);

		myView.setOnTouchingLetterChangedListener(this);

		data = new ArrayList<String>();
		letterCharList = new ArrayList<Integer>();
		letterPositionList = new ArrayList<Integer>();
		gpsCityText = (TextView)findViewById(R.id.gps_city);
        if (mGpscity != null) {
            gpsCityText.setText(mGpscity);
        }else {
        	gpsCityText.setText("无GPS定位信息");
        	findViewById(R.id.gps_city_hint).setVisibility(View.GONE);
        }
		gpsCityLayout = findViewById(R.id.gpscity_layout);
		gpsCityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mGpscity != null) {
                    AppContent.getInstance().setCurrentSelectCity(mGpscity);
                    // Only the GPS shortcut sets RESULT_OK with a "city" extra; list picks finish
                    // without setting a result.
                    setResult(RESULT_OK, new Intent().putExtra("city", mGpscity));
                    finish();
				}
			}
		});
		// letterCharList 记录每项对应的分组标题下标，非分组首项为 -1
		int count = 0;
		// The first row's group index 0 is added before the loop, and the i==0, j==0 branch skips
		// adding it again. Later group starts get count, then count increments. Hot cities fill
		// rows 0–3, so row 4 gets 1 ("A"), letterPositionList[1] = 4, and "B" starts at row 11.
		letterCharList.add(count);
		int index = 0;
		for (int i = 0; i < ary.length; i++) {
			for (int j = 0; j < ary[i].length; j++) {
				if (i == 0 && j == 0) {
					count++;
					letterPositionList.add(index);
				} else if (j == 0) {
					letterCharList.add(count);
					letterPositionList.add(index);
					count++;
				} else {
					letterCharList.add(-1);
				}
				index++;
				data.add(ary[i][j]);
			}
		}

		CitySelectAdapter adapter = new CitySelectAdapter(this, data,
				letterCharList, title);
		mainList.setAdapter(adapter);

		mainList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When the top row starts a group, its title is shown and that row is remembered.
				if (letterCharList.get(firstVisibleItem) >= 0) {
					tv01.setText(title[letterCharList.get(firstVisibleItem)]);
					lastFirstVisibleItem = firstVisibleItem;
				} else if (lastFirstVisibleItem > firstVisibleItem) {
					tv01.setText(title[letterCharList
							.get(lastFirstVisibleItem) - 1]);
				}

			}
		});

		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if ("暂无".equals(data.get(position))) {
					return;
				}
				AppContent.getInstance().setCurrentSelectCity(
						data.get(position));
				finish();
			}
		});
		mLeftBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mTitleView.setText("城市列表");
		mLeftBtn.setImageResource(R.drawable.arrow_left);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public void onTouchingLetterChanged(int s) {
		// s indexes letterPositionList, one entry per group; values past the group count are
		// ignored.
		if (s < letterPositionList.size()) {
			mainList.setSelection(letterPositionList.get(s));
		}
	}

}
