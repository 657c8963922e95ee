/*
 * Settings screen with three switches for push notifications, notification sound and vibration,
 * each stored as a Boolean preference under its own key. Turning notifications on or off also
 * starts or shuts down the push service. It also shows or hides the sub-options layout, whose
 * initial visibility follows the stored push_notification value.
 */
package com.syradex.jalsalia.activitynew;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.widget.SwitchButton.SwitchButton;
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.viplog.CpPage;

public class NotificationActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	//title
	private ImageButton mLeftBtn;
	private TextView mTitleView;
	
	private SwitchButton sb_notify,sb_sound,sb_ver;
	private View layout_notification_main;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		
		//title
		mLeftBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		
		mTitleView.setText("通知");
		mLeftBtn.setImageResource(R.drawable.arrow_left);
		mLeftBtn.setOnClickListener(this);
		
		sb_notify =(SwitchButton) findViewById(R.id.sw_notification);
		sb_notify.setChecked(PreferencesUtils.getValueByKey(this, "push_notification", Boolean.class));
		
		sb_sound =(SwitchButton) findViewById(R.id.sw_notification_sound);
		sb_sound.setChecked(PreferencesUtils.getValueByKey(this, "push_sound", Boolean.class));
		
		sb_ver =(SwitchButton) findViewById(R.id.sw_notification_virbe);
		sb_ver.setChecked(PreferencesUtils.getValueByKey(this, "push_vibrate", Boolean.class));
		
		// Listeners are attached only after every switch has its stored state. Restoring the
		// switches therefore cannot reach onCheckedChanged, write preferences back, or start or
		// stop push.
		sb_notify.setOnCheckedChangeListener(this);
		sb_sound.setOnCheckedChangeListener(this);
		sb_ver.setOnCheckedChangeListener(this);
		
		layout_notification_main = findViewById(R.id.layout_notification_main);
	
		// Hides the sub-options layout while notifications are stored as off.
		if(PreferencesUtils.getValueByKey(this, "push_notification", Boolean.class)){
			layout_notification_main.setVisibility(View.VISIBLE);
		} else {
			layout_notification_main.setVisibility(View.GONE);
		}
		lp_account = new CpPage("page_youwu_user_message");
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_btn:
			finish();
			break;
		
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.sw_notification:
			// The push service call and the layout change happen before the new value is saved.
			// The sound and vibrate switches only store their value, with no other action here.
			if(isChecked){
				NotificationManage.startPushService(this);
				layout_notification_main.setVisibility(View.VISIBLE);
			} else {
				NotificationManage.shutdownPush(this);
				layout_notification_main.setVisibility(View.GONE);
			}
			PreferencesUtils.addConfigInfo(this, "push_notification", isChecked);
			break;
		case R.id.sw_notification_sound:
			PreferencesUtils.addConfigInfo(this, "push_sound", isChecked);
			break;
		case R.id.sw_notification_virbe:
			PreferencesUtils.addConfigInfo(this, "push_vibrate", isChecked);
			break;
		}
		
	}

}
