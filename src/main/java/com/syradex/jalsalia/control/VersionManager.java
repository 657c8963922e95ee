/*
 * Reads the installed app's version and network type, and decides from the start-up upgrade info
 * whether to show an update dialog. getInstance builds one shared instance and fills it from the
 * package info. It also copies the static bean from AppContent's start-up info at that moment.
 * checkUpdate shows a dialog whose button opens UpdateActivity with the new version, and returns
 * the update type.
 */
package com.syradex.jalsalia.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.ui.activity.UpdateActivity;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.utils.NetworkHelper;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

/**
 * 版本升级管理类
 *
 */
public class VersionManager {
	
    public int mVersionCode = 0;
    public String mVersionName = "";
    public String mVersionInfo = "";
	private String mNetworkType = "WIFI";
	private static final int NO_UPDATE = 0;
	private static final int NOT_FORCE_UPDATE = 1;
	private static final int FORCE_UPDATE = 2;
	public static StartUpInfo.UpgradeInfoEntity bean;
	public static VersionManager instance;

	/**
	 * The instance is built once, so the context is only read on the first call.
	 */
	public static synchronized VersionManager getInstance(Application context) {
		if (instance == null) {
			synchronized (VersionManager.class) {
				instance = new VersionManager();
				instance.getCurrentVersionInfo(context);
			}
		}
		return instance;
	}

	public void getCurrentVersionInfo(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// If start-up info is not loaded yet, bean stays as it was, null at first.
			// getNewVersionName then falls back to the installed name, and getUpdateType returns
			// NO_UPDATE.
			if(AppContent.getInstance().getStartUpInfo()!=null)
			bean = AppContent.getInstance().getStartUpInfo().getversionInfo();
			mVersionCode = packageInfo.versionCode;
			mVersionName = packageInfo.versionName;
			// Only codes 2, 3 and 4 change the label; any other code keeps the previous value,
			// which starts as "WIFI".
			int type = NetworkHelper.getNetWork(context);
			switch (type) {
			case 2:
				mNetworkType = "2G";
				break;
			case 3:
				mNetworkType = "3G";
				break;
			case 4:
				mNetworkType = "WIFI";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getNewVersionName(){
		return bean!=null?bean.getversionCode():mVersionName;
	}
	public int getUpdateType() {
		return bean!=null?bean.getupdateType():NO_UPDATE;
	}

	public int checkUpdate(Activity context){
		return checkUpdate(context,bean);		
	}
	/**
	 * 检查Update信息
	 */
	public int checkUpdate(final Activity context,final StartUpInfo.UpgradeInfoEntity update) {
		int type = NO_UPDATE;
		// The dialog appears only for a non-null update whose type is not NO_UPDATE (0) and whose
		// version code is present.
		if(update!=null&&update.getupdateType()!=NO_UPDATE&&update.getversionCode()!=null){
			CustomDialogBuilder updataDialog = DialogUtil.getUpDateDialog(context,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(context,
                            UpdateActivity.class);
                    intent.putExtra("version",
                            update.getversionCode());
                    context.startActivity(intent);
                }
            }, update.getupdateType());
            updataDialog.build().show();

            // Example: an update of type 2 (FORCE_UPDATE) shows the dialog and returns 2. A null
            // update returns 0 without a dialog.
            type = update.getupdateType();
		}

		return type;
	}
}
