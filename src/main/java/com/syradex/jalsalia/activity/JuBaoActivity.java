/*
 * Report screen where the user must pick exactly one of five reasons and give a written reason of
 * at least 10 characters. The radio buttons are made mutually exclusive by hand in
 * onCheckedChanged. jubaoClick checks both inputs, then opens the success screen and closes this
 * one.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syradex.jalsalia.R;

/**
 * 图片举报页面
 */
public class JuBaoActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	ListView lv;
	String[][] citys;
	int cityCount = 0;
	private RadioButton[] radioGroup = new RadioButton[5];
	/**
	 * 0 means no reason chosen; 1 to 5 identify the checked button.
	 */
	protected int mCheckId;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jubao);
		init();
	}

	private void init() {
		ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setOnClickListener(this);
		TextView mTitleTextView = (TextView) findViewById(R.id.textview_title);
		mTitleTextView.setText("图片举报");

		// 单选按钮的 id 是连续的
		for (int i = 0; i < radioGroup.length; i++) {
			radioGroup[i] = (RadioButton) findViewById(R.id.radio_1 + i);
			radioGroup[i].setOnCheckedChangeListener(this);
		}
		mEditText = (EditText) findViewById(R.id.edit_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			this.finish();
			break;
		}
	}

	public void jubaoClick(View v) {
		if (mCheckId == 0) {
			Toast.makeText(this, "请至少选择点选其中一项", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Length counts characters, so a 9-character reason is rejected.
			if (mEditText.getText() == null
					|| mEditText.getText().length() < 10) {
				Toast.makeText(this, "至少输入10个字的举报理由", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				doJubao();
			}
		}
	}

	private void doJubao() {
		startActivity(new Intent(this, JuBaoSuccActivity.class));
		// Finishing here means going back from the success screen skips the report form.
		this.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Example: a button with id R.id.radio_1 + 2 gives mCheckId 3.
			mCheckId = buttonView.getId() - R.id.radio_1 + 1;
			for (int i = 0; i < radioGroup.length; i++) {
				if (mCheckId != (i + 1)) {
					// Unchecking fires this listener again with isChecked false, which the if
					// above ignores.
					radioGroup[i].setChecked(false);
				}
			}
		}
	}
}
