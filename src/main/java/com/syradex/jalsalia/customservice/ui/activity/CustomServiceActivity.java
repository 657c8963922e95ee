/*
 * Top-level customer-service screen. On load it fetches the top-level questions, builds a header
 * with one tab button per question, and shows the selected tab's child questions in the list
 * below. Tapping a row opens ACSProblemListActivity with the row's qs_id and the selected tab's
 * text as the title. result holds the top-level list, subLevel is the list the adapter is bound
 * to, and qs_content tracks the selected tab's text.
 */
package com.syradex.jalsalia.customservice.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.customservice.ACSCreator;
import com.syradex.jalsalia.customservice.model.entity.Question;
import com.syradex.jalsalia.customservice.model.result.ACSResult;
import com.syradex.jalsalia.customservice.ui.adapter.QuestionListAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.common.utils.Utils;
import com.synerel.sdk.statistics.CpPage;

import java.util.ArrayList;
import java.util.Map;

public class CustomServiceActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View acs_tab_view;
	private LinearLayout acs_header_layout;
	private View tab_layout;
	private LinearLayout tab_item_layout;
	private ListView mAcsListview;
	private String qs_content;
	public static final String PHONENO = "4000000000";
	private static Map<String, ACSResult> quesitonDetailMap;

	/**
	 * The adapter keeps this same list, so tab changes clear and refill it in place instead of
	 * replacing it.
	 */
	private ArrayList<Question> subLevel = new ArrayList<Question>();
	private QuestionListAdapter adapter;
	/**
	 * Null until the first successful load; onClickTag skips its refresh while it is null.
	 */
	private ArrayList<Question> result;

	private CpPage mCpPage;

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_custom_service;
	}

	@Override
	public View provideDataView(){
		return this.findViewById(R.id.acs_content_listview);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		this.setTitle(R.string.account_customservice);
		mAcsListview = (ListView) this.findViewById(R.id.acs_content_listview);
		mCpPage = new CpPage(Cp.page.USINGHELP_PAGE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports page entry only once initView has created the page object.
		if (mCpPage != null) {
			CpPage.enter(mCpPage);
		}
	}

	@Override
	protected void initListener() {
		mAcsListview.setOnItemClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		requestAcsResult();
	}

	@Override
	public void onClick(View v) {
		v.getId();
		onClickTag(v);
	}

	public void onClickTag(View v) {
		// The tag is the index that getTabItem set, so tag 2 selects result.get(2); each top-level
		// Question needs a non-null subLevel for addAll.
		int tag = (Integer) v.getTag();
		// 切换掉Tab
		this.singleSelectTab(tag);

		// 获取到所点击Tab的内容.
		if (result != null) {
			Question q = result.get(tag);
			qs_content=q.getQs_content();
			subLevel.clear();
			subLevel.addAll(q.getSubLevel());
			adapter.notifyDataSetChanged();
		}
	}

	private void requestAcsResult() {
	    showLoadingView();
	    ACSCreator.getACSController().getACSOrderByLevel(new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					showDataView();
					result = (ArrayList<Question>) data;
					// The header views and adapter must exist before setResultToUI fills the tabs.
					initTab();
					setResultToUI();
				}else{
					ToastUtils.showLongToast("data is null!");
				}
			}

			@Override
			public void onFailed(VipAPIStatus error) {
				super.onFailed(error);
		        showErrorView(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		            	requestAcsResult();
		            }
		        });
			}
	    });
	
	}

	private void initTab() {
		acs_tab_view = LayoutInflater.from(this).inflate(R.layout.acs_tab, null);
		acs_header_layout = (LinearLayout) acs_tab_view.findViewById(R.id.acs_header_layout);
		tab_layout = acs_tab_view.findViewById(R.id.tab_layout);
		tab_item_layout = (LinearLayout) acs_tab_view.findViewById(R.id.tab_item_layout);

		// Added before setAdapter, because older Android versions reject header views added after
		// an adapter is set.
		mAcsListview.addHeaderView(acs_tab_view);

		adapter = new QuestionListAdapter(this, subLevel);
		mAcsListview.setAdapter(adapter);
	}

	private void setResultToUI() {
		acs_header_layout.setVisibility(View.VISIBLE);
		tab_layout.setVisibility(View.VISIBLE);
		
		if (result != null && result.size() > 0) {
			int size = result.size();
			for (int i = 0; i < size; i++) {
				Question q = result.get(i);
				Button tab = getTabItem(q, i);
				Log.d("CSActivity tab size:", result.size()+"");
				// Weight 1 on every tab splits the row evenly, so three questions give three tabs
				// of a third of the width each.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
				params.gravity = Gravity.CENTER;
				tab_item_layout.addView(tab,params);
				// The first tab starts out selected and its children fill the list; qs_content is
				// set so row taps can pass it on as the title.
				if (i == 0) {
					subLevel.clear();
					subLevel.addAll(q.getSubLevel());
					adapter.notifyDataSetChanged();
					tab.setSelected(true);
					qs_content=q.getQs_content();
				}
			}
		}
	}

	private void singleSelectTab(int tag) {
		int size = tab_item_layout.getChildCount();
		for (int i = 0; i < size; i++) {
			View v = tab_item_layout.getChildAt(i);
			// Tags match the indices from getTabItem, so only the tapped tab is selected and all
			// the others are cleared.
			int mTag = (Integer) v.getTag();
			if (mTag == tag) {
				v.setSelected(true);

			} else {
				v.setSelected(false);
			}
		}
	}

	private Button getTabItem(Question q, int index) {
		final Button tab = (Button) LayoutInflater.from(this).inflate(R.layout.acs_tab_button, null);

		tab.setTag(index);

		Drawable d = getResources().getDrawable(R.drawable.radiogroup_tab_selector);
		// Underline width is the text size times the character count, truncated to int before
		// tripling: 28.5 px text with 4 characters gives 114, then 342.
		int w=(int) (tab.getTextSize()*q.getQs_content().length())*3;
		Log.d("CSActivity", "w:"+w);
		tab.setGravity(Gravity.CENTER);
		if (d != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here: w
			// wide and 2 dp tall, converted to pixels.
			d.setBounds(0, 0, w, Utils.dp2px(this, 2));
		}
		tab.setCompoundDrawables(null, null, null, d);
		tab.setText(q.getQs_content());
		tab.setOnClickListener(this);

		return tab;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Header rows count as list positions, so they are subtracted: with one header, position 3
		// maps to subLevel index 2, and a tap on the header gives -1 and is ignored.
		int pos = position - mAcsListview.getHeaderViewsCount();
		int maxPos=subLevel.size()-1;
		String qs_id;
		if(pos>=0&&pos<=maxPos){
			qs_id = subLevel.get(pos).getQs_id();
			Intent intent = new Intent(this, ACSProblemListActivity.class);
			intent.putExtra("qs_id", qs_id);
			intent.putExtra("qs_content", qs_content);
			startActivity(intent);
		}
	}
}
