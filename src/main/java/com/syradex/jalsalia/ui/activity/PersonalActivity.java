/*
 * Profile screen showing the signed-in user's phone, nickname, gender, birthday and avatar, read
 * from the YWUserEntityKeeper singleton. An observer registered in initView and removed in
 * onDestroy refreshes the text fields whenever user info changes while logged in. Tapping a row
 * opens the wheel picker, the nickname editor or the photo popup. A photo result carrying the
 * bitmap flag uploads the shared static mBitmap. On success the bitmap is shown and cached on the
 * user info.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.util.NotificationUtil;
import com.syradex.jalsalia.utils.UtilTool;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.CircleImageView;
import com.syradex.jalsalia.widget.SelectPhotoPopupWindow;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

import java.io.IOException;

public class PersonalActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {
    public static final int EDIT_NICK_NAME_REQUEST_CODE = 101;
    /**
     * Request code whose result onActivityResult turns into an avatar upload.
     */
    public static final int SELECTPHOST = 501;
    private BaseUserInfo userInfo;
    private TextView mTxtPhone;
    private TextView mTxtNickname;
    private TextView mTxtSex;
    private TextView mTxtBirthday;
    private YWUserEntityKeeper mYWUserEntityKeeper;
    private CircleImageView image_avatar;
    private ImageView zoomView;
    private String mUserToken;
    private String imgFileName;
    /**
     * URL last passed to Glide, compared in initView to avoid reloading the same avatar.
     */
    private String imgUrl;
    /**
     * Public static and only read in this class, so the bitmap to upload has to be placed here
     * before the SELECTPHOST result arrives.
     */
    public static Bitmap mBitmap;
    private String mUserSecret;
    private CpPage mCpPage;
    private View phoneLayout;
    /**
     * Registered in initView and unregistered in onDestroy. Updates are ignored when the info is
     * null or the session is logged out.
     */
    private DataObservable<BaseUserInfo> mOberserUserInfo = new DataObservable<BaseUserInfo>() {
        @Override
        public void onChanged(BaseUserInfo userInfo) {
            if (userInfo != null && Session.isLogin()) {
                refreshUserInfo(userInfo);
            }
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.layout_nickname).setOnClickListener(this);
        findViewById(R.id.layout_sex).setOnClickListener(this);
        findViewById(R.id.layout_birthday).setOnClickListener(this);
        // image_avatar is assigned in initView, so this relies on initView running before
        // initListener.
        image_avatar.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mYWUserEntityKeeper = YWUserEntityKeeper.getInstance();

        userInfo = mYWUserEntityKeeper.getmUserInfo();

        // Token and secret are read once here and reused by doUploadAvatar.
        mUserToken = YWUserEntityKeeper.readAccessToken().getUserToken();
        mUserSecret = YWUserEntityKeeper.readAccessToken().getUserSecret();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setStatusDrawable(getResources().getDrawable(R.color.status_transparent));
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        setTitle(R.string.personal_title);
        mYWUserEntityKeeper = YWUserEntityKeeper.getInstance();
        zoomView = (ImageView) findViewById(R.id.person_zoomview);
        mTxtNickname = (TextView) findViewById(R.id.txt_nickname);
        phoneLayout = findViewById(R.id.layout_phone);
        mTxtPhone = (TextView) findViewById(R.id.txt_phone);
        mTxtSex = ((TextView) findViewById(R.id.txt_sex));
        mTxtBirthday = ((TextView) findViewById(R.id.txt_birthday));
        image_avatar = (CircleImageView) findViewById(R.id.image_avatar);
        mYWUserEntityKeeper.registerUserInfoObserver(mOberserUserInfo);
        // Fills the text rows immediately, since the observer only reports later changes.
        if (mYWUserEntityKeeper.getmUserInfo() != null) {
            refreshUserInfo(mYWUserEntityKeeper.getmUserInfo());
        }
        BaseUserInfo info = mYWUserEntityKeeper.getmUserInfo();
        // Avatar choice has three cases. Missing info or an empty avatar URL shows the default
        // image. A bitmap cached by an earlier upload is shown directly. Otherwise the URL is
        // loaded with Glide unless it equals imgUrl, and since imgUrl starts null a fresh screen
        // always loads it.
        if (info == null || Utils.isNull(info.avatar))
            image_avatar.setImageResource(R.drawable.selectphoto);
        else {
            if (info.avatarBm != null) {
                image_avatar.setImageBitmap(info.avatarBm);
            } else {
                if (Utils.isNull(imgUrl)
                        || !info.avatar.equals(imgUrl)) {
                    refreshAvatr(info.avatar);
                }
            }
        }
        mCpPage = new CpPage(Cp.page.USER_INFORMATION_PAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCpPage != null)
            CpPage.enter(mCpPage);

    }

    private void refreshUserInfo(BaseUserInfo userInfo) {
        if (userInfo != null) {
            final String phone = YWUserEntityKeeper.getInstance().getUserName();
            // The phone row is hidden when the login user name is missing or not a phone number;
            // later refreshes only set the text and never make the row visible again.
            if (!Utils.isNull(phone)&&mTxtPhone!=null&&UtilTool.isPhone(phone)) {
                mTxtPhone.setText("" + phone);
            } else {
                if (phoneLayout != null) {
                    phoneLayout.setVisibility(View.GONE);
                }
            }
            if (!Utils.isNull(userInfo.nickName))
                mTxtNickname.setText(userInfo.nickName);
            else
                mTxtNickname.setText(getString(R.string.youwu_vip));
            // Only the exact string FEMALE shows female; any other value, null included, shows
            // male.
            if ("FEMALE".equals(userInfo.gender)) {
                mTxtSex.setText(getString(R.string.female));
            } else {
                mTxtSex.setText(getString(R.string.male));
            }
            String birthtext;
            // A missing birthday shows the birthday_format string as a placeholder.
            if (Utils.notNull(userInfo.birthday)) {
                birthtext = userInfo.birthday;
            } else {
                birthtext = getString(R.string.birthday_format);
            }
            mTxtBirthday.setText(birthtext);
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the observer is not left attached after this
        // screen is gone.
        mYWUserEntityKeeper.unRegisterUserinfoObserver(mOberserUserInfo);
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SELECTPHOST results with data are handled. The boolean "bitmap" extra and a
        // non-null mBitmap decide whether to upload; the result code does not.
        if (data != null && requestCode == PersonalActivity.SELECTPHOST) {
            boolean update = data.getBooleanExtra("bitmap", false);
            Bitmap bm = mBitmap;
            if (update && bm != null) {
                try {
                    doUploadAvatar(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshAvatr(String url) {
        // Stored before loading so initView's comparison sees it; the placeholder shows until
        // Glide delivers the image.
        this.imgUrl = url;
        Glide.with(this).load(url).placeholder(R.drawable.selectphoto).centerCrop().into(image_avatar);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.image_avatar:
                showSelectCameraDialog();
                CpEvent.trig(Cp.event.EDIT_PORTRAIT_EVENT);
                break;
            case R.id.layout_sex:
                intent = new Intent(this, WheelActivity.class);
                intent.putExtra("WHEEL_TYPE", WheelActivity.WHEEL_GENDER);
                // Passes the currently displayed gender text along to the picker.
                intent.putExtra("gender", mTxtSex.getText().toString());
                startActivity(intent);
                CpEvent.trig(Cp.event.EDIT_GENDER_EVENT);
                break;
            case R.id.layout_birthday:
                intent = new Intent(this, WheelActivity.class);
                intent.putExtra("WHEEL_TYPE", WheelActivity.WHEEL_DATE);
                startActivity(intent);

                CpEvent.trig(Cp.event.EDIT_BIRTHDAY_EVENT);
                break;
            case R.id.layout_nickname:
                intent = new Intent(this, EditNickNameActivity.class);
                if (userInfo != null && !Utils.isNull(userInfo.nickName))
                    intent.putExtra("extra", userInfo.nickName);
                // onActivityResult does not act on this code.
                startActivityForResult(intent, EDIT_NICK_NAME_REQUEST_CODE);
                CpEvent.trig(Cp.event.EDIT_NICKNAME_EVENT);
                break;
        }
    }

    private void doUploadAvatar(Bitmap bitmap) throws IOException {
        // The progress shown here is hidden in both the success and failure callbacks.
        CartSupport.showProgress(this);

        final YWSessionController sessionApi = (YWSessionController) SessionCreator.getSessionController();

        sessionApi.uploadAvatar(this, bitmap, mUserToken, mUserSecret, new VipAPICallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (imgFileName != null)
                    imgFileName = null;
                CartSupport.hideProgress(PersonalActivity.this);
                if (image_avatar != null && zoomView != null && mBitmap != null) {
                    image_avatar.setImageBitmap(mBitmap);
                    // Caching mBitmap as avatarBm lets the next initView show it directly instead
                    // of reloading the avatar URL.
                    mYWUserEntityKeeper.getmUserInfo().avatarBm=mBitmap;
                }
                NotificationUtil.showNotificationSucceed(PersonalActivity.this, R.id.context,
                        getString(R.string.upload_avatar_success));
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                super.onFailed(exception);
                CartSupport.hideProgress(PersonalActivity.this);
                // The failure notification shows the message carried by the returned status.
                NotificationUtil.showNotificationFailure(PersonalActivity.this, R.id.context, exception.getMessage());
            }
        });
    }

    private void showSelectCameraDialog() {
        SelectPhotoPopupWindow popup = new SelectPhotoPopupWindow(this, findViewById(android.R.id.content));
        popup.show();
    }

}
