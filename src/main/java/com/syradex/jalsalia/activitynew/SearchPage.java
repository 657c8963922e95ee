/*
 * A fragment that searches brands as the user types. Each non-empty edit, and each tap on refresh,
 * queues a SEARCH task carrying the query text. onConnection turns that text into a BrandService
 * query, and onProcessData puts the returned list into the shared result list that the adapter
 * displays. Results for text that no longer matches the box are dropped. Tapping a row opens the
 * brand detail screen with that row's id, name and sn, and cancel hands control back to
 * BrandListActivity.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.newmodel.BrandData;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.NetExceptionTipsUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.syradex.BrandItemSearchResult;
import com.jalsalia.sdk.middleware.service.BrandService;
import com.jalsalia.sdk.presenter.OnTaskHandlerListener;
import com.jalsalia.sdk.presenter.TaskHandler;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchPage extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener,OnTaskHandlerListener {
	private EditText searchText;
	private ImageView search_icon;
	private ListView resultList;
	private String lastSearchStr = "";
	public static final int FINISH_PAGE_ACTION = 0;
	private TextView mCancelBtn;
	private SearchResulAdapter mResultAdapter;
	/**
	 * Shared with the adapter; onItemClick indexes this list, so it must stay the same list the
	 * adapter shows.
	 */
	ArrayList<BrandItemSearchResult> mResultDataist;
	/**
	 * Holds at most 10 entries, as enforced by addToCache.
	 */
	LinkedList<SearchResult> recentSearchList;
	private View cleanButton;
	TaskHandler mTaskHandler;
	private static final int SEARCH=100;
	private TextView mNoDataView;
	private View netFailedView;
	private Button mRefreshBtn;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.search, null, false);
		initResultView(v);
		//统计项目状态用 不要修改
		lp_account = new CpPage("page_youwu_brand_search");
		return v;
	}

	@Override
	public void onStart() {
		searchText.setFocusable(true);
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//统计项目状态用 不要修改
		CpPage.leave(lp_account);
	}

	@Override
	public void onDestroy() {
		// Lists are nulled here, and the text and click handlers check for null before clearing.
		if (mResultDataist != null) {
			mResultDataist.clear();
			mResultDataist = null;
		}
		if (recentSearchList != null) {
			recentSearchList.clear();
			recentSearchList = null;
		}
		super.onDestroy();
	}

	public void initResultView(View parent) {
		searchText = (EditText) parent.findViewById(R.id.edt_search);
		searchText.setHint("搜索品牌");
		mCancelBtn = (TextView) parent.findViewById(R.id.button_cancel);
		mCancelBtn.setOnClickListener(this);
		mNoDataView = (TextView) parent.findViewById(R.id.no_data_view);
		// clean input
		cleanButton = parent.findViewById(R.id.btn_clean);
		cleanButton.setOnClickListener(this);

		search_icon = (ImageView) parent.findViewById(R.id.search_icon);

		searchText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			public void afterTextChanged(Editable s) {
				String textString = s.toString();
				if (lastSearchStr.contains(textString)) {

				}
				// Clearing the text hides the clean button and empties the shared list in place,
				// so the adapter, which holds the same list, shows no rows.
				if (!textString.equals("")) {
					cleanButton.setVisibility(View.VISIBLE);
					doSearch(textString);
				} else {
					cleanButton.setVisibility(View.GONE);
					if (mResultDataist != null) {
						mResultDataist.clear();
						mResultAdapter.notifyDataSetChanged();
					}
				}
			}

		});

		resultList = (ListView) parent.findViewById(R.id.mainlist);
		resultList.setFadingEdgeLength(0);
		resultList.setDivider(null);
		resultList.setEmptyView(mNoDataView);
		// The empty view starts hidden, so "no data" does not appear before the first search.
		resultList.getEmptyView().setVisibility(View.GONE);
		mResultDataist = new ArrayList<BrandItemSearchResult>();
		mResultAdapter = new SearchResulAdapter(mResultDataist);
		resultList.setAdapter(mResultAdapter);
		resultList.setOnItemClickListener(this);
		netFailedView=parent.findViewById(R.id.network_connect_failed_view);
		netFailedView.setVisibility(View.GONE);
		mRefreshBtn=(Button) parent.findViewById(R.id.refresh);
		mRefreshBtn.setOnClickListener(this);
	}

	/** 用于执行搜索的输入框动画 */
	public void startSearchAnimatin() {

		// new Handler() posts to the calling thread's looper, so the animation starts after the
		// current message, once layout has run.
		new Handler().post(new Runnable() {
			public void run() {
				// The icon starts five of its own widths to the right and slides to its place; for
				// example, a 40 px icon starts 200 px to the right. fillAfter keeps it at the end
				// position.
				TranslateAnimation trans = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 5.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				trans.setDuration(200);
				trans.setFillAfter(true);
				trans.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						searchText.clearFocus();
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						searchText.requestFocus();
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Focus is cleared while the icon moves and given back at the end, when
						// the soft keyboard is forced open on the search box.
						imm.showSoftInput(searchText,
								InputMethodManager.SHOW_FORCED);
					}
				});
				search_icon.startAnimation(trans);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == cleanButton.getId()) {
			searchText.setText("");
			if (mResultDataist != null) {
				mResultDataist.clear();
				mResultAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.button_cancel) {
			// The keyboard is hidden and the fragment popped only when the host is a
			// BrandListActivity; in any other host, cancel does nothing.
			if (getActivity() instanceof BrandListActivity) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				((BrandListActivity) getActivity()).backFragment();
			}
		}else if(v.getId()==R.id.refresh){
			// Refresh re-runs the search on the current text, even when it is empty.
			doSearch(searchText.getText().toString());
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the fragment's list, which is the same list the adapter counted.
		BrandItemSearchResult item=mResultDataist.get(position);
		Intent intent=new Intent(getActivity(),BrandDetailWebActivy.class);
		intent.putExtra("brand_id", item.getId());
		intent.putExtra("brand_name",item.getName());
		intent.putExtra("brand_sn",item.getSn());
		getActivity().startActivity(intent);
	}
	private void doSearch(String searchStr){
		if(searchStr!=null){
			if(mTaskHandler==null){
				mTaskHandler=new TaskHandler(this);
			}
			// The query text is passed as the task parameter so that onProcessData can compare it
			// with the box and discard stale replies.
			mTaskHandler.asyncTask(SEARCH, searchStr);
		}
	}

	private void addToCache(String key, BrandData data) {
		if (recentSearchList == null) {
			recentSearchList = new LinkedList<SearchPage.SearchResult>();
		}
		// When 10 entries already exist, the last one is removed before the new one is appended,
		// so the size never exceeds 10.
		if (recentSearchList.size() >= 10) {
			recentSearchList.removeLast();
		}
		// Stores a reference to the current result list together with the key.
		recentSearchList.add(new SearchResult(key, mResultDataist));
	}

	class SearchResult {
		public SearchResult(String searchStr,
				ArrayList<BrandItemSearchResult> result) {
			// This assigns the inner class's own field, which shadows the fragment's field of the
			// same name.
			mResultDataist = result;
			this.searchStr = searchStr;
		}

		public String searchStr;
		public ArrayList<BrandItemSearchResult> mResultDataist;
	}

	private class SearchResulAdapter extends BaseAdapter {
		private List<BrandItemSearchResult> mResultDataist;
		private LayoutInflater inflater;
		private AQuery aq;
		
		public SearchResulAdapter(List<BrandItemSearchResult> data) {
			mResultDataist = data;
			inflater = LayoutInflater.from(getActivity());
			aq = new AQuery(SearchPage.this.getActivity());
		}

		public int getCount() {
			return mResultDataist == null ? 0 : mResultDataist.size();
		}

		public Object getItem(int position) {
			return mResultDataist == null ? null : mResultDataist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.search_list_child,
						parent, false);
				viewHolder = new ViewHolder(convertView);
			} else {
				// The ViewHolder constructor stores itself as the view's tag, so a recycled view
				// always carries its holder.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			View divider = viewHolder.getDiliver();
			// Only the last row hides its divider, and INVISIBLE keeps its space. For example,
			// with 3 results the row at position 2 has no divider.
			if (mResultDataist.size() == position + 1) {
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			ImageView img = viewHolder.getImg();
			TextView txt = viewHolder.getTxt();
			
			BrandItemSearchResult data = mResultDataist.get(position);
			if (data != null) {
				convertView.setVisibility(View.VISIBLE);
				String logUrl = data.getLogo();
				// While the list is flinging, AQuery defers the network load and the default logo
				// is shown instead.
				if (aq.shouldDelay(position, convertView, parent, logUrl)) {
					aq.id(img).image(R.drawable.default_circle_logo);
				} else {
					// Otherwise the logo is loaded with memory and file caching, uses the default
					// logo as fallback and preset bitmap, and fades in.
					aq.id(img).image(logUrl, true,
							true, 0, R.drawable.default_circle_logo,
							BMapUtil.loadBitmapFromCache(R.drawable.default_circle_logo, getActivity()),
							android.R.anim.fade_in);
				}
				String showName = null;
				if (!TextUtils.isEmpty(data.getName())) {
					showName = data.getName();
				}
				// The English name goes before the other name, separated by a space. For example,
				// name "A" and English name "B" give "B A". With only one of the two, that one is
				// shown; with neither, the text is null.
				if (!TextUtils.isEmpty(data.getName_eng())) {
					if (!TextUtils.isEmpty(showName)) {
						showName = data.getName_eng() + " " + showName;
					} else {
						showName = data.getName_eng();
					}
				}
				txt.setText(showName);
			} else {
				// A null entry still counts in getCount but its row is hidden.
				convertView.setVisibility(View.GONE);
			}
			return convertView;
		}
		public void setData(List<BrandItemSearchResult> data){
			// Replaces the list reference only; the caller must call notifyDataSetChanged.
			mResultDataist=data;
		}
	}
	class ViewHolder {
		private ImageView img;
		private TextView textview;
		private View v;
		private View diliver;
		/**
		 * All three views are looked up once here; the getters return the cached views after that.
		 */
		public ViewHolder(View convertView) {
			v = convertView;
			v.setTag(this);
		 // 下滑线
			getTxt();
			getDiliver();
			getImg();
		}
		private ImageView getImg(){
			if (img == null) {
				img = (ImageView) v.findViewById(R.id.image);
			}
			return img;
		}
		private View getDiliver() {
			if (diliver == null) {
			diliver=v.findViewById(R.id.diliver);
			}
			 return diliver;
		}
		public TextView getTxt() {
			if (textview == null) {
				textview = (TextView) v.findViewById(R.id.text);
			}
			return textview;
		}
	}
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result=null;
		switch (action) {
		case SEARCH:
			String searchStr=(String) params[0];
			BrandService service=new BrandService(getActivity());
			// The query goes through the static getBrandSearchResult.
			result=BrandService.getBrandSearchResult(searchStr);
			break;

		default:
			break;
		}
		return result;
	}
	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		// Drops replies for text that is no longer in the box. For example, if the user typed "ab"
		// and then "abc", the reply for "ab" is ignored.
		if (params != null && params.length > 0
				&& !searchText.getText().toString().equals(params[0])) {
			return;
		}
		if(data!=null){
			netFailedView.setVisibility(View.GONE);
			// A null reply leaves the list and the failure view unchanged.
			RestList<BrandItemSearchResult> resList=(RestList<BrandItemSearchResult>) data;
			if(resList.code==1){
				// The reply data must be an ArrayList, or this cast throws ClassCastException.
				// After this line, the fragment and the adapter share the new list.
				mResultDataist=(ArrayList<BrandItemSearchResult>) resList.data;
				mResultAdapter.setData(mResultDataist);
				mResultAdapter.notifyDataSetChanged();
			}else{
				// Any code other than 1 keeps the old results and shows an error toast built from
				// the code and the message.
				ToastUtils.showToast(getActivity(), NetExceptionTipsUtil.BrandSearchTips.getErrorTips(resList.code,resList.msg));
			}
		}
		
	}
	
	@Override
	public void onException(int action, Exception exception, Object... params) {
		// The failure view stays visible until a later non-null reply hides it.
		netFailedView.setVisibility(View.VISIBLE);
		super.onException(action, exception, params);
	}
}
