/*
 * Shows every brand in an alphabetical list with sticky letter headers and a letter side bar, and
 * opens a brand's detail page when a row is tapped. onCreateView binds the views and calls load,
 * which starts the GET_BRANDS_DATA request through the base fragment's async call. onConnection
 * fetches from BrandService; onProcessData stores the result, builds the list once and then
 * refreshes it, and onException shows the network-failure view. The fetched list, mBrandDataist,
 * is shared by the sorter, the adapter, the side bar handler and the click handler. That sharing
 * works because the list is only ever reordered in place.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.SortUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.MySideBar;
import com.syradex.jalsalia.widget.ProgressWheel;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersAdapter;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.jalsalia.sdk.middleware.model.syradex.BrandItemSearchResult;
import com.jalsalia.sdk.middleware.service.BrandService;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;

public class BrandListPage extends BaseFragment implements MySideBar.OnTouchingLetterChangedListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int FINISH_PAGE_ACTION = 0;
	public static final int GO_NEXT_PAGE_ACTION = 1;
	/**
	 * Action code passed to async and matched in both onConnection and onProcessData.
	 */
	private static final int GET_BRANDS_DATA = 0X001;
	private ContentAdapter adapter;
	private StickyListHeadersListView listView;
	private MySideBar mSlideBar;
	private RelativeLayout mTitleLayout;
	private TextView title_txt_left;
	private TextView mTitleText;
	private FrameLayout mGoSearchView;
	private View netFailedView;
	/**
	 * Set to the current wall-clock time at the end of each successful notifyViewDataChange.
	 */
	private long lastLoadTime;
	private Button mRefreshBtn;
	/**
	 * Keeps initList to a single run, so later refreshes reuse the same adapter and listeners.
	 */
	private boolean listHasInit = false;
	private ProgressWheel progress_wheel;

	/**
	 * Holds the latest successful response, sorted in place by getSortData. Adapter rows, section
	 * indices and onItemClick positions all index this same order.
	 */
	ArrayList<BrandItemSearchResult> mBrandDataist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.new_classify_layout, container, false);

		mGoSearchView = (FrameLayout) v.findViewById(R.id.go_search_layout);
		mGoSearchView.setOnClickListener(this);

		listView = (StickyListHeadersListView) v.findViewById(R.id.list);
		mSlideBar = (MySideBar) v.findViewById(R.id.slidebar);
		// Stays hidden until the first data has been sorted and sectioned in notifyViewDataChange.
		mSlideBar.setVisibility(View.GONE);
		mTitleLayout = (RelativeLayout) v.findViewById(R.id.title_layout);

		mTitleText = (TextView) v.findViewById(R.id.textview_title);
		mTitleText.setText("所有品牌");

		title_txt_left = (TextView) v.findViewById(R.id.title_txt_left);
		v.findViewById(R.id.title_txt_right).setVisibility(View.GONE);
		title_txt_left.setOnClickListener(this);

		netFailedView = v.findViewById(R.id.network_connect_failed_view);
		// Becomes visible only in onException; its refresh button calls load again.
		netFailedView.setVisibility(View.GONE);
		mRefreshBtn = (Button) v.findViewById(R.id.refresh);
		mRefreshBtn.setOnClickListener(this);

		progress_wheel = (ProgressWheel)v.findViewById(R.id.progress_wheel);
		
		load();

		return v;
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
		
		CpPage.leave(lp_account);
		
		super.onDestroy();
	}

	/**
	 * Also called by the refresh button. The wheel is hidden again in onProcessData, or after a
	 * delay in onException.
	 */
	public void load() {
		showProgressBar();
		async(GET_BRANDS_DATA);
	}

	/**
	 * Must run after mBrandDataist is assigned, because the adapter constructor computes sections
	 * from it straight away.
	 */
	private void initList() {
		mSlideBar.setOnTouchingLetterChangedListener(this);
		adapter = new ContentAdapter();
		listView.setOnItemClickListener(this);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);
		listView.setAdapter(adapter);
		mSlideBar.setTitles(adapter.getSectionLetters());
		
		listHasInit = true;
	}

	/**
	 * Order matters: setSections assumes rows with the same initial sit next to each other, so
	 * sorting must come first. Any exception is printed and leaves the previous sections and side
	 * bar as they were.
	 */
	private void notifyViewDataChange() {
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

	// Reorders mBrandDataist: brands with a letter initial first, the rest under '#' at the end.
	private ArrayList<BrandItemSearchResult> getSortData(ArrayList<BrandItemSearchResult> all) {

		ArrayList<BrandItemSearchResult> specialList = new ArrayList<BrandItemSearchResult>();
		ArrayList<BrandItemSearchResult> otherList = new ArrayList<BrandItemSearchResult>();

		if (!Utils.isNull(all)) {
			for (BrandItemSearchResult result : all) {
				String sortStr = result.getInitial();
				// An initial such as "a" becomes "A" and joins the lettered group. A null or empty
				// initial, or one that does not start with a letter, is replaced by "#".
				if (!Utils.isNull(sortStr) && StringHelper.isLetter(sortStr.charAt(0))) {
					result.setInitial(sortStr.toUpperCase());
					otherList.add(result);
				} else {
					result.setInitial("#");
					specialList.add(result);
				}
			}

			SortUtils.sortByString(specialList, "name", null, null, null);
			SortUtils.sortByString(otherList, "getInitial", null, null, null);

			// Rewrites the very list the adapter reads, so the new order is visible without
			// handing it a new reference. A null input list leaves everything unchanged.
			mBrandDataist.clear();
			mBrandDataist.addAll(otherList);
			mBrandDataist.addAll(specialList);
		}

		// Callers use only the in-place reordering; the return value is always null.
		return null;
	}

	/**
	 * Returns the live list, so changes made by the caller affect the adapter directly.
	 */
	public ArrayList<BrandItemSearchResult> getDataWithPinyin() {
		return mBrandDataist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_txt_left:
			getActivity().finish();
			break;

		case R.id.go_search_layout:
			// The switch is only requested when the host is a BrandListActivity; any other host
			// ignores the tap.
			if (getActivity() instanceof BrandListActivity) {
				((BrandListActivity) getActivity()).changeFragment();
			}
			break;

		case R.id.refresh:
			load();
			break;
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {

		Object obj = null;

		switch (action) {
		case GET_BRANDS_DATA:
			new BrandService(getActivity());
			// The service is called statically, so the instance created just above is not used.
			// Any other action returns null.
			obj = BrandService.getBrandSearchResult(null);
			break;
		}

		return obj;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {

		RestList<BrandItemSearchResult> result;
		switch (action) {
		case GET_BRANDS_DATA:
			// If the data is null or the code is not 1, the current list stays as it is, but the
			// wheel is still hidden.
			if (data != null) {
				netFailedView.setVisibility(View.GONE);
				result = (RestList<BrandItemSearchResult>) data;
				if (result.code == 1) {
					// result.data must be an ArrayList for this cast to work.
					mBrandDataist = (ArrayList<BrandItemSearchResult>) result.data;
					if (!listHasInit) {
						initList();
					}
					notifyViewDataChange();
				}
			}

			hideProgressBar();
			break;
		}

		super.onProcessData(action, data, params);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// The failure view appears at once, while the wheel stays up for another second.
		hideProgressBarDelay();
		netFailedView.setVisibility(View.VISIBLE);
		super.onException(action, exception, params);
	}

	/**
	 * Backs the sticky list with mBrandDataist and maps positions to sections for SectionIndexer.
	 * mSectionIndices[i] is the first row of the section whose label is mSectionLetters[i].
	 */
	private class ContentAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

		private LayoutInflater inflater;
		private AQuery aq;
		private int[] mSectionIndices;
		private String[] mSectionLetters;

		public ContentAdapter() {
			inflater = LayoutInflater.from(getActivity());
			aq = new AQuery(getActivity());
			setSections();
		}

		/**
		 * Opens a new section wherever the first character changes. For example, initials
		 * A,A,B,#,# give indices [0,2,3] and letters [A,B,#]. The '#' run starts at row 3 and is
		 * appended after the loop. If '#' rows formed several runs, the start of the last run
		 * would be used.
		 */
		public void setSections() {
			if (mBrandDataist == null || mBrandDataist.size() == 0) {
				mSectionIndices = new int[0];
				mSectionLetters = new String[0];
				return;
			}
			ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
			ArrayList<String> sectionLetters = new ArrayList<String>();
			// '@' is neither a letter nor '#', so the first row always opens a section.
			Character lastFirstChar = '@';
			char firstPY;
			int index = 0;
			int specialLetterIndex = -1;
			for (BrandItemSearchResult sr : mBrandDataist) {
				String sortStr = sr.getInitial();
				if (!Utils.isNull(sortStr)) {
					firstPY = sortStr.charAt(0);
				} else {
					firstPY = '#';
				}
				if (!StringHelper.isLetter(firstPY)) {
					firstPY = '#';
				}
				// The comparison is case-sensitive, which is why getSortData upper-cases the
				// initials beforehand.
				if (lastFirstChar != firstPY) {
					lastFirstChar = firstPY;
					if ('#' != lastFirstChar) {
						sectionIndices.add(index);
						sectionLetters.add(lastFirstChar.toString().toUpperCase());
					} else {
						specialLetterIndex = index;
					}
				}
				index++;
			}

			// the '#' section always goes last
			if (specialLetterIndex != -1) {
				sectionIndices.add(specialLetterIndex);
				sectionLetters.add(String.valueOf('#'));
			}
			mSectionIndices = new int[sectionIndices.size()];
			mSectionLetters = new String[sectionIndices.size()];
			for (int i = 0; i < sectionIndices.size(); i++) {
				mSectionIndices[i] = sectionIndices.get(i);
				mSectionLetters[i] = sectionLetters.get(i);
			}
		}

		public String[] getSectionLetters() {
			return mSectionLetters;
		}

		public int[] getSectionIndices() {
			return mSectionIndices;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public int getPositionForSection(int section) {
			if (mSectionIndices.length == 0) {
				return 0;
			}

			// Out-of-range sections are clamped. With three sections, a request for section 5
			// returns mSectionIndices[2].
			if (section >= mSectionIndices.length) {
				section = mSectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return mSectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			if (mSectionIndices.length == 0) {
				return 0;
			}

			// Returns the section just before the first start that lies beyond position. With
			// [0,2,3], position 2 gives 1 (B) and position 4 gives 2.
			for (int i = 0; i < mSectionIndices.length; i++) {
				if (position < mSectionIndices[i]) {
					return i == 0 ? 0 : i - 1;
				}
			}
			return mSectionIndices.length - 1;
		}

		@Override
		public Object[] getSections() {
			return mSectionLetters;
		}

		@Override
		public int getCount() {
			if (mBrandDataist == null) {
				return 0;
			}

			return mBrandDataist.size();
		}

		@Override
		public Object getItem(int position) {
			if (mBrandDataist == null) {
				return null;
			}

			return mBrandDataist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's child views and stores itself as the row's tag so that recycled rows
		 * skip findViewById.
		 */
		class ViewHolder {
			private View v;
			private TextView textView;
			private View diliver;
			private ImageView img;

			public ViewHolder(View convertView) {
				v = convertView;
				v.setTag(this);
				getTxt();
				getDiliver();
				getImg();
			}

			private ImageView getImg() {
				if (img == null) {
					img = (ImageView) v.findViewById(R.id.image);
				}

				return img;
			}

			private View getDiliver() {
				if (diliver == null) {
					diliver = v.findViewById(R.id.diliver);
				}
				return diliver;
			}

			public TextView getTxt() {
				if (textView == null) {
					textView = (TextView) v.findViewById(R.id.text);
				}
				return textView;
			}

		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			HeaderViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_list_group, parent, false);
				holder = new HeaderViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}

			String sortStr = mBrandDataist.get(position).getInitial();
			// The label is the first character of the initial, upper-cased, or "#" when the
			// initial is null or empty.
			holder.textView.setText(Utils.isNull(sortStr) ? "#" : sortStr.subSequence(0, 1).toString().toUpperCase());
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			String sortStr = mBrandDataist.get(position).getInitial();
			// 35 is the character code of '#', so rows without an initial share a header id with
			// the '#' rows. All other ids are the initial's first character.
			return Utils.isNull(sortStr) ? 35 : sortStr.subSequence(0, 1).charAt(0);
		}

		class HeaderViewHolder {
			private TextView textView;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_list_child, parent, false);
				viewHolder = new ViewHolder(convertView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			View divider = viewHolder.getDiliver();
			ImageView img = viewHolder.getImg();
			TextView txt = viewHolder.getTxt();

			BrandItemSearchResult data = mBrandDataist.get(position);

			if (data != null) {

				// hide the divider on the last row of a section
				if (position < getCount() - 1) {
					// With initials A,A,B, row 1 is followed by a different header, so its divider
					// is hidden. The last row always keeps its divider.
					if (getHeaderId(position + 1) != getHeaderId(position)) {
						divider.setVisibility(View.INVISIBLE);
					} else {
						divider.setVisibility(View.VISIBLE);
					}
				} else {
					divider.setVisibility(View.VISIBLE);
				}

				String logUrl = data.getLogo();

				// AQuery loads the logo with memory and file caching and a target width of 0. It
				// uses the default circle logo as the fallback and the preset image, and fades the
				// image in.
				aq.id(img).image(logUrl, true, true, 0, R.drawable.default_circle_logo,
						BMapUtil.loadBitmapFromCache(R.drawable.default_circle_logo, getActivity()), android.R.anim.fade_in);
				// The shown text is the English name, a space, then the name, for example "Eng
				// Name". Either one is used alone when the other is empty. The row is hidden when
				// both are empty or the item is null.
				String showName = null;
				if (!TextUtils.isEmpty(data.getName())) {
					showName = data.getName();
				}
				if (!TextUtils.isEmpty(data.getName_eng())) {
					if (!TextUtils.isEmpty(showName)) {
						showName = data.getName_eng() + " " + showName;
					} else {
						showName = data.getName_eng();
					}
				}
				if (!TextUtils.isEmpty(showName)) {
					txt.setText(showName);
					convertView.setVisibility(View.VISIBLE);
				} else {
					convertView.setVisibility(View.GONE);
				}
			} else {
				convertView.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	@Override
	public void onTouchingLetterChanged(int s) {
		int[] sections = adapter.getSectionIndices();
		if (s < sections.length) {
			try {
				listView.setSelection(sections[s]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is taken straight from mBrandDataist, which holds because the adapter
		// renders that same list.
		BrandItemSearchResult brandData = mBrandDataist.get(position);

		Intent intent = new Intent(getActivity(), BrandDetailWebActivy.class);
		intent.putExtra("brand_id", brandData.getId());
		intent.putExtra("brand_name", brandData.getName());
		intent.putExtra("brand_sn", brandData.getSn());
		getActivity().startActivity(intent);

	}
	
	private void showProgressBar() {
		progress_wheel.spin();
		progress_wheel.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		// Resets progress so the next spin starts from zero.
		progress_wheel.setInstantProgress(0);
		progress_wheel.setVisibility(View.GONE);
	}
	
	private void hideProgressBarDelay(){
		
		// The Handler posts to the looper of the calling thread and hides the wheel after 1000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				progress_wheel.setInstantProgress(0);
				progress_wheel.setVisibility(View.GONE);
			}
		}, 1000);
	}
}
