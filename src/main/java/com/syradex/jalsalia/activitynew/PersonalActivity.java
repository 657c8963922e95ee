/*
 * Shows and edits the signed-in user's profile (phone, nickname, gender, birthday, address,
 * avatar) in a pull-to-zoom scroll view whose zoom header shows a blurred copy of the avatar.
 * Profile data comes from the UserInfoManager singleton: it is read directly in onCreate and
 * onResume, and pushed through three observers that are registered in onCreate and removed in
 * onDestroy. Server edits go through async(action, ...). The request is built in onConnection and
 * the reply is handled in onProcessData, and both switch on the same action constants. An avatar
 * upload takes two requests: UPLOAD sends a JPEG file with its MD5, and a successful reply starts
 * SAVE_AVATAR with the returned URL. Gender changes are debounced with a Timer, so only the last
 * choice made within two seconds is sent.
 */
package com.syradex.jalsalia.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.EditUserInfoActivity;
import com.syradex.jalsalia.exception.FileHelper;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.NotificationUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.util.StringUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.CircleImageView;
import com.syradex.jalsalia.widget.SelectPhotoPopupWindow;
import com.syradex.jalsalia.widget.blur.BitmapUtils;
import com.syradex.jalsalia.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.tencent.mm.sdk.platformtools.MD5Util;
import com.jalsalia.sdk.middleware.model.AvatarInfo;
import com.jalsalia.sdk.middleware.model.NickNameResult;
import com.jalsalia.sdk.middleware.model.UploadAvatarResult;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 个人信息
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	private TextView txt_phone;
	private TextView txt_sex;
	private TextView txt_birthday;
	private TextView txt_address;
	private TextView txt_nickname;
	private RadioGroup radio_sex;
	private CircleImageView image_avatar;
	private View mTitleBackBtn;

	private int REQUEST_LOCATION = 1;
	private int REQUEST_PICKPHOTO = 2;
	private int REQUEST_TAKEPHOTO = 3;
	/**
	 * Of these request codes, only REQUEST_CROPPHOTO is compared in onActivityResult.
	 */
	private int REQUEST_CROPPHOTO = 4;

	private static final int EDITGENDERSUCCESS = 1;
	private static final int EDITFAILED = 2;
	private static final int EDITLOCATIONSUCCESS = 3;
	private static final int EDITAVATARSUCCESS = 4;
	private static final int GETUSERINFOSUCCESS = 5;
	private FileHelper fileHelper;
	private AppContent appContent;

	/**
	 * Action codes passed to async and switched on in onConnection and onProcessData; SELECTPHOST
	 * is instead the request code whose result carries the cropped avatar.
	 */
	public static final int GET_PICTURE_FOR_AVATAR_GLAG = 100;
	public static final int GETNICKNAME = 101;
	public static final int EDITINFO = 102;
	public static final int UPLOAD = 103;
	public static final int GET_YOUCODE = 104;
	public static final int SAVE_AVATAR = 105;
	public static final int GET_AVATAR = 106;
	public static final int SELECTPHOST = 501;

	/**
	 * Index into Genders: 0 is female, 1 is male. It is set both by the radio listener and by
	 * refreshUserInfo.
	 */
	private int currentGender = 0;

	private String province = "";
	private String city = "";
	/**
	 * The order matches the radio group's child order, so one index selects both the server value
	 * and the radio button.
	 */
	private String[] Genders = {
			"FEMALE",
			"MALE"
	};

	/**
	 * Name of the temporary JPEG written for UPLOAD. onProcessData deletes that file after a
	 * failed upload or after SAVE_AVATAR, then resets this to null.
	 */
	private String imgFileName;

	private PullToZoomScrollViewEx scrollView;
	private ImageView zoomView;
	/**
	 * The selected area. initAdr first fills it from the app's current city, and the area wheel's
	 * result later overwrites it.
	 */
	private String curProvinceName;
	private String curCityCode;
	private String curCityName;
	private String curProvinceCode;
	private String curAreaName;

	/**
	 * Of these, only addressTpye is passed as the type argument of an EDITINFO request.
	 */
	private final String genderTpye = "gender";
	private final String birthdayTpye = "birthday";
	private final String addressTpye = "address";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before loadViewForCode looks up scroll_view. loadViewForCode must
		// run before init, because init finds views inside the header, zoom and content layouts it
		// inflates.
		setContentView(R.layout.activity_personal);
		loadViewForCode();
		init();

		appContent = AppContent.getInstance();
		mUserInfoManager = UserInfoManager.getInstance();
		// These observers stay registered until onDestroy, so profile changes made on other
		// screens reach this one.
		mUserInfoManager.registerAvatarObserver(mOberser);
		mUserInfoManager.registerUserInfoObserver(mOberserUserInfo);
		mUserInfoManager.registerNickNameObserver(mOberserNickName);
		if (mUserInfoManager.getmUserInfo() != null) {
			refreshUserInfo(mUserInfoManager.getmUserInfo());
		}
		lp_account=new CpPage("page_youwu_user_center");

		/*初始化scrollview的头部部分*/
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The header is a fixed 160dp tall, converted to pixels, and spans the full screen width.
		int mScreenHeight = Utils.dip2px(this,160);
		int mScreenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight);
		scrollView.setHeaderLayoutParams(headerParams);
		UserInfoManager info = UserInfoManager.getInstance();
		// Like the check above, this allows for a null getmUserInfo(). With no user info or no
		// avatar URL, a blurred default background is shown instead.
		if (info.getmUserInfo() == null || Utils.isNull(info.getmUserInfo().getAvatar())){
			Bitmap blurBitamp = BitmapFactory.decodeResource(getResources(),R.drawable.avatar_bg);
			// The default background is blurred with radius 25, the same radius used for real
			// avatars.
			blurBitamp = BitmapUtils.blurBitmap(this,blurBitamp,25);
			zoomView.setImageBitmap(blurBitamp);
		}else {
			// The cached avatar bitmap is reused. It is copied to a mutable ARGB_8888 bitmap
			// before blurring, so the bitmap shown in the circle view is not the one handed to the
			// blur. The sharp image set on zoomView is replaced at once by the blurred one.
			if (info.avatarBm != null) {
				image_avatar.setImageBitmap(info.avatarBm);
				zoomView.setImageBitmap(info.avatarBm);
				Bitmap bitmap = BitmapUtils.blurBitmap(this,info.avatarBm.copy(Bitmap.Config.ARGB_8888,true),25,false);
				zoomView.setImageBitmap(bitmap);
			}else {
				// With no cached bitmap the avatar is downloaded, and the header is filled when
				// the download finishes.
				refreshAvatr(info.getmUserInfo().getAvatar());
			}
		}
	}

	/**
	 * Runs the area database lookups off the UI thread, then shows the address on the UI thread. A
	 * saved address wins; otherwise province plus city are joined with no separator, e.g. "A" and
	 * "B" give "AB". onWindowFocusChanged calls this only while curCityCode is empty, so it
	 * repeats on each focus gain until a city code is found.
	 */
	private void initAdr(){
		new AsyncTask<Void, Void,Void>() {

			@Override
			protected void onPostExecute(Void aVoid) {
				// Needs getmUserInfo() to be non-null when the task finishes.
				txt_address.setText(Utils.notNull(mUserInfoManager.getmUserInfo().getAddress()) ? mUserInfoManager.getmUserInfo().getAddress() : curProvinceName + curCityName);
				super.onPostExecute(aVoid);
			}

			@Override
			protected Void doInBackground(Void... params) {

				// These fields are written on the background thread and read in onPostExecute,
				// which runs after doInBackground returns.
				curCityCode = AppContent.getInstance().getCurrentSelectCityCode();//取出当前的城市码
				curCityName = AppContent.getInstance().getCurrentSelectCity();
				// The province name is derived from the city code, and the province code from that
				// name, so an unknown city code leaves both unresolved.
				curProvinceName = AreaDBManager.getInstance().getParentNameByCode(curCityCode);
				curProvinceCode = AreaDBManager.getInstance().getProvinceCodeByName(curProvinceName);
				return null;
			}
		}.execute();



	}

	private void refreshUserNickName(String nickName) {
		txt_nickname.setText(nickName);
	}

	private void init() {
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		zoomView = (ImageView) findViewById(R.id.person_zoomview);
		txt_address = (TextView) findViewById(R.id.txt_address);
		radio_sex = (RadioGroup) findViewById(R.id.radio_sex);

		ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setOnClickListener(this);

		((TextView) findViewById(R.id.textview_title)).setText("个人信息");
		findViewById(R.id.layout_avatar).setOnClickListener(this);
		findViewById(R.id.layout_nickname).setOnClickListener(this);
		findViewById(R.id.layout_birthday).setOnClickListener(this);
		findViewById(R.id.layout_ps).setOnClickListener(this);
		findViewById(R.id.txt_logout).setOnClickListener(this);
		findViewById(R.id.layout_address).setOnClickListener(this);
		txt_nickname = (TextView) findViewById(R.id.txt_nickname);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_birthday = (TextView) findViewById(R.id.txt_birthday);
		image_avatar = (CircleImageView) findViewById(R.id.image_avatar);
		image_avatar.setOnClickListener(this);
		//监听radio_group的事件
		radio_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first radio child is female (0), and any other child counts as male (1).
				if (checkedId == group.getChildAt(0).getId()) {//女为0，男为1
					currentGender = 0;
				} else {
					currentGender = 1;
				}
				// refreshUserInfo's check() call also fires this listener. It selects the stored
				// gender, so normally nothing is sent. If the stored gender is neither value, male
				// is selected and this comparison schedules an update to MALE.
				String mGender = UserInfoManager.getInstance().getmUserInfo().getGender();//用户的原始性别
				if (!Genders[currentGender].equals(mGender)) {//只有每次改变了性别，才去服务器设置性别，反之忽略
					if (mGenderUdTimer != null)
						mGenderUdTimer.cancel();//取消之前的定时器，重新定位
					// Debounce example: tapping female and then male within 2 seconds cancels the
					// first timer, so only MALE is sent. The task runs on the Timer's own thread
					// and sends EDITINFO with empty type and value.
					mGenderUdTimer = new Timer();
					mGenderUdTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							async(EDITINFO, Genders[currentGender], "", "");
						}
					}, 2000);//2秒没有操作，开始修改
				}
			}
		});


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.layout_ps: {
				Intent editbIntent = new Intent(PersonalActivity.this,
						EditUserInfoActivity.class);
				editbIntent.putExtra("type", EditUserInfoActivity.EDITPASSWORD);
				startActivity(editbIntent);
				break;
			}

			case R.id.txt_logout://点击退出
				logoOut();
				break;
			case R.id.title_back_btn:
				finish();
				break;
			// Tapping the avatar image and tapping its row both open the same photo source popup.
			case R.id.image_avatar://点击头像
				showSelectCameraDialog();
				break;
			case R.id.layout_avatar:
				showSelectCameraDialog();
				break;
			case R.id.layout_nickname: {
				Intent editnicknameIntent = new Intent(PersonalActivity.this,
						EditUserInfoActivity.class);
				editnicknameIntent.putExtra("type", EditUserInfoActivity.EDITNICKNAME);
				// userInfo is set in onResume, which always runs before the user can click.
				if(!Utils.isNull(userInfo.getNick_name())){
					editnicknameIntent.putExtra("extra", userInfo.getNick_name());
				}
				startActivity(editnicknameIntent);
				break;
			}

			case R.id.layout_sex: {
				Intent editgenderIntent = new Intent(PersonalActivity.this,
						EditUserInfoActivity.class);
				editgenderIntent.putExtra("type", EditUserInfoActivity.EDITGENDER);
				startActivity(editgenderIntent);
				break;
			}

			case R.id.layout_birthday:
				Intent birthday = new Intent(this, WheelActivity.class);
				birthday.putExtra("WHEEL_TYPE", WheelActivity.WHEEL_DATE);
				startActivity(birthday);
				break;
			case R.id.layout_address:
				Intent intentWeel = new Intent(this, WheelActivity.class);//选择省份
				// The wheel opens with area "全部". The result handling in onActivityResult treats
				// that value as no district.
				curAreaName = "全部";

				intentWeel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentWeel.putExtra("curProvinceName", curProvinceName);
				intentWeel.putExtra("curCityName", curCityName);
				intentWeel.putExtra("curAreaName", curAreaName);
				// The chosen province, city and area come back in onActivityResult under
				// GETAREA_CODE.
				startActivityForResult(intentWeel, GETAREA_CODE);
				break;
			default:
				break;
		}
	}

	/*
	 * 清除用户数据
	 */
	private void logoOut() {
		/**退出成功后，关闭本界面*/
		ToastUtils.showToast(this, "已退出登录");
		// The toast is shown first, then the session is cleared and the screen closes.
		UserInfoManager.getInstance().logout(this);
		finish();
	}

	private static final int GETAREA_CODE = 111;

	private void showSelectCameraDialog() {
		//显示拍照选择框
		SelectPhotoPopupWindow popupWindow = new SelectPhotoPopupWindow(this, findViewById(android.R.id.content));
		popupWindow.show();

	}

	@Override
	public void onResume() {
		super.onResume();
		// finish() does not return early, so the refresh below still runs while the activity is
		// closing.
		if (!AppContent.getInstance().getmIsLogin()) {//用户未登录
			finish();
		}
		// Re-read on every resume. The nickname click and the address result use this cached
		// object.
		userInfo = UserInfoManager.getInstance().getmUserInfo();
		refreshUserInfo(userInfo);

	}

	private UserResult userInfo;
	private DataObservable<String> mOberser = new DataObservable<String>() {

		@Override
		public void onChanged(String newAvatarUri) {
			// Empty URLs are ignored, so the current image stays in place.
			if (PersonalActivity.this.image_avatar != null && !TextUtils.isEmpty(newAvatarUri)) {
				PersonalActivity.this.image_avatar.setImageUrlHead(newAvatarUri);
				PersonalActivity.this.image_avatar.invalidate();
			}
		}
	};
	private DataObservable<String> mOberserNickName = new DataObservable<String>() {

		@Override
		public void onChanged(String nickName) {
			// Updates are ignored when no one is logged in, or before onResume has set userInfo.
			if (null == nickName || null == PersonalActivity.this.appContent.getUserID()||null== userInfo) {

				return;
			}
			// The cached object is updated as well, so the nickname editor opens with the new
			// name.
			userInfo.setNick_name(nickName);
			refreshUserNickName(nickName);
		};

	};

	private DataObservable<UserResult> mOberserUserInfo = new DataObservable<UserResult>() {

		@Override
		public void onChanged(UserResult userInfo) {
			// Pushes from the manager are dropped once the user ID is gone, so a logout does not
			// repaint this screen.
			if (null == userInfo || null == appContent.getUserID()) {
				return;
			}

			refreshUserInfo(userInfo);
		};

	};

	UserInfoManager mUserInfoManager;

	/**
	 * Null input is ignored. Phone is set before nickname because the fallback nickname "user_"
	 * plus StringUtils.cutOutSixForLast is built from the text already in txt_phone. With no
	 * mobile number, it uses whatever that view showed before.
	 */
	private void refreshUserInfo(UserResult info) {
		if (info == null) {
			return;
		}
		if (!Utils.isNull(info.getMobile())) {
			txt_phone.setText("" + info.getMobile());
		}
		if (!StringUtil.isEmptyOrNull(info.getNick_name())) {
			txt_nickname.setText(info.getNick_name());
		} else {
			txt_nickname.setText("user_" + StringUtils.cutOutSixForLast(txt_phone.getText().toString().trim()));

		}

		// Any value other than "FEMALE", including null, is shown as male.
		if ("FEMALE".equals(info.getGender())) {
			currentGender = 0;
			txt_sex.setText("女");
		} else {
			currentGender = 1;
			txt_sex.setText("男");
		}
		int radio_childid = radio_sex.getChildAt(currentGender).getId();//根据当前性别设定性别按钮的值
		// check() is called only on a mismatch, so the listener does not run on every refresh.
		if (radio_sex.getCheckedRadioButtonId() != radio_childid)//判断当前radio的选中项是否和用户的一致
			radio_sex.check(radio_childid);

		// A missing birthday is shown as "1900-1-1".
		txt_birthday.setText(Utils.notNull(info.getBirthday()) ? info.getBirthday() : "1900-1-1");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//此处为返回个人信息页面（代码10024）
		if (requestCode == 10024 &&
				resultCode == 10) {
			finish();
		}
		if (data != null) {
			// The cropped image travels through the static
			// ClippicActivity.mBitmap, and the "bitmap" extra only says whether it is ready.
			if (requestCode == SELECTPHOST) {//获取显示的bitmap
				// The cropped image arrives through the static ClippicActivity.mBitmap. The
				// "bitmap" extra only says whether that image is ready.
				boolean b = data.getBooleanExtra("bitmap", false);
				Bitmap bitmap = ClippicActivity.mBitmap;
				if (b && null != bitmap && null != bitmap) {
					// The loading indicator shown here is hidden at the start of onProcessData.
					showLoading();
					async(UPLOAD, bitmap);
				}
			}
			if (requestCode == REQUEST_CROPPHOTO && resultCode == Activity.RESULT_OK) {
				editAvatar(AppContent.getInstance().getmEditeBitmap());
			}
			if (requestCode == GETAREA_CODE && null != data) {
				if (data.hasExtra("curProvinceName")) {
					curProvinceName = data.getStringExtra("curProvinceName");
				}if (data.hasExtra("curCityName")) {
					curCityName = data.getStringExtra("curCityName");
				}if (data.hasExtra("curAreaName")) {
					curAreaName = data.getStringExtra("curAreaName");
				}
				// Example: province "全部" with city and area "全部" gives "全国". Province P, city C
				// and area "全部" give "PC". An empty province contributes nothing.
				StringBuilder s = new StringBuilder();
				if (!StringUtil.isEmptyOrNull(curProvinceName)){//省份的处理
					if (!curProvinceName.equals("全部"))
						s.append(curProvinceName);
					else {
						s.append("全国");
					}
				}
				if (!StringUtil.isEmptyOrNull(curCityName)&&!curCityName.equals("全部")) {//城市名称
					s.append(curCityName);
				}
				if (!StringUtil.isEmptyOrNull(curAreaName)&&!curAreaName.equals("全部")) {//地区名称
					s.append(curAreaName);
				}
				String address = s.toString();
				txt_address.setText(address);
				// A request is sent only when the address changed. The stored gender is sent along
				// unchanged, with addressTpye as the type.
				if (!s.toString().equals(userInfo.getAddress())){
					async(EDITINFO, userInfo.getGender(), addressTpye, address);
				}
			}
		}
	}

	private void editAvatar(Bitmap bitmap) {
		ServiceHelper.getInstance().PostAvatar(bitmap,"avatar",null,null);
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Exceptions in most branches are swallowed and leave result null. onProcessData receives
		// that null.
		Object result = null;
		switch (action) {
			case EDITINFO:
				try {
					// Arguments in order: token, gender, edit type, value.
					result = new UserService(this).editUserBaseInfo(UserInfoManager
									.getInstance().getmUserToken().getTokenId(), (String) params[0],
							(String) params[1], (String) params[2]);
				} catch (Exception e) {
				}
				break;
			case GETNICKNAME:
				try {
					result = new UserService(this).getUserNickname(UserInfoManager
							.getInstance().getmUserToken().getTokenId());
				} catch (Exception e) {
				}
				break;
			case UPLOAD:
				try {
					Bitmap bitmap = (Bitmap) params[0];
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Compressed as JPEG at quality 100. The MD5 is taken over the exact bytes
					// written to the file, so hash and file match.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] by = baos.toByteArray();
					//算出改图片的MD5值
					String md5 = MD5Util.getMD5String(by);
					if (fileHelper == null) {
						fileHelper = new FileHelper(PersonalActivity.this);
					}
					// A timestamp makes each upload's temporary file name distinct.
					imgFileName = "avatar" + System.currentTimeMillis();
					File file = fileHelper.createSDFile(imgFileName);
					FileOutputStream fstream = new FileOutputStream(file);
					BufferedOutputStream stream = new BufferedOutputStream(fstream);
					stream.write(by);
					// Closing flushes the buffer, so the file is complete before uploadAvatar
					// reads it.
					stream.close();

					List<File> files = new ArrayList<File>();
					files.add(file);

					result = new UserService(PersonalActivity.this)
							.uploadAvatar(UserInfoManager.getInstance().getmUserToken().getTokenId(),
									files, md5);
				} catch (Exception e) {
				}

				break;
			//保存上传头像
			case SAVE_AVATAR: {
				String url = (String) params[0];
				result = new UserService(PersonalActivity.this)
						.saveUserAvatar(UserInfoManager.getInstance().getmUserToken().getTokenId(),
								url);
				break;
			}
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
		hideLoading();
		if (action == GETNICKNAME) {
			RestResult<NickNameResult> restResult = (RestResult<NickNameResult>) data;
			if (restResult.code == 1) {
				// On success the nickname is stored in the manager and the screen closes.
				UserInfoManager.getInstance().setmUserNickName(restResult.data.getNickname());
				finish();
			} else {
				ToastUtils.showToast(this, "" + restResult.msg);
			}
		} else if (action == UPLOAD) {
			RestResult<UploadAvatarResult> restResult = (RestResult<UploadAvatarResult>) data;
			if (restResult != null && restResult.code == 1) {
				// Second step of the avatar chain: the uploaded file's URL is saved as the user's
				// avatar.
				async(SAVE_AVATAR, restResult.data.getUrl());
			} else {
				if (restResult != null)
					NotificationUtil.showNotificationFailure(PersonalActivity.this, R.id.context, restResult.msg);
				// After a failed upload the temporary file is deleted here. SAVE_AVATAR is not
				// started in that case.
				if (imgFileName != null) {
					fileHelper.deleteSDFile(imgFileName);
					imgFileName = null;
				}
			}
		} else if (action == SAVE_AVATAR) {
			RestResult<AvatarInfo> restResult = (RestResult<AvatarInfo>) data;

			if (restResult.code == 1) {
				UserInfoManager.getInstance().setAvatar(restResult.data.getImageUrl());

				// The local cropped bitmap is shown at once, sharp in the circle and blurred in
				// the header, without waiting for a download.
				if (image_avatar != null && zoomView != null &&
						ClippicActivity.mBitmap != null) {
					image_avatar.setImageBitmap(ClippicActivity.mBitmap);
					zoomView.setImageBitmap(BitmapUtils.blurBitmap(this,ClippicActivity.mBitmap,25));
				}
				NotificationUtil.showNotificationSucceed(PersonalActivity.this, R.id.context, "头像上传成功");
			} else {
				NotificationUtil.showNotificationFailure(PersonalActivity.this, R.id.context, restResult.msg);
			}
			// The temporary file is deleted whether saving succeeded or failed.
			if (imgFileName != null) {
				fileHelper.deleteSDFile(imgFileName);
				imgFileName = null;
			}
		} else {
			// Every other action, in practice EDITINFO, ends here with the updated user profile.
			RestResult<UserResult> restResult = (RestResult<UserResult>) data;
			if (restResult == null) {
				return;
			}
			if (restResult.code == 1) {
				UserResult userInfo = restResult.data;
				// The response's nickname is replaced with the current one before the stored user
				// object is swapped.
				userInfo.setNick_name( //保留当前昵称
						UserInfoManager.getInstance().getmUserInfo().getNick_name());
				UserInfoManager.getInstance().setmUserInfo(userInfo);
			} else {
				ToastUtils.showToast(this, "" + restResult.msg);
			}
		}
	}

	private Timer mGenderUdTimer;

	private void loadViewForCode() {

		// These locals shadow the fields. init later finds the zoom ImageView inside the inflated
		// personal_zoom_view.
		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		View headView = LayoutInflater.from(this).inflate(R.layout.personal_avatar, null, false);
		View zoomView = LayoutInflater.from(this).inflate(R.layout.personal_zoom_view, null, false);
		View contentView = LayoutInflater.from(this).inflate(R.layout.personal_content, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
	}

	@Override
	public void onDestroy() {
		// Unregistering stops the manager from calling into a destroyed activity. Cancelling the
		// timer drops a pending gender update.
		mUserInfoManager.unRegisterAvatarObserver(mOberser);
		mUserInfoManager.unRegisterUserinfoObserver(mOberserUserInfo);
		mUserInfoManager.unRegisterNickNameObserver(mOberserNickName);
		if (mGenderUdTimer != null)
			mGenderUdTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Copies the stream in 8 KB chunks until read returns -1, then closes both streams. Exceptions
	 * are only printed.
	 */
	public static void inputstreamtofile(InputStream ins, File file) {
		try {
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshAvatr(String url){
		AQuery aQuery = new AQuery(this);
		// AQuery loads the URL into the preimage_avatar_loding view, with memory and file caching
		// on and a target width of 300. The callback then fills the avatar and the blurred header.
		aQuery.id(R.id.preimage_avatar_loding).image(url, true, true, 300, -2, new BitmapAjaxCallback() {
			@Override
			public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
				// A failed download gives a null bitmap, and the images already shown stay.
				if (bm != null) {
					image_avatar.setImageBitmap(bm);
					zoomView.setImageBitmap(bm);
					Bitmap bitmap = BitmapUtils.blurBitmap(PersonalActivity.this,bm,25,false);
					zoomView.setImageBitmap(bitmap);
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Waits for window focus so the address lookup starts after the UI is shown.
		if (hasFocus && Utils.isNull(curCityCode)) {
			initAdr();
		}
	}
}
