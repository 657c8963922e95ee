/*
 * Shows one help question and its answer, fetched by the question id from the launching intent,
 * plus a collapsible contact section. initView reads the id and hides the detail container, and
 * initData starts the request, whose callback switches between the loading, data, empty and error
 * views. On success initUi fills in the text, may mark one contact option as recommended, and adds
 * a header row followed by up to two option rows: online chat and phone. The header's tag holds
 * the expanded state, and tapping it shows or hides every row after the first.
 */
package com.syradex.jalsalia.customservice.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.customservice.ACSCreator;
import com.syradex.jalsalia.customservice.model.entity.QuestionDetail;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.webview.YwCommonWebActivity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;

public class ProblemDetailActivity extends BaseVaryViewActivityWrapper{
	
	private static final String TITLE = "title";
	private static final String URL = "url";
	
	private static final int REQUEST_PROBLEM_DETAIL = 0x6e;
	private String qs_id;
	private String org;
	private QuestionDetail mQuestionDetail;
	private LinearLayout acs_list;
	private LinearLayout problem_detail_ll;
	/**
	 * Labels for the chat row (index 0) and the phone row (index 1); replaceTitle changes them in
	 * place, so it must run before the rows are built.
	 */
	private String[] titles = {"在线客服","咨询电话"};
	
