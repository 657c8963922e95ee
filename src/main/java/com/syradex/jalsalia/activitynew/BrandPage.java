/*
 * Fetches the brand list in the background, sorts it by pinyin name and splits it into letter
 * sections shown in an always-expanded, fast-scrollable list; tapping a brand opens its detail
 * screen. onStart calls load, which shows a loading indicator and runs LoadTask; on success
 * dealWithResult builds tempGroups and tempChildren and writes them to preferences, and
 * onPostExecute then publishes them to groups and children. ContentAdapter reads groups and
 * children directly as parallel lists: the label at index i heads the brands at index i. The
 * adapter also acts as a SectionIndexer over a label array from resources, so fast scroll can jump
 * to the nearest existing letter.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.adapter.StickyHeaderAdapter;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.SortUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.MySideBar;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.syradex.jalsalia.widget.YScrollView;
import com.syradex.jalsalia.widget.indexlist.IndexableListView;
import com.jalsalia.sdk.middleware.model.ClassifyParentModel;
import com.jalsalia.sdk.middleware.model.syradex.BrandItemSearchResult;
import com.jalsalia.sdk.middleware.service.BrandService;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 品牌列表界面
 */
public class BrandPage extends BaseFragment implements ExpandableListView.OnChildClickListener, View.OnClickListener {
	
	private LinearLayout mClsListView;
	
	private View mBarLayout;
	private View mGoTopView;
	private FrameLayout mGoSearchView;
	
	private YScrollView mYScrollView;
	private MySideBar mSlideBar;
	private List<ClassifyParentModel>mClassContent;
	private ViewFlipper mViewFlipper;
	private int mCurrentClsItem;
	private int []mHeigthContent;
	private TextView mClsTextName;

	/**
	 * Preference keys under which save() stores the JSON for the section labels and for the
	 * grouped brands.
	 */
	public static final String KEY_GROUP = "key_search_data_group";
	public static final String KEY_CHILDREN = "key_search_data_children";

	private IndexableListView searchList;
	private RelativeLayout mTitleLayout;
	private TextView mTitleText;
	private ContentAdapter adapter;
	/**
	 * Parallel lists read by ContentAdapter; they are replaced together only after a successful
	 * response.
	 */
	private ArrayList<String> groups;
	private ArrayList<ArrayList<BrandItemSearchResult>> children;
	private StickyListHeadersListView listView;
	private StickyHeaderAdapter mAdapter;

	/**
	 * Working copies filled by dealWithResult and copied into groups and children by
	 * onPostExecute.
	 */
	private ArrayList<String> tempGroups;
	private ArrayList<ArrayList<BrandItemSearchResult>> tempChildren;
	/**
	 * Becomes true once a load has shown the list, so a later failure while publishing keeps the
	 * old list visible.
	 */
	boolean loadSuccessed = false;
	
	/**
	 * Raw brand list from the last successful response, sorted in place by dealWithResult.
	 */
	ArrayList<BrandItemSearchResult> mBrandDataist;
	
	Context mContext;
	
	private long lastLoadTime = 0;
	private TextView title_txt_left;

	public boolean wareHouseChange = false;
	
	/**
	 * A public no-argument constructor lets the framework re-create the fragment; mContext is then
	 * taken from the host activity in onCreateView.
	 */
	public BrandPage() {
	}
	
	BrandPage(Context context) {
		mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_classify_layout, container,false);
		if (mContext == null) {
			mContext = getActivity();
		}
		
		mGoSearchView = (FrameLayout)v.findViewById(R.id.go_search_layout);
		mGoSearchView.setOnClickListener(this);
		mClsTextName = (TextView)v.findViewById(R.id.name);

		mBarLayout = v.findViewById(R.id.bar_layout);
		mBarLayout.setVisibility(View.GONE);

