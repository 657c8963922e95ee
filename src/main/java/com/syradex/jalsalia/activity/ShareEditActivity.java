/*
 * Lets the user write a description for a picture being shared and returns it to the caller. The
 * picture comes from the AppContent singleton and its brand labels from the launching intent's
 * "labels" list; both are shown in a locked, square BaseImageItem. A TextWatcher keeps a
 * remaining-characters counter. The publish button finishes with RESULT_OK and puts the text under
 * "description", which is also kept across instance-state saves.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PictureTagData;
import com.syradex.jalsalia.widget.BaseImageItem;

import java.util.ArrayList;

public class ShareEditActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = "ShareEditActivity";
	
	private ImageButton mGoBackBtn;
	
	private Button mGoNextBtn;	
	
	private EditText mDescriptionText;
	
	private BaseImageItem imageLabelsView;
	
	private TextView mTextCountView;
	
	/**
	 * Limit used only for the counter text.
	 */
	private static final int MAX_DESCRIPTION_LENGTH = 140;
	
	int moveMAXX;
	
	int moveMAXY;
	
	int moveMINX;
	
	int moveMINY;
	
	/**品牌标签集合*/
	ArrayList<PictureTagData> brandLabels;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.share_edit_layout);
			
			initTitleRes();
			
			imageLabelsView = (BaseImageItem)this.findViewById(R.id.image_with_labels_view);
			mDescriptionText = (EditText)this.findViewById(R.id.say_content);			
			mTextCountView = (TextView)this.findViewById(R.id.text_count);
			
			mDescriptionText.addTextChangedListener(mTextWatch);
			int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			this.getWindowManager().getDefaultDisplay().getHeight();
			// The bitmap is read from the app-wide AppContent singleton, so it must be stored
			// there before this activity starts.
			imageLabelsView.setImage(AppContent.getInstance().getmEditeBitmap());
			imageLabelsView.setMaxLabels(5);
			
			// The screen width is passed for both sides, so the image is a square as wide as the
			// screen.
			imageLabelsView.setBgImageSize(screenWidth, screenWidth);
			imageLabelsView.setLockScreen(true);
			Intent intent = getIntent();
			if(null!=intent){
				Bundle bundle = intent.getExtras();
				if(null!=bundle){
					// Labels are optional; without the "labels" list the image is shown with none.
					brandLabels = bundle.getParcelableArrayList("labels");
					if(null!=brandLabels){
						imageLabelsView.setData(brandLabels);
					}
				}
			}
	}
	
	private void initTitleRes(){
		
		mGoBackBtn = (ImageButton)this.findViewById(R.id.go_back);
		
		mGoBackBtn.setImageResource(R.drawable.go_back);
		
		mGoBackBtn.setOnClickListener(this);
		
		mGoNextBtn = (Button)this.findViewById(R.id.go_right);
		
		mGoNextBtn.setText(R.string.issue);
		
		mGoNextBtn.setOnClickListener(this);
		
		TextView mTitle = (TextView)this.findViewById(R.id.textview_title);
		
		mTitle.setText(this.getString(R.string.share));
	}
	
	@Override
	public void onClick(View v) {	
		switch(v.getId()){		
		case R.id.go_back:			
			finish();
			break;	
		// Returns the description, which may be empty, to the caller in the result intent.
		case R.id.go_right:
			Intent intent = new Intent();
			intent.putExtra("description", mDescriptionText.getText().toString());
			this.setResult(RESULT_OK,intent);
			finish();
			break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);		
		String description = savedInstanceState.getString("description");
		if(null != mDescriptionText)
			mDescriptionText.setText(description);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		String description = mDescriptionText.getText().toString();
		// An empty description is not saved, so on restore getString returns null for the missing
		// key.
		if(description.length() > 0)
			outState.putString("description", description);
		super.onSaveInstanceState(outState);
	}

	private TextWatcher mTextWatch = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			if(null == mTextCountView || null == s)
				return;
			int count = s.length();
			// Shows the characters left, e.g. 100 typed leaves 40. Past 140 the counter is not
			// updated and keeps its last value.
			if(count <= MAX_DESCRIPTION_LENGTH){
				mTextCountView.setText(String.format(getString(R.string.count_share_description), MAX_DESCRIPTION_LENGTH-count));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int count,
				int after)  {}
	};	
}
