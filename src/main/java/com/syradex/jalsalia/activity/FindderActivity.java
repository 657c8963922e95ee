/*
 * Shows a brand list with pull-to-refresh and a six-tab category bar, where tapping any row opens
 * BrandDetailActivity. init builds the list from eight default BrandShopObject items and wires the
 * list, title and navigation bar. The refresh and load-more callbacks only end their indicators,
 * and tab changes trigger nothing.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.adapter.BrandListAdapter;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.widget.PullListView;
import com.syradex.jalsalia.widget.SimpleNavigationBar;

import java.util.ArrayList;

public class FindderActivity extends BaseActivity implements View.OnClickListener,
		PullListView.OnUpdateListListener, SimpleNavigationBar.tableSelectListener 
{
	private PullListView listview;
	private BrandListAdapter adapter;
	private ArrayList<BrandShopObject> feeds;
	private ArrayList<BrandShopObject> feeds2;

	private final String[] titles = { "全部", "女士", "男士", "童装", "家具", "美妆" };
	private boolean hadLoadendflag;
	private SimpleNavigationBar navigation;
	private TextView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init();
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		if(hadLoadendflag){
			
		}else{
		}
	}

	private void init() {
		this.setContentView(R.layout.findder);
		listview = (PullListView) findViewById(R.id.list_main);
		listview.setonRefreshListener(this);
		feeds = new ArrayList<BrandShopObject>();
		feeds2 = new ArrayList<BrandShopObject>();
		// The row position is ignored; every row opens the same screen with no extras.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(FindderActivity.this,
						BrandDetailActivity.class);
				FindderActivity.this.startActivity(intent);
			}
		});

		// Eight default-constructed objects fill the displayed list; feeds2 is filled the same
		// way, but only feeds goes to the adapter.
		for (int i = 0; i < 8; i++) {
			BrandShopObject brandShopObject = new BrandShopObject();
			feeds.add(brandShopObject);
		}
		for (int i = 0; i < 8; i++) {
			BrandShopObject brandShopObject = new BrandShopObject();
			feeds2.add(brandShopObject);
		}

		adapter = new BrandListAdapter(feeds,this);
		listview.setAdapter(adapter);
		mTitleView = (TextView) this.findViewById(R.id.textview_title);
		mTitleView.setText("发现品牌");
		navigation = (SimpleNavigationBar) findViewById(R.id.bot_nav);
		// The maximum matches the six entries in titles.
		navigation.setMaxSize(6);
		navigation.setButtonString(titles);
		navigation.setOnTableChangeListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		// Completes at once so the pull indicator resets; no data is fetched.
		listview.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		// Likewise ends load-more straight away without adding rows.
		listview.onLoadMoreComplete();
	}

	@Override
	public void onTableChange(int tab, int oldTab) {
	}
}