		mGoTopView = v.findViewById(R.id.go_top_layout3);
		mGoTopView.setOnClickListener(this);

		
		searchList = (IndexableListView)v.findViewById(R.id.search_list);
		searchList.setFadingEdgeLength(0);
		searchList.setFastScrollEnabled(true);
		// No group indicator is drawn because sections never collapse.
		searchList.setGroupIndicator(null);
		searchList.setOnChildClickListener(this);
		adapter = new ContentAdapter();
		searchList.setAdapter(adapter);
		searchList.setOnClickSrcollListener(new IndexableListView.OnClickSrcollListener() {

			@Override
			public void onClickSrcoll(int position) {
				if (tempGroups == null || tempGroups.size() <= position) {
					return;
				}
				String toastLabel = tempGroups.get(position);
			}
		});
		
		// Returning true in every case consumes the click, so the default expand or collapse never
		// runs and all sections stay open.
		searchList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				if (tempGroups == null || tempGroups.size() <= groupPosition) {
					return true;
				}
				String toastLabel = tempGroups.get(groupPosition);
				return true;
			}
		});
		
		mTitleLayout = (RelativeLayout)v.findViewById(R.id.title_layout);
		mTitleText = (TextView)v.findViewById(R.id.textview_title);
		mTitleText.setText("所有品牌");
		
		title_txt_left = (TextView)v.findViewById(R.id.title_txt_left);
		v.findViewById(R.id.title_txt_right).setVisibility(View.GONE);
		title_txt_left.setOnClickListener(this);
		
		return v;
	}
	
	/**
	 * Reloads on every start, so coming back to this screen fetches fresh data.
	 */
	@Override
	public void onStart() {
		onMenuOpened();
		super.onStart();
	}

	@Override
	public void onDestroy() {
		if(groups != null){
			groups = null;
		}
		
		if(children!=null){
			children = null;
		}
		
		if(tempGroups!=null){
			tempGroups = null;
		}
		
		if(tempChildren!=null){
			tempChildren = null;
		}
		
		if(mBrandDataist!= null) {
			mBrandDataist = null;
		}
		
		super.onDestroy();
	}


	public void onMenuOpened() {
		load();
	}
	
	
	/**
	 * Replaces this fragment's own child click handling; it has no effect before onCreateView has
	 * created searchList.
	 */
	public void setOnClickItemListener(ExpandableListView.OnChildClickListener listern) {
		if(searchList != null) {
			searchList.setOnChildClickListener(listern);
		}
	}
	
	
	/**
	 * Must run after groups is assigned, because getGroupCount reads groups.
	 */
	private void expandGroup() {
		for(int i = 0; i < adapter.getGroupCount(); i++){
			searchList.expandGroup(i);
		}
	}


	/**
	 * The loading indicator shown here is cleared in LoadTask.onPostExecute.
	 */
	public void load() {
		showLoading();
		new LoadTask(getActivity()).execute();
	}
	
	
	class LoadTask extends AsyncTask<Object, Void, Object> {

		private Context context;
		
		public LoadTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object... params) {
			RestList<BrandItemSearchResult> result = null;			
			try {
				BrandService service = new BrandService(context);				
				result = BrandService.getBrandSearchResult(null);			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}


		@Override
		@SuppressWarnings("unchecked")
		protected void onPostExecute(Object object) {
			// Hidden before the null check so the indicator is also cleared when the request
			// failed.
			hideLoading();
			
			if (object == null) {
				return;
			}
			
			RestList<BrandItemSearchResult> result = (RestList<BrandItemSearchResult>)object;
			// Code 1 means success; any other code shows the server's msg as a toast and leaves
			// the current list unchanged.
			if (result.code == 1) {
				mBrandDataist = (ArrayList<BrandItemSearchResult>)result.data;
				// Must run before the assignments below because it fills tempGroups and
				// tempChildren; with null data it returns early and the previous temp lists are
				// published.
				dealWithResult(mBrandDataist);
				try{
					groups = tempGroups;
					children = tempChildren;
					expandGroup();
					adapter.notifyDataSetChanged();
					lastLoadTime = System.currentTimeMillis();
					searchList.setVisibility(View.VISIBLE);
					loadSuccessed = true;
				}catch(Exception e){
					e.printStackTrace();
					// The list is hidden only when no earlier load has shown it.
					if(!loadSuccessed)
						searchList.setVisibility(View.GONE);
				}
			}else {	
				ToastUtils.showToast(mContext, result.msg);
			}
					
		}
	}
	



	/**
	 * Each list is wrapped in a small object so its JSON has a named field, then stored under its
	 * preference key.
	 */
	private void save() {
		GroupJsonObj groupJson = new GroupJsonObj();
		groupJson.group = tempGroups;
		String gString = JsonUtils.parseObj2Json(groupJson);
		PerfersUtils.addConfigInfo(this.getActivity(), KEY_GROUP, gString);
		
		ChildrenJsonObj childrenJson = new ChildrenJsonObj();
		childrenJson.children = tempChildren;
		String cString = JsonUtils.parseObj2Json(childrenJson);
		PerfersUtils.addConfigInfo(this.getActivity(), KEY_CHILDREN, cString);
	}


	/**
	 * Restores groups and children from preferences; returns false on an empty stored group string
	 * or any parse exception, and true only when both lists exist and have the same size, so they
	 * can serve as parallel lists.
	 */
	private boolean read() {
 		try{
 			String groupStr = PerfersUtils.getStringByKey(KEY_GROUP);
			if(groupStr.equals("")) return false;
			GroupJsonObj groupJson = JsonUtils.parseJson2Obj(groupStr, GroupJsonObj.class);
			groups = groupJson.group;
			
			String childrenStr = PerfersUtils.getStringByKey(KEY_CHILDREN);
			if(groupStr.equals("")) return false;
			ChildrenJsonObj childrenJson = JsonUtils.parseJson2Obj(childrenStr, ChildrenJsonObj.class);
			children = childrenJson.children;
		}catch(Exception e){
			return false;
		}
		
		return groups !=null && children!=null && groups.size()==children.size();
	}
	
	private class GroupJsonObj{
		public ArrayList<String> group;
	}
	
	private class ChildrenJsonObj{
		public ArrayList<ArrayList<BrandItemSearchResult>> children;
	}



	/**
	 * Sorts result in place by pinyin name, then opens a new section whenever the first character
	 * changes. E.g. pinyin "123go", "adidas", "anta", "bosideng" map to '#','a','a','b', giving
	 * groups "#","A","B" with children [[123go],[adidas,anta],[bosideng]], and the '#' section is
	 * then moved to give "A","B","#".
	 */
	private void dealWithResult(ArrayList<BrandItemSearchResult> result) {
		if(result == null){
			return;
		}

		SortUtils.sortByString(result, "getName_pinyin", null, null, null);

		
		tempGroups = new ArrayList<String>();
		tempChildren = new ArrayList<ArrayList<BrandItemSearchResult>>();
		// The mapping below only yields a letter or '#', never '@', so the first brand always
		// opens a section.
		Character first = '@';
		ArrayList<BrandItemSearchResult> child = null;
		for(BrandItemSearchResult data:result){
			// Brands whose pinyin Utils.isNull rejects, or whose first character is not a letter,
			// go to the '#' section.
			char c = Utils.isNull(data.getName_pinyin()) ? '#' :  data.getName_pinyin().charAt(0);
			if(!StringHelper.isLetter(c)) c = '#';
			if(c != first){
				first = c;
				tempGroups.add(first.toString().toUpperCase());
				// A section's list is added only when the next section starts; the last one is
				// appended after the loop.
				if(child!= null)
					tempChildren.add(child);
				child = new ArrayList<BrandItemSearchResult>();
			}
			
			child.add(data);
		}
			
		tempChildren.add(child);
		
		//移动排在最前的#置于最后
		if(!tempGroups.isEmpty() && tempGroups.get(0).equals("#")){
			tempChildren.add(tempChildren.remove(0));
			tempGroups.add(tempGroups.remove(0));
		}
		// The freshly built sections are persisted on every successful parse.
		save();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Uses the same indices as the adapter's parallel lists to find the tapped brand, whose
		// id, name and sn are passed as extras.
		BrandItemSearchResult brandData = children.get(groupPosition).get(childPosition);
		
		Intent intent = new Intent(getActivity(), BrandDetailWebActivy.class);
		intent.putExtra("brand_id", brandData.getId());
		intent.putExtra("brand_name", brandData.getName());
		intent.putExtra("brand_sn", brandData.getSn());
		getActivity().startActivity(intent);
		
		return true;
	}

	/**
	 * Reads the outer groups and children fields directly, so notifyDataSetChanged after
	 * reassigning them refreshes the list. getPositionForSection matches mSections entries against
	 * group labels as strings, so the resource labels must use the same form as dealWithResult
	 * (upper-case letters and "#").
	 */
	private class ContentAdapter extends BaseExpandableListAdapter implements SectionIndexer {

	
		private LayoutInflater inflater;
		private String[] mSections;

		class ViewHolder{
			TextView textView;
			View diliver;
		}
		
		public ContentAdapter() {
			inflater = LayoutInflater.from(getActivity());
			mSections = getActivity().getResources().getStringArray(R.array.BRAND_LIST_LABEL);
		}
		
		/**
		 * Ids are positions; hasStableIds reports true.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public int getGroupCount() {
			
			// With no data yet the list simply shows zero sections.
			return groups == null? 0: groups.size();
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {

				return children.get(groupPosition).size();

		}
		
		/**
		 * Out-of-range indices give null instead of throwing; getChildView then hides the row.
		 */
		@Override
		public BrandItemSearchResult getChild(int groupPosition, int childPosition) {
			BrandItemSearchResult result = null;
			try{
				result = children.get(groupPosition).get(childPosition);
			}catch(IndexOutOfBoundsException e){
				
			}
			return result;
		}
		
		@Override
		public Object  getGroup(int groupPosition) {
			// Out-of-range positions are labelled "#".
			return groupPosition >= 0 && groupPosition < groups.size() ? groups.get(groupPosition) :"#";
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;

			// A recycled view is reused only when it is a TextView; otherwise a fresh row is
			// inflated and its holder stored as its tag.
			if(!(convertView instanceof TextView)){
				convertView = inflater.inflate(R.layout.search_list_child, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
				viewHolder.diliver = convertView.findViewById(R.id.diliver);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// The divider is hidden under the last brand of each section.
			if(this.getChildrenCount(groupPosition) == childPosition + 1){
				viewHolder.diliver.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.diliver.setVisibility(View.VISIBLE);
			}

			
			 BrandItemSearchResult data = getChild(groupPosition, childPosition);
			if(data != null ){
				viewHolder.textView.setText(data.getName());
				
				AQuery aq = new AQuery(convertView).id(R.id.image);
				String logUrl = data.getLogo();
				// An image load starts only when Utils.isURL accepts the logo address.
				if (Utils.isURL(logUrl)) {
					BMapUtil.loadImageIcon(aq, getActivity(), logUrl, R.drawable.default_circle_logo);
				}	
			}
			else convertView.setVisibility(View.GONE);

			return convertView;
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			if(convertView == null){
				convertView = inflater.inflate(R.layout.search_list_group, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			
			textView.setText(this.getGroup(groupPosition).toString());
			return convertView;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		/**
		 * Walks backward from the requested section to the nearest label that exists as a group
		 * and returns that group's index, or 0 if none match; e.g. if the label at index 2 has no
		 * group, the label at index 1 is tried next.
		 */
		@Override
		public int getPositionForSection(int section) {
			// 从当前索引向前找第一个存在的分组
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < getGroupCount(); j++) {
					if (mSections[i].equals((String)getGroup(j))) {
						return j;
					}
				}
			}
			return 0;

		}
		
		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}
		
		@Override
		public Object[] getSections() {
			
			return mSections;
		}
	}
	
	/**
	 * Null until the first successful load.
	 */
	public ArrayList<BrandItemSearchResult> getDataWithPinyin() {
		return mBrandDataist;
	}
	
	public static final int FINISH_PAGE_ACTION = 0;
	
	public static final int GO_NEXT_PAGE_ACTION = 1;
	
	

	/**
	 * The left title item closes the host activity; the search area asks BrandListActivity to
	 * switch fragments, and only when this fragment is hosted there.
	 */
	@Override
	public void onClick(View v) {
		switch( v.getId()) {
		
		case R.id.title_txt_left:
			getActivity().finish();
			break;

		case R.id.go_search_layout:
			if(getActivity() instanceof BrandListActivity) {
				((BrandListActivity) getActivity()).changeFragment();
			}
			break;
		}
	}
	
}
