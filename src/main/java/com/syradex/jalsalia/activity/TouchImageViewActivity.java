/*
 * Lets the user place up to five tags on the shared edited bitmap, then write a description and
 * upload both. The activity switches between an add-label page and a share-edit page, tracked in
 * pageType. setCurrentPage swaps the visible views, the button and title texts, and whether the
 * image is locked. Tapping the image adds a placeholder label and opens a search screen whose
 * request code carries the label position; onActivityResult then names or removes that label.
 * Publishing needs a login first, after which saveLables posts the description, the tags as JSON
 * and the bitmap in the background, and the main page is opened.
 */
package com.syradex.jalsalia.activity;

import com.syradex.jalsalia.userdata_push.UserInfoManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.object.PictureTagData;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.BaseImageItem;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class TouchImageViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Search requests use SEARCH_RESULT_CODE plus the label position, so positions 0 to 99 map to
	 * codes 100 to 199 and stay below LOGIN_RESULT_CODE; for example, label 3 is requested as 103.
	 */
	private static final int SEARCH_RESULT_CODE = 100;
	private static final int LOGIN_RESULT_CODE = 200;
	private static final String TAG = "TouchImageViewActivity";
	private static final int MAX_BUMBER_LABELS = 5;
	private static final int MAX_DESCRIPTION_LENGTH = 140;
	/**
	 * Delete-confirmation dialog, kept so that a new one is built only when none is showing.
	 */
	Dialog dialog = null;
	 enum Page_TYPE {
		ADD_LABEL_PAGE,
		SHARE_EDIT_PAGE,
	}
	
	private ImageButton mGoBackView;
	private Button mGoNextView;
	private TextView mTitleView;
	BaseImageItem mImageItemView;
	int screenWidth;
	int screenHeight;
	FrameLayout root;
	Page_TYPE pageType = Page_TYPE.ADD_LABEL_PAGE;
	private LinearLayout mEditLayout;
	private TextView mAddLabelTipsView;
	private EditText mDescriptionText;
	private ImageView bg_image;
	private TextView mTextCountView;
	//文本输入框的监听器
	private TextWatcher mTextWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Shows how many characters remain, so 30 typed characters display 110; past 140 the
			// counter keeps its last value.
			if (mTextCountView != null && s != null) {
				int count = s.length();
				if (count <= MAX_DESCRIPTION_LENGTH) {
					mTextCountView.setText(String.format(getString(R.string.count_share_description), (MAX_DESCRIPTION_LENGTH - count)));
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_image_view);
		initTitleRes();
		// 获取屏幕的宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 获取屏幕的高度
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mEditLayout = (LinearLayout) findViewById(R.id.edit_layout);
		mAddLabelTipsView = (TextView) findViewById(R.id.add_label_tips_text);
		mDescriptionText = (EditText)findViewById(R.id.say_content);
		mTextCountView = (TextView) findViewById(R.id.text_count);
    	//注册文本输入框的监听器
		mDescriptionText.addTextChangedListener(mTextWatch);
		mImageItemView = (BaseImageItem)findViewById(R.id.image_view);
		// The background is sized as a square, screen width by screen width.
		mImageItemView.setBgImageSize(screenWidth, screenWidth);
		// pageType still holds its initial ADD_LABEL_PAGE here, so the image starts unlocked;
		// setCurrentPage below sets the lock again.
		mImageItemView.setLockScreen(pageType == Page_TYPE.SHARE_EDIT_PAGE);
		mImageItemView.setMaxLabels(MAX_BUMBER_LABELS);
		mImageItemView.setImage(AppContent.getInstance().getmEditeBitmap());
		mImageItemView.setmRootLayoutTouchListener(new BaseImageItem.RootLayoutTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer index bits, so only a plain ACTION_DOWN reaches the
				// label-adding branch.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					float x = event.getX();
					float y = event.getY();
					if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
						// addOneLabel returns the new label's position; on -1 no search screen is
						// opened.
						int position = mImageItemView.addOneLabel(x, y);
						if (position != -1) {
							Intent intent = new Intent();
							intent.setClass(TouchImageViewActivity.this, QuicklySearchActivity.class);
							startActivityForResult(intent, SEARCH_RESULT_CODE+position);
						}
					}
					break;

				default:
					break;
				}
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
		mImageItemView.setLabelViewClickListener(new BaseImageItem.LabelViewClickListener() {
			@Override
			public void onClick(final int position) {
				if (pageType != Page_TYPE.SHARE_EDIT_PAGE) {
					// Skipped while a dialog is already showing, so repeated taps do not stack
					// dialogs.
					if (dialog == null || !dialog.isShowing()) {
						dialog = DialogUtil.getCommonDialog(TouchImageViewActivity.this, "您要删除当前标签吗?", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mImageItemView.reMoveOneLabel(position);
								// The removal may drop the label count to zero, so the next
								// button's state is checked again.
								refreshNextBtnState();
							}
						});
					}
				}
			}
		});
		// Runs after initTitleRes so that the title views it writes to already exist.
		setCurrentPage(Page_TYPE.ADD_LABEL_PAGE);
		Log.d(TAG, "***screenWidth:" + screenWidth + " ***screenHeight:"
				+ screenHeight);
	}
	
	@Override
	protected void onResume() {
		refreshNextBtnState();
		super.onResume();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears the shared edited bitmap when the screen closes through finish(); the publish
		// paths call super.finish() instead, so the bitmap survives for the background upload.
		AppContent.getInstance().setEditeBitmap(null);
	}
	
    /**
	 * 拦截返回键
	 */
	@Override
	public void onBackPressed() {
		// Only the first page leaves the screen with RESULT_CANCELED; the share page returns to
		// the label page and keeps the typed description.
		if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			setCurrentPage(Page_TYPE.ADD_LABEL_PAGE);
		}
	}
	
	private void setCurrentPage(Page_TYPE type) {
		pageType = type;
		if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
			mAddLabelTipsView.setVisibility(View.VISIBLE);
			mEditLayout.setVisibility(View.GONE);
			mGoNextView.setText("下一步");
			mTitleView.setText("添加标签");
			mImageItemView.setLockScreen(false);
		} else {
			mEditLayout.setVisibility(View.VISIBLE);
			mAddLabelTipsView.setVisibility(View.GONE);
			mGoNextView.setText("发布");
			mTitleView.setText("分享");
			mImageItemView.setLockScreen(true);
		}
	}
	private void initTitleRes() {
		// 返回按钮
		mGoBackView = (ImageButton) findViewById(R.id.go_back);
		// 设置资源
		mGoBackView.setImageResource(R.drawable.arrow_left);
		// 设置点击监听事件
		mGoBackView.setOnClickListener(this);
		
		mGoNextView = (Button)findViewById(R.id.go_right);
		mGoNextView.setOnClickListener(this);
		mTitleView = (TextView) findViewById(R.id.textview_title);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (root != null) {
			if (root.getChildCount() <= 1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						bg_image.getRight(), bg_image.getBottom());
				root.setLayoutParams(params);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 100 to 199 are label searches, and subtracting 100 recovers the position, e.g. 102
		// gives label 2.
		if (requestCode >= SEARCH_RESULT_CODE && requestCode < LOGIN_RESULT_CODE) {
			int label_pos = requestCode - SEARCH_RESULT_CODE;
			if (resultCode == RESULT_OK) {
				// A successful result without data returns here, before refreshNextBtnState runs.
				if (data == null) {
					return;
				}
				String labelName = data.getStringExtra("select");
				// A missing or empty "select" extra leaves the label with empty text.
				mImageItemView.setLabelViewText(label_pos, (TextUtils.isEmpty(labelName) ? "" : labelName));
			} else {
				// A cancelled search drops the placeholder label that the tap created.
				mImageItemView.reMoveOneLabel(label_pos);
			}	
			refreshNextBtnState();
		} else {
			// Only a return from the login screen with the user now logged in resumes the publish;
			// otherwise nothing is uploaded.
			if (requestCode == LOGIN_RESULT_CODE && AppContent.getInstance().getmIsLogin()) {
				saveLables();
				Intent intent = new Intent();
				intent.putExtra("had_update", true);
				intent.setClass(this, MainPageFragmentActivity.class);
				startActivity(intent);
				// super.finish() bypasses the overridden finish, so the bitmap is not cleared
				// before the saveLables task reads it.
				super.finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void refreshNextBtnState() {
		if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
			// Next is enabled only while at least one label exists; on the share page the button
			// is left as it was.
			if (mImageItemView.getData() != null && mImageItemView.getData().size() >= 1) {
				mGoNextView.setClickable(true);
				mGoNextView.setTextColor(getResources().getColor(R.color.white));
			} else {
				mGoNextView.setClickable(false);
				mGoNextView.setTextColor(getResources().getColor(R.color.text_disable_color));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				setCurrentPage(Page_TYPE.ADD_LABEL_PAGE);
			}	
			break;
		case R.id.go_right:
			if (pageType == Page_TYPE.ADD_LABEL_PAGE) {
				setCurrentPage(Page_TYPE.SHARE_EDIT_PAGE);
			} else {
				// Logged-out users go to the login screen first, and onActivityResult resumes the
				// publish under LOGIN_RESULT_CODE.
				if (!AppContent.getInstance().getmIsLogin()) {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					intent.putExtra("login_or_regist_type", 0);
					startActivityForResult(intent,LOGIN_RESULT_CODE);
				} else {
					saveLables();
					Intent intent = new Intent();
					intent.putExtra("had_update", true);
					intent.setClass(this, MainPageFragmentActivity.class);
					startActivity(intent);
					super.finish();
				}	
			}	
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key is absent when the description was empty, because onSaveInstanceState stores
		// only non-empty text.
		String description = savedInstanceState.getString("description");
		if (mDescriptionText != null) {
			mDescriptionText.setText(description);
		}
	}

	/**
	 * 重写该方法, 把描述放到Bundle对象中, 这样当切到后台时才不会丢失该对象
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		String description = mDescriptionText.getText().toString();
		if (description.length() > 0) {
			outState.putString("description", description);
		}
		super.onSaveInstanceState(outState);
	}
	
	private void saveLables() {
		new ServiceAsynTask<BaseResponse>() {
			@Override
			protected BaseResponse callService() throws IOException,
					JsonParseException, AssertionError, BizException {
			
				// Form fields for the post service; content falls back to an empty string.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("service", "o2o.postshare.post");
				map.put("user_id", UserInfoManager.getInstance().getUserID());
				map.put("content", TextUtils.isEmpty(mDescriptionText.getText().toString()) ? ""
						: mDescriptionText.getText().toString());
				String imgTags = "";
				ArrayList<PictureTagData> labels = mImageItemView.getData();
				if (labels != null) {
					Gson gson= new Gson();
					// The tags are serialised as a JSON array of PictureTagData and passed as a
					// ready-made "&tags=" fragment; with no label list, the fragment stays empty.
					Type type = new TypeToken<ArrayList<PictureTagData>>(){}.getType();  
					imgTags = gson.toJson(mImageItemView.getData(), type);
					imgTags = "&tags=" + imgTags;
				}
				// Sends the fields, the shared edited bitmap and the tag fragment in one request,
				// and parses the reply as BaseResponse.
				return (BaseResponse) ServiceHelper.getInstance().postImage(map,
						AppContent.getInstance().getmEditeBitmap(),
						new TypeToken<BaseResponse>() {
						}.getType(), imgTags, "image");
			}

			@Override
			protected void runWithResult(BaseResponse result) throws Exception {
				// 上传成功
				if (result != null) {
					Log.d(TAG, "result :" + result.getCode());
				}
				// Both outcomes clear the shared bitmap, but only success sends the community
				// send-image broadcast.
				AppContent.getInstance().setEditeBitmap(null);
				Intent intentBr = new Intent("com.jalsalia.community.send_image_succ");
				sendBroadcast(intentBr, null);
			}

			@Override
			protected void runWithError(BaseResponse result, int iErrorCode)
					throws Exception {
				// 上传失败
				Log.e(TAG, "result :" + iErrorCode);
				AppContent.getInstance().setEditeBitmap(null);
			}
	
		}.execute();
	}
}
