/*
 * Runs an invite screen where the user enters a sender name and phone numbers, previews an SMS
 * built from a template, and sends the invite request to a web service. Number rows are
 * ClearEditText views added and removed at runtime in mFriendsLayout. The counters
 * hasDataItemCount and nullItemPos track how many rows hold text and which blank row takes the
 * next number. The activity binds to TimerService in onCreate and unbinds in onDestroy. After a
 * successful send, a 30-second countdown reaches the UI through mHandler and disables the send
 * button; when the countdown stops, every row is reset.
 */
package com.syradex.jalsalia.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.InviteListAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.FriendInfo;
import com.syradex.jalsalia.newmodel.Invitee;
import com.syradex.jalsalia.newmodel.RegResp;
import com.syradex.jalsalia.service.TimerService;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.ClearEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

@SuppressLint("ShowToast")
public class InviteFriendsActivity extends BaseActivity implements
		View.OnClickListener, ClearEditText.EditTextWatcher {

	/**
	 * Sender name put in place of %name. It starts empty, comes from UserInfoManager when logged
	 * in, and is read again from the edit box on each send.
	 */
	private String mName = "";
	/**
	 * SMS template holding %url and %name placeholders; null when the intent has no "sms_content"
	 * extra, in which case getSmsContent returns "".
	 */
	private String smsContentFormat = "";
	private int actId = -1;
	private String card = "";
	private String brandId = "";
	/**
	 * Template with %url already replaced but %name still present, so the name can be substituted
	 * again on every keystroke; stays "" if the template was null.
	 */
	private String appendUrlSmsContent = "";
	/**
	 * Base label kept so the countdown can append "(Ns)" and later restore the plain text.
	 */
	private String sendBtnTitle = "";

	private AppContent appContent;
	private ImageButton mBackBtn;
	private TextView mTitleTextView;
	private Button mSendInviteBtn;
	private ImageButton mFromContactsBtn;
	private ClearEditText mNameEdit;
	private TextView mSmsContentTextView;
	LinearLayout mFriendsLayout;
	private String url;
	private InviteListAdapter mInviteAdapter;
	private ArrayList<Invitee> inviteeList;
	private final String TAG = "InviteFriendsActivity";

	private static final int UPDATE_MSG = 0x01;
	private static final int STOP_MSG = 0x02;

	/**
	 * True only when bindService reported success; doUnbindService checks it so it never unbinds a
	 * connection that was not made.
	 */
	boolean mIsBound = false;
	private TimerService timerService;
	private TimerService.MyBinder binder;
	/**
	 * Height of the rows container from the layout; setListHeight never sets a smaller height.
	 */
	private int initListViewHeight;
	int nullItemPos = 0;// 标志全是空白的条目
	public int hasDataItemCount = 0;// 拥有数据条目的总数量

	/**
	 * Upper limit on both filled rows and rows present in mFriendsLayout.
	 */
	public static final int MAX_INVITEED_FRIENDS = 5;
	private boolean tickStop = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_view);
		appContent = AppContent.getInstance();
		// The connection callback is delivered on the main thread after onCreate returns, so
		// loadRes has already created the views that dealWithTickStop uses.
		doBindService();
		// 接受传入的参数
		Intent intent = getIntent();
		if (intent != null) {
			smsContentFormat = intent.getStringExtra("sms_content");
			url = intent.getStringExtra("url");
			
			// -1 is kept when the intent has no "act_id" extra.
			actId = intent.getIntExtra("act_id", -1);
			card = intent.getStringExtra("card_id");
			brandId = intent.getStringExtra("brand_id");
		}
		// 已登录时使用用户的姓名
		if (appContent.getmIsLogin()) {
			mName = UserInfoManager.getInstance().getUserName();
		}
		loadRes();
	}

	private void loadRes() {
		mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setImageResource(R.drawable.arrow_left);

		mBackBtn.setOnClickListener(this);

		mTitleTextView = (TextView) findViewById(R.id.textview_title);
		mTitleTextView.setText(R.string.invite_friend);

		mFromContactsBtn = (ImageButton) findViewById(R.id.title_btn_right);
		mFromContactsBtn.setVisibility(View.VISIBLE);

		mFromContactsBtn.setOnClickListener(this);
		mFromContactsBtn.setImageResource(R.drawable.btn_invite_friends);
		mNameEdit = (ClearEditText) findViewById(R.id.name_entered);
		// Prefills the name and registers this activity as watcher, so typing a name rebuilds the
		// preview through onTextChanged.
		mNameEdit.setEditText(mName);
		mNameEdit.setEditTextWatcher(this);
		mSmsContentTextView = (TextView) findViewById(R.id.sms_content);
		mSmsContentTextView.setText(getSmsContent(mName, url));
		// LinkMovementMethod lets links in the preview text respond to taps.
		mSmsContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mSmsContentTextView.setOnClickListener(this);
		sendBtnTitle = getString(R.string.send_invitor);
		mSendInviteBtn = (Button) findViewById(R.id.send_invitor_button);
		mSendInviteBtn.setOnClickListener(this);
		inviteeList = new ArrayList<Invitee>();
		mInviteAdapter = new InviteListAdapter(this, R.layout.inviter_editor,
				inviteeList);
		mInviteAdapter
				.setClearButtonListener(new InviteListAdapter.ClearButtonClickListener() {

					public void onClick(int position) {
						inviteeList.remove(position);
					}
				});

		mFriendsLayout = (LinearLayout) findViewById(R.id.friends_layout);
		// Read before any row is added, so it is the layout's own minimum height.
		initListViewHeight = mFriendsLayout.getLayoutParams().height;
		// Starts with a single blank row at index 0, which matches the initial nullItemPos of 0.
		initFriendLayout();
	}

	/**
	 * Chooses the action by comparing the clicked view with each stored view.
	 */
	public void onClick(View v) {
		if (v.equals(mBackBtn)) {
			this.finish();
		} else if (v.equals(mSendInviteBtn)) {
			mName = mNameEdit.getEditTextValue();
			if (TextUtils.isEmpty(mName)) {
				mNameEdit.setSelection(0);
				Toast.makeText(this, R.string.enter_name, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Sends only valid, unique numbers, with the preview text exactly as it is shown.
				startSendSms(getInviteeFromFriendLayout(), mSmsContentTextView
						.getText().toString());
			}
		} else if (v.equals(mFromContactsBtn)) {
			Intent intent = new Intent();
			// Passes the number of free slots, e.g. 5 - 3 filled = 2.
			intent.putExtra("limit_count", MAX_INVITEED_FRIENDS
					- hasDataItemCount);
			intent.setClass(this, FriendsActivity.class);
			// The request code is not checked in onActivityResult; any RESULT_OK with extras is
			// treated as a contacts pick.
			startActivityForResult(intent, 100);
		} else if (v.equals(mSmsContentTextView)) {
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the rows untouched.
		if (RESULT_OK == resultCode) {
			// With RESULT_OK, data is expected to be non-null here.
			Bundle mBundle = data.getExtras();
			if (mBundle != null) {
				ArrayList<FriendInfo> invitedFriends = mBundle
						.getParcelableArrayList("invited_friends");
				HashSet<Invitee> inviteeSet = new HashSet<Invitee>();
				ArrayList<Invitee> inviteeList = new ArrayList<Invitee>();

				// 只保留有效且不重复的电话号码
				for (FriendInfo info : invitedFriends) {
					String number = info.getPhoneNumber();
					if (Utils.isPhoneNumber(number)) {
						Invitee invitee = new Invitee(info.getDisplay_name(),
								info.getPhoneNumber());
						// contains depends on Invitee.equals, so duplicates are judged by that
						// method.
						if (!inviteeList.contains(invitee)) {
							inviteeList.add(invitee);
						}
					}
				}
				// The batch is either written into rows as a whole or ignored; see
				// setDataToFriendLayout.
				setDataToFriendLayout(inviteeList);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sums each row's unconstrained measured height and adds one margin per row plus one, e.g. 3
	 * rows of 50px with a 10px margin give 150 + 40 = 190. The result is floored at
	 * initListViewHeight.
	 */
	private void setListHeight() {
		int totalHeight = 0;
		int count = mFriendsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View listItem = mFriendsLayout.getChildAt(i);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mFriendsLayout.getLayoutParams();
		int curListViewHeight = totalHeight
				+ (int) getResources().getDimension(R.dimen.listview_margin)
				* (mFriendsLayout.getChildCount() + 1);
		if (curListViewHeight > initListViewHeight) {
			params.height = curListViewHeight;
		} else {
			params.height = initListViewHeight;
		}
		mFriendsLayout.setLayoutParams(params);
	}

	/**
	 * 获取格式化后的短信内容。
	 * 
	 * @param name
	 * @param url
	 * @return 返回格式化后的短信内容，如果传入的短信内容格式字符串为空的话，就返回空。
	 */
	private String getSmsContent(String name, String url) {
		String smsContent = "";
		if (null == smsContentFormat) {
			return smsContent;
		}
		// Link markup is built around the url; String.replace uses only the toString of the
		// Html.fromHtml result, so the plain link text is what goes into the template.
		String urlLinkStr = "<a href=\"" + url + "\">" + "<font color=\""
				+ "#9279b1" + "\">" + url + "</font></a> ";

		smsContent = smsContentFormat;
        appendUrlSmsContent = smsContent.replace("%url",
				Html.fromHtml(urlLinkStr));
		// Example: "Hi, %name invites you %url" with name "Li" becomes "Hi, Li invites you "
		// followed by the url text.
		return appendUrlSmsContent.replace("%name", name);
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 
	 * @param s
	 *            改变后的内容
	 * @param start
	 *            开始位置
	 * @param before
	 *            变化前文本长度
	 * @param count
	 *            变化后文本长度
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		if (mSmsContentTextView != null) {
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			ColorStateList redColors = ColorStateList.valueOf(Color.RED);
			TextAppearanceSpan redSpan = new TextAppearanceSpan(null, 0, 0,
					redColors, null);
			style.setSpan(redSpan, 0, str.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Starts again from appendUrlSmsContent, which still holds %name, so each change
			// replaces the placeholder fresh instead of editing the previous preview.
			String text = appendUrlSmsContent.replace("%name", str);
			mSmsContentTextView.setText(text);
		}
	}

	void doBindService() {
		// Binds through the application context, so unbindService must use the same context;
		// BIND_AUTO_CREATE creates the service if it is not running.
		mIsBound = this.getApplicationContext().bindService(
				new Intent(this, TimerService.class), conn,
				Service.BIND_AUTO_CREATE);
		Log.i(TAG, "****binder timer service mIsBound:" + mIsBound);
	}

	void doUnbindService() {
		if (mIsBound) {
			Log.i(TAG, "****unbind timer service");
			this.getApplicationContext().unbindService(conn);
			mIsBound = false;
		}
	}

	/**
	 * Created on the main thread, so messages posted by the timer listener update the views on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i(TAG, "handler msg:" + msg.what);
			switch (msg.what) {
			case UPDATE_MSG:
				// arg1 carries the seconds left, as passed to onUpdate.
				int count = msg.arg1;
				// 计时器运行时，强制显示SMS按钮不可用，并同时显示剩余秒数
				if (null != mSendInviteBtn) {
					mSendInviteBtn.setText(sendBtnTitle + "(" + count + "s)");
					// Disabled while counting, so a second send cannot start before the countdown
					// ends.
					mSendInviteBtn.setClickable(false);
					mSendInviteBtn
							.setBackgroundResource(R.drawable.corner_round_deepgary_all);
				}
				break;
			case STOP_MSG:
				tickStop = true;
				if (null != mSendInviteBtn) {
					// Restores the button and clears all entered numbers once the countdown ends.
					dealWithTickStop();
				}
				break;
			}
		}
	};

	/**
	 * Resets the rows to one blank row at index 0 with zero filled rows, which keeps both counters
	 * consistent with the layout.
	 */
	private void dealWithTickStop() {
		mSendInviteBtn.setText(sendBtnTitle);
		mSendInviteBtn.setClickable(true);
		mSendInviteBtn.setBackgroundResource(R.drawable.corner_round_green_all);
		inviteeList.clear();
		mFriendsLayout.removeAllViews();
		hasDataItemCount = 0;
		nullItemPos = 0;
		initFriendLayout();
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIsBound = false;
			binder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast only holds when the service returns its own MyBinder from the same process.
			binder = (TimerService.MyBinder) service;

			if (binder != null) {
				timerService = binder.getTimerService();
				// Forwards ticks and stop through mHandler instead of touching views directly.
				binder.addUpdateListener(new TimerService.Update() {

					@Override
					public void onUpdate(int count) {
						Message msg = mHandler.obtainMessage();
						msg.what = InviteFriendsActivity.UPDATE_MSG;
						msg.arg1 = count;
						msg.sendToTarget();
					}

					@Override
					public void stop() {
						Message msg = mHandler.obtainMessage();
						msg.what = InviteFriendsActivity.STOP_MSG;
						msg.sendToTarget();
					}
				});
				// 计时器没有在走时，恢复发送按钮并清空输入
				if (timerService == null || !timerService.isTick()) {
					dealWithTickStop();
				}
			}
			Log.i(TAG, "****service connected ");

		}

	};

	/**
	 * Joins the numbers with commas, e.g. two numbers give "13800000000,13900000000". A null or
	 * empty list returns without any message.
	 */
	private void startSendSms(ArrayList<Invitee> invitee, final String smsContent) {
		if (invitee == null || invitee.size() == 0) {
			return;
		}
		Iterator<Invitee> invite = invitee.iterator();
		final StringBuilder sb = new StringBuilder();
		while (invite.hasNext()) {
			if (!TextUtils.isEmpty(sb.toString())) {
				sb.append(",");
			}
			String tel = invite.next().getNumber();
			if (!TextUtils.isEmpty(tel)) {
				sb.append(tel);
			}
		}
		// The loading indicator is hidden in both the result and error paths.
		showLoading();
		new ServiceAsynTask<BaseResponse>() {

			@Override
			protected BaseResponse callService() throws IOException,
					JsonParseException, BizException {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("service", "o2o.inviteFriend.get");
				map.put("tel", sb.toString());
				map.put("name", mName);
				map.put("act_id", actId);
				map.put("card", card);
				map.put("brand_id", brandId);
				return (BaseResponse) ServiceHelper.getInstance().getData(map,
						new TypeToken<BaseResponse<RegResp>>() {
						}.getType());
			}

			@Override
			protected void runWithResult(BaseResponse result) throws Exception {
				hideLoading();
				if (result == null) {
					showErrorMsg();
				} else {
					// 开始计时，不让其再发送
					if (result.getCode() == 0) {
						startTick();
					}
					ToastUtils.showToast(InviteFriendsActivity.this,
							result.getMessage());
				}
			}

			@Override
			protected void runWithError(BaseResponse result, int iErrorCode)
					throws Exception {
				hideLoading();
				showErrorMsg();
			}
		}.execute();

	}

	private void showErrorMsg() {
		ToastUtils.showToast(this, "发送失败，请稍后再试");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!tickStop) {
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds before the activity is torn down so the service connection does not outlive it.
		doUnbindService();
		super.onDestroy();
	}

	/**
	 * Runs a 30-second countdown. If the service has not connected yet, nothing starts and
	 * tickStop stays true.
	 */
	private void startTick() {
		if (timerService != null) {
			tickStop = false;
			timerService.startTick(30);
		}
	}

	private void initFriendLayout() {
		ClearEditText editText = addOneText();

		mFriendsLayout.addView(editText);
		setListHeight();
	}

	/**
	 * Builds one number row from the R.xml.friend_item attributes, limited to 11 numeric
	 * characters. Its watcher adds and removes rows as the row moves between empty and non-empty.
	 */
	private ClearEditText addOneText() {
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.gravity = Gravity.CENTER_VERTICAL;
		mParams2.bottomMargin = (int) getResources().getDimension(
				R.dimen.listview_margin);
		XmlPullParser parser = getResources().getXml(R.xml.friend_item);
		AttributeSet attributes = Xml.asAttributeSet(parser);
		final ClearEditText editText = new ClearEditText(this, attributes);
		editText.setLayoutParams(mParams2);
		editText.setClearBtnVisibility(View.INVISIBLE);
		editText.setEditLimiteNum(11);
		editText.setEditInputType(InputType.TYPE_CLASS_NUMBER);

		editText.setEditTextWatcher(new ClearEditText.EditTextWatcher() {

			// Text before the current change, set in beforeTextChanged, so onTextChanged can
			// detect the empty-to-text and text-to-empty transitions.
			String temp = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				boolean isStartEnter = false;// 是否从空格到编辑状态
				boolean isToNull = false;// 是否从编辑状态到空格
				if (s.length() != 0 && temp.equals("")) {
					isStartEnter = true;
				}
				if (s.length() == 0 && temp.length() >= 1) {
					isToNull = true;
				}
				// Row count taken before this change adds or removes any row.
				int items = mFriendsLayout.getChildCount();
				if (isStartEnter) {
					hasDataItemCount++;
				} else if (isToNull) {
					hasDataItemCount--;
				}
				// With all rows filled there is no blank row, so -1 stops any row from being
				// removed later.
				if (hasDataItemCount >= MAX_INVITEED_FRIENDS) {
					nullItemPos = -1;
				}
				// The first character in a row appends a new blank row while fewer than 5 rows
				// exist. Example: typing in row 0 with 1 row gives hasDataItemCount 1, a new row 1
				// and nullItemPos 1.
				if (isStartEnter && items < 5) {
					ClearEditText editText = addOneText();
					mFriendsLayout.addView(editText);
					nullItemPos = mFriendsLayout.getChildCount() - 1;// 最后一个条目，全空数据
					setListHeight();
				}
				// Emptying a row removes the current blank row and makes this row the blank one.
				// Example: rows 0 and 1 filled and blank row 2; clearing row 0 removes row 2, and
				// nullItemPos becomes 0. The check items > 1 keeps the last remaining row.
				if (isToNull) {
					if (items > 1) {
						if (nullItemPos >= 0 && nullItemPos <= items) {
							mFriendsLayout.removeViewAt(nullItemPos);
							setListHeight();
						}

						nullItemPos = mFriendsLayout.indexOfChild(editText);
					}
				}
				if (s.length() == 0) {
					editText.setClearBtnVisibility(View.INVISIBLE);
				} else {
					editText.setClearBtnVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

				Log.i("invite_log", "after change  ****nullItemPos:"
						+ nullItemPos);
			}
		});

		editText.setClearBtnClickListener(new ClearEditText.ClearBtnOnClickListener() {

			@Override
			public void onClick(View v) {
				// When every slot is filled there is no spare blank row, so the text is cleared
				// instead of removing the row. The -1 stops the watcher from deleting another row.
				if (hasDataItemCount == MAX_INVITEED_FRIENDS) {
					nullItemPos = -1;// 设置为-1,这样文本变化时，就不会删除item了，因为此时都是空空的条目
					editText.setEditText("");
				} else {
					// Otherwise the row is removed and nullItemPos is shifted so it still points
					// at the blank row.
					int removedPos = mFriendsLayout.indexOfChild(editText);
					mFriendsLayout.removeView(editText);
					setListHeight();
					if (removedPos < nullItemPos) {
						nullItemPos--;
					}
					hasDataItemCount--;

				}

			}
		});
		return editText;
	}

	/**
	 * Returns null only when there are no rows. Otherwise it returns the valid, unique numbers in
	 * row order, which may be an empty list.
	 */
	private ArrayList<Invitee> getInviteeFromFriendLayout() {
		ArrayList<Invitee> invitee = null;
		int count = mFriendsLayout.getChildCount();
		if (count == 0) {
			return invitee;
		}
		invitee = new ArrayList<Invitee>();
		for (int i = 0; i < count; i++) {
			// Every child is added through addOneText, so the cast to ClearEditText holds.
			ClearEditText clearEditText = (ClearEditText) mFriendsLayout
					.getChildAt(i);
			String invitorPhoneNum = clearEditText.getEditTextValue();
			Invitee mInvitee = new Invitee(invitorPhoneNum);
			if (!invitee.contains(mInvitee)) {
				if (Utils.isPhoneNumber(invitorPhoneNum)) {
					invitee.add(mInvitee);
				}
			}
		}
		return invitee;
	}

	private void setDataToFriendLayout(ArrayList<Invitee> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		// Picks that would exceed the limit are ignored entirely without a message, e.g. 3 filled
		// + 3 picked = 6 > 5.
		if (hasDataItemCount + data.size() > MAX_INVITEED_FRIENDS) {
			return;
		} else {
			for (Invitee invitee : data) {
				// nullItemPos is read again on each pass, so later numbers go to a different row
				// only if filling a row moves nullItemPos.
				if (nullItemPos <= MAX_INVITEED_FRIENDS) {

					ClearEditText editText = (ClearEditText) mFriendsLayout
							.getChildAt(nullItemPos);
					Log.i("invite_log", "*******nullItemPos:" + nullItemPos);
					editText.setEditText(invitee.getNumber());
					mFriendsLayout.invalidate();

				}
			}
			setListHeight();

		}

	}
}
