/*
 * Shows a fixed list of recommended apps. init builds three RecommendObject entries from parallel
 * title, description and icon arrays and hands them to RecommendListAdapter. Tapping a row tries
 * to launch the matching installed package, and if that fails it opens the package's download page
 * instead. The title bar's back button closes the screen.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.RecommendListAdapter;
import com.syradex.jalsalia.newmodel.object.RecommendObject;

import java.util.ArrayList;

//精品推荐
public class RecommendActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView listview;

	private boolean hadLoadendflag;
	private RecommendListAdapter adapter;
	private TextView mTitleView;


	/**
	 * titles, discs and icons are read by the same index in the init loop, which uses only
	 * elements 0 to 2 of each.
	 */
	private String[] titles = { "唯品会", "唯品团", "爱丽奢" };
	private String[] discs = { "唯品会与知名国内外品牌代理商合作", "唯品团", "爱丽奢" };

	private int[] icons = {
			R.drawable.icon1, R.drawable.icon2,
			R.drawable.icon3, R.drawable.icon4 };

	protected int mCurrnetPage;

	private ArrayList<RecommendObject> feeds;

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

		if (!hadLoadendflag) {
		}
	}

	private void init() {
		this.setContentView(R.layout.recommend);
		
		ImageButton mLeftBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mLeftBtn.setImageResource(R.drawable.arrow_left);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (ListView) this.findViewById(R.id.mainlist);
		feeds = new ArrayList<RecommendObject>();
		// Builds one row per index, pairing the title, description and icon resource at that
		// position.
		for (int i = 0; i < 3; i++) {
			RecommendObject fo = new RecommendObject();
			fo.title = titles[i];
			fo.dis = discs[i];
			fo.imagebitmap = icons[i];
			
			feeds.add(fo);
		}
		adapter = new RecommendListAdapter(feeds, this);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mTitleView.setText("精品推荐");
	}

	/**
	 * If looking up or launching the package throws, the catch opens downLoadUrl with an
	 * ACTION_VIEW intent, which the platform hands to an app that can display the link.
	 */
	private void openRecommendApp(String pageFlag, String downLoadUrl) {
		try {
			PackageManager pm = getPackageManager();
			Intent intent = pm
					.getLaunchIntentForPackage(pageFlag);

			startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri download_url = Uri.parse(downLoadUrl);
			intent.setData(download_url);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row position selects a package name and a download page, and both are passed to
		// openRecommendApp.
		switch (position) {
		case 0:
			String pageFlag = "com.achievo.jalsalia";
			String downLoadUrl = "http://m.synerel.com/download-android_shop.html";
			openRecommendApp(pageFlag, downLoadUrl);
			break;
		case 1:
			pageFlag = "com.purchase.jalsalia";
			downLoadUrl = "http://m.synerel.com/download-android_day.html";
			openRecommendApp(pageFlag, downLoadUrl);
			break;
		case 2:
			pageFlag = "com.jalsalia.vipclub";
			downLoadUrl = "http://m.synerel.com/download-android_lux.html";
			openRecommendApp(pageFlag, downLoadUrl);
			break;
		case 3:
			pageFlag = "net.ting.sliding";
			downLoadUrl = "http://buidu.com";
			openRecommendApp(pageFlag, downLoadUrl);
			break;
		}
	}

}
