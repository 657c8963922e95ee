/*
 * Second-level question screen. It reads the parent qs_id and the title text from the launching
 * intent, requests that parent's child questions and lists them. Tapping a row opens
 * ProblemDetailActivity with that row's qs_id. The base class supplies the loading, data and error
 * views, with the list view acting as the data view.
 */
package com.syradex.jalsalia.customservice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.customservice.ACSCreator;
import com.syradex.jalsalia.customservice.model.entity.Question;
import com.syradex.jalsalia.customservice.ui.adapter.QuestionListAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;

import java.util.ArrayList;

public class ACSProblemListActivity extends BaseVaryViewActivityWrapper implements AdapterView.OnItemClickListener{

	private ListView problem_list=null;
	/**
	 * Holds the latest success data; onItemClick indexes into it by row position.
	 */
	private ArrayList<Question> list = new ArrayList<Question>();
	private String mQsPid =null;	
	private String mQsContent=null; 
	private QuestionListAdapter adapter = null;
	
    @Override
    protected int provideLayoutResId() {
        return R.layout.acs_problem_list_layout;
    }
    
    @Override
    public View provideDataView() {
        return this.findViewById(R.id.problem_listview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // CustomServiceActivity.onItemClick sets both extras; each is null if the activity is
        // started without them.
        mQsPid = getIntent().getStringExtra("qs_id");
    	mQsContent=getIntent().getStringExtra("qs_content");
    	problem_list=(ListView) this.findViewById(R.id.problem_listview);
    	this.setTitle(mQsContent);
    }
    
    @Override
    protected void initListener() {
    	problem_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	requestQuestionList(mQsPid);
    }
    
    /**
     * 请求问题列表数据
     */
    public void requestQuestionList(String qsPid) {
        // The success path switches to the list and the failure path to the error view; a null
        // success payload only shows a toast.
        showLoadingView();
    	ACSCreator.getACSController().getSecondLevelQuestion(qsPid, new VipAPICallback(){
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if(data != null){
					showDataView();
					list = (ArrayList<Question>)data;
					//判断adapter是否为空并添加数据
					if(adapter == null) {
						adapter = new QuestionListAdapter(ACSProblemListActivity.this,list);
						problem_list.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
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
	                	// Retry reuses mQsPid from the intent, so it repeats the same request.
	                	requestQuestionList(mQsPid);
	                }
	            });
				ToastUtils.showLongToast(error.getMessage());

			}
    	});
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Position indexes list directly because this list view has no header rows.
		String qsId = list.get(position).getQs_id();
		//跳转到问题详情界面
		Intent intent = new Intent(this,ProblemDetailActivity.class);
		intent.putExtra("qs_id", qsId);
		startActivity(intent);
		
	}
}
