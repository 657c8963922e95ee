/*
 * Brand search screen: every edit of the search box requests results from BrandCreator's brand
 * controller. A successful reply replaces the rows of SearchResulAdapter unless the box text has
 * changed since the request. Tapping a row opens the brand's detail flow, the clean button empties
 * the text and the rows, and cancel hides the keyboard and returns to the previous fragment of
 * BrandListActivity. On a network error, the error view's refresh button reruns the search with
 * the current text.
 */
package com.syradex.jalsalia.brand.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.brand.ui.adapter.SearchResulAdapter;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Description: 搜索品牌
 */
public class SearchPage extends BaseVaryViewFragmentWrapper implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Backs the result list. onSuccess swaps in the returned list and hands it to the adapter, and
	 * onItemClick indexes into this field, so the field and the adapter must keep referring to the
	 * same rows.
	 */
	ArrayList<BrandItemSearchEntity> mResultDataist;
	private SearchResulAdapter mResultAdapter;
	LinkedList<SearchResult> recentSearchList;
	private EditText searchText;
	private ImageView search_icon;
	private View cleanButton;
	private TextView mCancelBtn;
	private TextView mNoDataView;
	private String lastSearchStr = "";
	private CpPage mCpPage;
	private ListView resultList;
	private View netFailedView;
	private static final int SEARCH = 100;
	public static final int FINISH_PAGE_ACTION = 0;


	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_brand_search;
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the cancel button's window token, so this relies on initView having run. The
		// keyboard is hidden whenever the page leaves the foreground.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.mCancelBtn.getWindowToken(), 0);
	}

	@Override
	public void initView(View layout) {
		this.searchText = ((EditText) layout.findViewById(R.id.edt_search));
		this.searchText.setHint("搜索品牌");
		this.mCancelBtn = ((TextView) layout.findViewById(R.id.button_cancel));
		this.mCancelBtn.setOnClickListener(this);
		this.mNoDataView = ((TextView) layout.findViewById(R.id.no_data_view));
		this.cleanButton = layout.findViewById(R.id.btn_clean);
		this.cleanButton.setOnClickListener(this);
		this.search_icon = ((ImageView) layout.findViewById(R.id.search_icon));

		this.searchText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				this.temp = s;
			}

			public void afterTextChanged(Editable s) {
				String searchStr = s.toString();
				if (SearchPage.this.lastSearchStr.contains(searchStr)) {
				}
				// Every non-empty edit starts a new request, so typing "abc" fires three; only the
				// reply that matches the final text is applied. Empty text hides the clean button
				// and clears the rows without a request.
				if (!searchStr.equals("")) {
					SearchPage.this.cleanButton.setVisibility(View.VISIBLE);
					SearchPage.this.doSearch(searchStr);
				} else {
					SearchPage.this.cleanButton.setVisibility(View.GONE);
					if (mResultDataist != null) {
						mResultDataist.clear();
						mResultAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		this.resultList = ((ListView) layout.findViewById(R.id.mainlist));
		this.resultList.setFadingEdgeLength(0);
		this.resultList.setDivider(null);
		// The empty view is hidden at once so the no-data text does not appear before any search.
		// The ListView may show it later when the adapter reports no rows after a data change.
		this.resultList.setEmptyView(this.mNoDataView);
		this.resultList.getEmptyView().setVisibility(View.GONE);
		this.mResultDataist = new ArrayList();
		this.mResultAdapter = new SearchResulAdapter(getActivity(), this.mResultDataist);
		this.resultList.setAdapter(this.mResultAdapter);
		this.resultList.setOnItemClickListener(this);
		this.mCpPage = new CpPage(Cp.page.BRAND_SEARCH_PAGE);
		CpPage.enter(mCpPage);
	}


	public void startSearchAnimatin() {
		new Handler().post(new Runnable() {
			public void run() {
				// Slides the search icon along X from five times its own width back to its
				// laid-out position over 200 ms. fillAfter keeps the icon at the end position.
				TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 5.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
				ta.setDuration(200L);
				ta.setFillAfter(true);
				ta.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
						SearchPage.this.searchText.clearFocus();
					}

					public void onAnimationEnd(Animation animation) {
						// Focus is cleared while the icon moves and given back at the end; only
						// then is the keyboard forced open on the search box.
						SearchPage.this.searchText.requestFocus();
						InputMethodManager manager = (InputMethodManager) SearchPage.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.showSoftInput(SearchPage.this.searchText, InputMethodManager.SHOW_FORCED);
					}
				});
				SearchPage.this.search_icon.startAnimation(ta);
			}
		});
	}

	private void doSearch(final String searchStr) {
		BrandCreator.getBrandController().getBrandSearchResult(searchStr, new VipAPICallback() {
			@Override
			public void onFailed(VipAPIStatus vipAPIStatus) {
				super.onFailed(vipAPIStatus);
				ToastUtils.showLongToast(vipAPIStatus.getMessage());
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				// Stale reply guard: if a request for "ab" returns after the box already reads
				// "abc", the reply is ignored, so older results never overwrite newer ones.
				if (!searchStr.equals(searchText.getText().toString())) {
					return;
				}
				// The reply object is cast to a list of BrandItemSearchEntity. The adapter is
				// given the same list, so positions in onItemClick line up with the rows shown.
				mResultDataist =  (ArrayList<BrandItemSearchEntity>) o;
				mResultAdapter.setData(mResultDataist);
				mResultAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNetWorkError(VipAPIStatus vipAPIStatus) {
				super.onNetWorkError(vipAPIStatus);
				// Passing this fragment lets onClick handle the error view's refresh button.
				showErrorView(SearchPage.this);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is read from mResultDataist, the list the adapter was last given. Null
		// entries are skipped.
		BrandItemSearchEntity brandItemSearchEntity = mResultDataist.get(position);
		if (brandItemSearchEntity != null) {
			BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(getActivity(), Long.valueOf(brandItemSearchEntity.id), brandItemSearchEntity.name, brandItemSearchEntity.sn, "4");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == this.cleanButton.getId()) {
			// Setting empty text also fires afterTextChanged, whose empty branch clears the rows
			// as well; the explicit clear below repeats that.
			this.searchText.setText("");
			if (mResultDataist != null) {
				mResultDataist.clear();
				mResultAdapter.notifyDataSetChanged();
			}

		} else if (v.getId() == R.id.button_cancel) {
			// Going back needs BrandListActivity as host. Under any other activity, the cancel
			// button does nothing here.
			if (getActivity() instanceof BrandListActivity) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				((BrandListActivity) getActivity()).backFragment();
			}
		} else if (v.getId() == R.id.error_refresh) {
			doSearch(searchText.getText().toString());
		}

	}
}
