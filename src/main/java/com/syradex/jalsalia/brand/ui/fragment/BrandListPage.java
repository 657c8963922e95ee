/*
 * Shows a brand list with sticky section headers and a letter side bar for jumping to a section.
 * Loading starts in initData through load, which shows the loading view and sends the brand
 * request. A successful reply fills mBrandDataist and builds the adapter once through initList;
 * notifyViewDataChange then sorts that list in place and passes the new sections and letters to
 * the adapter and the side bar. On failure, showErrorView receives this fragment as its listener,
 * so a click on error_refresh reaches onClick and calls load again. Tapping an item opens the
 * brand detail flow for the entry at the tapped position.
 */
package com.syradex.jalsalia.brand.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.brand.ui.adapter.ContentAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.utils.SortUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.MySideBar;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;

public class BrandListPage extends BaseVaryViewFragmentWrapper implements MySideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private StickyListHeadersListView listView;
	private MySideBar mSlideBar;
	private ContentAdapter adapter;

	private static final int GET_BRANDS_DATA = 1;

	/**
	 * Handed to the adapter in initList. Later replies and getSortData refill this same instance
	 * instead of assigning a new one.
	 */
	ArrayList<BrandItemSearchEntity> mBrandDataist;
	private long lastLoadTime;
	/**
	 * Set at the end of initList, so only the first successful reply creates the adapter and wires
	 * the list and side bar.
	 */
	private boolean listHasInit = false;
	private FrameLayout mGoSearchView;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_brandlist;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initView(View v) {
		super.initView(v);

		mGoSearchView = (FrameLayout) v.findViewById(R.id.go_search_layout);
		mGoSearchView.setOnClickListener(this);

		listView = (StickyListHeadersListView) v.findViewById(R.id.list);
		mSlideBar = (MySideBar) v.findViewById(R.id.slidebar);
		// Kept hidden until notifyViewDataChange has letters to show.
		mSlideBar.setVisibility(View.GONE);

	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		load();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BrandItemSearchEntity brandData = mBrandDataist.get(position);
		if (brandData != null)
			BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(getActivity(), Long.valueOf(brandData.id), brandData.name,
				brandData.sn, "5");

	}

	@Override
	public void onTouchingLetterChanged(int index) {
		// sections maps a side-bar index to the list position passed to setSelection. An index at
		// or beyond its length does nothing.
		int[] sections = adapter.getSectionIndices();
		if(index < sections.length){
			try {
				listView.setSelection(sections[index]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void requestAllBrand() {
		BrandCreator.getBrandController().getBrandSearchResult("", new VipAPICallback() {

			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				showErrorView(BrandListPage.this);
			}

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				showDataView();
				ArrayList<BrandItemSearchEntity> result = (ArrayList<BrandItemSearchEntity>) data;
				// The adapter and list setup are built only once, around the first response's list
				// instance. Later loads copy their entries into that instance, then re-sort and refresh.
				if (!listHasInit) {
					mBrandDataist = result;
					initList();
				} else if (mBrandDataist != null && result != mBrandDataist) {
					mBrandDataist.clear();
					if (result != null) {
						mBrandDataist.addAll(result);
					}
				}
				notifyViewDataChange();

			}

			@Override
			public void onNetWorkError(VipAPIStatus status) {
				super.onNetWorkError(status);
				showErrorView(BrandListPage.this);
			}

		});
	}

	private void initList() {

		mSlideBar.setOnTouchingLetterChangedListener(this);
		adapter = new ContentAdapter(getActivity(), mBrandDataist);
		listView.setOnItemClickListener(this);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);

		listView.setAdapter(adapter);
		// These letters come from the still unsorted first reply. notifyViewDataChange sets them
		// again right after sorting.
		mSlideBar.setTitles(adapter.getSectionLetters());
		listHasInit = true;
	}

	private void notifyViewDataChange() {
		// Sorting runs before setSections and getSectionLetters, so both see the final order and
		// the upper-cased or "#" initials.
		getSortData(mBrandDataist);
		try {
			adapter.setSections();
			mSlideBar.setVisibility(View.VISIBLE);
			mSlideBar.setTitles(adapter.getSectionLetters());
			adapter.notifyDataSetChanged();
			lastLoadTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Regroups the list in place. Entries whose initial starts with a letter have it upper-cased
	 * and are sorted by getInitial. All other entries get "#" and are sorted by name, and the
	 * lettered group is placed before the "#" group. For example, initial "b" becomes "B" in the
	 * first group, while "3" becomes "#" and moves after it. The loop over all finishes before
	 * mBrandDataist is cleared, which matters because the caller passes mBrandDataist itself. The
	 * return value is always null.
	 */
	private ArrayList<BrandItemSearchEntity> getSortData(ArrayList<BrandItemSearchEntity> all) {
		ArrayList<BrandItemSearchEntity> specialList = new ArrayList<BrandItemSearchEntity>();
		ArrayList<BrandItemSearchEntity> otherList = new ArrayList<BrandItemSearchEntity>();
		if (!Utils.isNull(all)) {
			for (BrandItemSearchEntity result : all) {
				String sortStr = result.initial;
				if (!Utils.isNull(sortStr) && StringHelper.isLetter(sortStr.charAt(0))) {
					result.initial = sortStr.toUpperCase();
					otherList.add(result);
				} else {
					result.initial = "#";
					specialList.add(result);
				}
			}
			SortUtils.sortByString(specialList, "name", null, null, null);
			SortUtils.sortByString(otherList, "getInitial", null, null, null);
			mBrandDataist.clear();
			mBrandDataist.addAll(otherList);
			mBrandDataist.addAll(specialList);
		}
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		if (mBrandDataist != null) {
			mBrandDataist = null;
		}
		super.onDestroy();
	}

	public void load() {
		showLoadingView();
		requestAllBrand();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.go_search_layout) {
			// changeFragment is called only when the host is a BrandListActivity. With any other
			// host the click does nothing.
			if (getActivity() instanceof BrandListActivity) {
				((BrandListActivity) getActivity()).changeFragment();
			}

		} else if (id == R.id.error_refresh) {
			load();

		}
	}

}
