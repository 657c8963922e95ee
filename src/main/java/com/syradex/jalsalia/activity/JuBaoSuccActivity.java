/*
 * Shows the confirmation screen opened after a report is submitted. It sets the title and a back
 * button that closes the screen.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syradex.jalsalia.R;

/**
 * 图片举报成功页面
 */
public class JuBaoSuccActivity extends BaseActivity implements View.OnClickListener {
	ListView lv;
	String[][] citys;
	int cityCount = 0;
	private RadioGroup radioGroup;
	protected int mCheckId;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jubao_succ);
		init();
	}

	private void init() {
		Intent i = getIntent();
		String provinceid = i.getStringExtra("provinceid");
		lv = (ListView) findViewById(R.id.listview_province);
		ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setOnClickListener(this);
		TextView mTitleTextView = (TextView) findViewById(R.id.textview_title);
		mTitleTextView.setText("图片举报");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			this.finish();
			break;
		}
	}
}
