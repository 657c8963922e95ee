/*
 * Shows a help screen listing questions loaded from ACSService, opens a question's detail screen
 * on tap, and offers phone and feedback shortcuts. onCreate shows the loading dialog and starts
 * the GET_ASC action with async. onConnection fetches the tree and appends its questions to list,
 * and onProcessData then refreshes the adapter or shows a not-found toast, and hides the dialog.
 * The adapter holds the same list object, so filling list is what populates the view. A RESULT_OK
 * from the detail screen is remembered and passed back when this screen closes.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.BaseExceptionActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.ui.activity.NewFeedbackActivity;
import com.syradex.jalsalia.activitynew.ProblemDetailActivity;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.ACSResult;
import com.jalsalia.sdk.middleware.service.ACSService;

import java.util.ArrayList;

/**
 * Activtiy of Problem List
 * 
 * */
public class ACSProblemListActivity extends BaseExceptionActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private static final int GET_ASC = 101;
	private static final int REQUEST_PROBLEM_LIST = 110;
	
	public static final String KEY_QUESTION = "key_acs_data_question";
	public static final String KEY_TREE_RESULT = "key_acs_data_tree";
	private ListView problem_list = null;
	private ImageView btn_back = null;
	private TextView title = null;
	/**
	 * Shared with MyAdapter by reference: onConnection appends to it and the adapter reads from
	 * it.
	 */
	private ArrayList<ACSResult.Question> list = new ArrayList<ACSResult.Question>();
	/**
	 * Static, so the last fetched result is shared by all instances of this screen. onProcessData
	 * reads it instead of its data argument.
	 */
	private static ACSResult treeResult;
	private String qsPid = null;
	private String qsContent = null;
	private MyAdapter adapter = null;
	/**
	 * Set when the detail screen returns RESULT_OK. goBackActivity then reports RESULT_OK to
	 * whoever started this screen.
	 */
	private boolean isCallBack = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acs_problem_list_layout);
		initView();
		showLoading();
		async(GET_ASC);
	}

	private void initView() {
		
		problem_list = (ListView)findViewById(R.id.problem_listview);
		btn_back = (ImageView) findViewById(R.id.title_back_btn);
		title = (TextView) findViewById(R.id.textview_title);
		
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.customer).setOnClickListener(this);
		btn_back.setOnClickListener(this);
		problem_list.setOnItemClickListener(this);
		adapter = new MyAdapter(list);
		problem_list.setAdapter(adapter);
		title.setText("使用帮助");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String qsId = list.get(position).getQs_id();
		Intent intent = new Intent(this, ProblemDetailActivity.class);
		intent.putExtra("qs_id", qsId);
		// Started for a result so that a RESULT_OK from the detail screen can be caught in
		// onActivityResult.
		startActivityForResult(intent, REQUEST_PROBLEM_LIST);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(REQUEST_PROBLEM_LIST == requestCode && android.app.Activity.RESULT_OK == resultCode){
			isCallBack = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_back_btn){
			goBackActivity();
		}else if(v.getId() == R.id.customer){
			//电话客服
			Intent intentcall=new Intent("android.intent.action.DIAL",
					Uri.parse("tel:"+this.getString(R.string.service_number)));
			// The dial action only opens the dialer with the number filled in; it does not place
			// the call.
			this.startActivity(intentcall);
		}else if(v.getId() == R.id.feedback){
			//意见反馈
			if(!AppContent.getInstance().getmIsLogin()){
				// Guests are sent to LoginActivity with the feedback screen class in to_start and
				// type 0 in login_or_regist_type.
				Intent brand=new Intent(this,LoginActivity.class);
				brand.putExtra("login_or_regist_type", 0);
				brand.putExtra("to_start",NewFeedbackActivity.class);
				startActivity(brand);			
			}else{
				this.startActivity(new Intent(this,NewFeedbackActivity.class));
			}			
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {
		case GET_ASC:
			ACSService service = new ACSService(this);
			treeResult = service.getOrderTreeByProduct();
			// Questions are appended only on code 200. A null result or any other code leaves list
			// unchanged, but the result is still returned.
			if(treeResult != null && treeResult.getCode() == 200){
				list.addAll(treeResult.getResult());
			}
			obj = treeResult;
			break;
		}
		return obj;
	}
	
	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		switch (action) {
		case GET_ASC:
			// An empty or failed load shows a not-found toast. Either way, the loading dialog is
			// dismissed afterwards.
			if(treeResult != null && treeResult.getCode() == 200 && treeResult.getResult().size() > 0){
				adapter.notifyDataSetChanged();
			}else{
				ToastUtils.showToast(this, "抱歉未找到相关问题");
			}
			hideLoading();
			break;
		}
		super.onProcessData(action, data, params);
	}
	
	@Override
	public void onException(int action, Exception exception, Object... params) {
		hideLoading();
		super.onException(action, exception, params);
	}
	
	@Override
	protected View initExceptionView() {
		return null;
	}

	@Override
	protected View initRefreshBtnView() {
		return null;
	}

	@Override
	protected void defaultFreshData() {
	}
	
	private void goBackActivity(){
		if(isCallBack){
			setResult(android.app.Activity.RESULT_OK);
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed here so that the RESULT_OK bookkeeping in goBackActivity
			// also applies to it.
			goBackActivity();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyAdapter extends BaseAdapter{
		private ArrayList<ACSResult.Question> list = null;
		
		public MyAdapter(ArrayList<ACSResult.Question> l){
			this.list = l;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the question. onItemClick reads list directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {  
                convertView = LayoutInflater.from(ACSProblemListActivity.this).inflate(R.layout.acs_list_child, null);  
            }  
			TextView tv = (TextView)convertView.findViewById(R.id.acs_group_text);
			String qsContent = list.get(position).getQs_content();
			// Null or empty content clears the text, which matters because a recycled view may
			// still show an earlier row.
			if(qsContent != null && !"".equals(qsContent)){
				tv.setText(qsContent);
			}else{
				tv.setText("");
			}
			return convertView; 
		}

		
	}
	
}