	/**
	 * Shared span instances: a label's text before its first space gets black, and the rest gets
	 * orangeSpan.
	 */
	ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#fea129"));
	ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#3f3f3f"));
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.problem_detail;
	}

	@Override
	public View provideDataView() {
		return findViewById(R.id.problem_layout);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.account_jalsalia_problem_detail);
		qs_id = getIntent().getStringExtra("qs_id");
		problem_detail_ll = (LinearLayout) findViewById(R.id.problem_detail_ll);
		// Stays hidden until initUi runs after a non-null response.
		problem_detail_ll.setVisibility(View.GONE);
	}
	
	@Override
	protected void initListener() {
	}
	
	private boolean isCallBack = false;

	@Override
	protected void initData(Bundle savedInstanceState) {
		requestDetailResult(qs_id);
	}

	private void requestDetailResult(final String qsId) {
		showLoadingView();
		// Success with data shows the data view and builds the page, and success with null shows
		// the empty view. Failure shows the error view, whose click repeats the request with the
		// qs_id field.
		ACSCreator.getACSController().getQuestionDetail(qsId, new VipAPICallback(){

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if(data != null) {
					showDataView();
					mQuestionDetail = (QuestionDetail) data;
					initUi(mQuestionDetail);
					return;
				}
				showEmptyView();
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				showErrorView(new View.OnClickListener () {
					@Override
					public void onClick(View v) {
						requestDetailResult(qs_id);
					}
				});
			}
		});
	}

	private void initUi(QuestionDetail detail) {
		acs_list = (LinearLayout) findViewById(R.id.acs_list);
		problem_detail_ll.setVisibility(View.VISIBLE);
		final QuestionDetail problemDetail = detail;
		TextView title = (TextView) findViewById(R.id.acs_detail_item_title);
		TextView content = (TextView) findViewById(R.id.acs_detail_item_content);
		title.setText(problemDetail.getQs_content());
		content.setText(problemDetail.getQs_answer());
		
		// The header goes in first so that it is child 0, which hideAllSubView keeps visible while
		// collapsing the rest.
		acs_list.addView(getGroupView());
		boolean isShowAcsList = false;
		
		if(problemDetail.getQs_service_style() != null){
			// Style 1 marks the chat label as recommended and 2 the phone label; any other number
			// leaves both unchanged.
			replaceTitle(Integer.parseInt(problemDetail.getQs_service_style()));
		}
		// A null flag adds nothing; only "1" adds the entry.
		if("1".equals(problemDetail.getQs_service_zx_flag())){
			View view = getChildView(titles[0]);
			view.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					clickItem(1);
				}
			});
			acs_list.addView(view);
			isShowAcsList = true;
		}
		if("1".equals(problemDetail.getQs_service_dh_flag())){
			View view = getPhoneChildView(titles[1]);
			view.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					clickItem(2);
				}
			});
			acs_list.addView(view);
			isShowAcsList = true;
		}
		// With at least one option row, the section starts collapsed with only the header showing;
		// with none, the whole section is hidden.
		if(isShowAcsList) {
			findViewById(R.id.acs_question_list).setVisibility(View.VISIBLE);
			hideAllSubView();
		}else {
			findViewById(R.id.acs_question_list).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Code 1 opens the chat page and code 2 dials a fixed number through AndroidUtils.callPhone;
	 * other codes do nothing.
	 */
	private void clickItem(int code){
		switch (code) {
		case 1:
			launchAIService();
			break;
		case 2:
			AndroidUtils.callPhone(this, "4001234567");
			break;
		default:
			break;
		}
	}
	private void replaceTitle(int type){
		switch (type) {
		case 1:
			titles[0] = titles[0] + " (推荐)";
			break;
			
		case 2:
			titles[1] = titles[1] + " (推荐)";
			break;
		default:
			break;
		}
	}
	/**
	 * Opens the chat page in the in-app web activity, passing the address and page title as extras
	 * under the keys held in URL and TITLE.
	 */
	private void launchAIService() {
   		/**
   		 * 启动内置浏览器
   		 */
		Intent ol_acs = new Intent(this, YwCommonWebActivity.class);
		String startUrl = "http://chat.example/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=32&skillId=31&enterurl=ywapp&pagereferrer=ywapp&chatfrom=ywapp";
		ol_acs.putExtra(URL, startUrl);
		ol_acs.putExtra(TITLE, "在线客服");
		startActivity(ol_acs);
	}
	private void showAllSubView() {
		for (int i = 0; i < acs_list.getChildCount(); i++) {
			acs_list.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets every child to GONE, then makes child 0, the header, visible again; this needs at least
	 * one child, which initUi ensures by adding the header first.
	 */
	private void hideAllSubView() {
		for (int i = 0; i < acs_list.getChildCount(); i++) {
			acs_list.getChildAt(i).setVisibility(View.GONE);
		}
		acs_list.getChildAt(0).setVisibility(View.VISIBLE);
	}
	private View getGroupView() {
		View groupView = getLayoutInflater().inflate(R.layout.acs_detail_list, null);
		// The tag records whether the rows are expanded; it starts false to match the collapsed
		// state that hideAllSubView sets.
		groupView.setTag(false);
		((TextView)groupView.findViewById(R.id.acs_group_text)).setText("联系客服");
		final ImageView imageView = (ImageView) groupView.findViewById(R.id.acs_group_icon);
		imageView.setVisibility(View.GONE);
		final ImageView arrowImageView = (ImageView) groupView.findViewById(R.id.acs_group_arrow);
		arrowImageView.setImageResource(R.drawable.arrow_down_small_normal);
		final View content = groupView.findViewById(R.id.acs_group_content);
		content.setBackgroundColor(getResources().getColor(R.color.white));
		final View driver = groupView.findViewById(R.id.divider);
		driver.setVisibility(View.GONE);
		
		groupView.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				// Each tap flips the tag and switches the arrow icon, the divider and the option
				// rows together.
				boolean isShown = (Boolean) v.getTag();
				if (!isShown) {
					arrowImageView.setImageResource(R.drawable.arrow_up_small_normal);
					driver.setVisibility(View.VISIBLE);
					showAllSubView();
					v.setTag(true);
				} else {
					arrowImageView.setImageResource(R.drawable.arrow_down_small_normal);
					driver.setVisibility(View.GONE);
					hideAllSubView();
					v.setTag(false);
				}
			}
		});
		return groupView;
	}
	private View getChildView(String title) {
		View childView = getLayoutInflater().inflate(R.layout.acs_detail_list, null);
		View content = childView.findViewById(R.id.acs_group_content);
		content.setBackgroundColor(getResources().getColor(R.color.white));
		final TextView textView1 = (TextView) childView.findViewById(R.id.acs_group_text);
		// Splits the label at its first space. A four-character label with the recommendation
		// suffix has its space at index 4, so characters 0 to 3 get black and 4 to the end get
		// orange.
		if(title.contains(" ")){
			Spannable sp = new SpannableString(title);
			int index = title.indexOf(" ");
			sp.setSpan(black, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
			sp.setSpan(orangeSpan, index, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
			textView1.setText(sp);
		}else{
			textView1.setText(title);
		}
		final ImageView imageView = (ImageView) childView.findViewById(R.id.acs_group_icon);
		imageView.setVisibility(View.GONE);
		return childView;
	}
	
	private View getPhoneChildView(String title) {
		View childView = getLayoutInflater().inflate(R.layout.acs_phone_group, null);
		View content = childView.findViewById(R.id.acs_group_content);
		content.setBackgroundColor(getResources().getColor(R.color.white));
		final TextView textView1 = (TextView) childView.findViewById(R.id.acs_group_text);
		if(title.contains(" ")){
			Spannable ss = new SpannableString(title);
			int index = title.indexOf(" ");
			ss.setSpan(black, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
			ss.setSpan(orangeSpan, index, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
			textView1.setText(ss);
		}else{
			textView1.setText(title);
		}
		final ImageView imageView1 = (ImageView) childView.findViewById(R.id.acs_group_icon);
		imageView1.setVisibility(View.GONE);
		return childView;
	}



}
