/*
 * About screen that shows the app version and whether an update exists, based on the UpdateInfo
 * cached in AppContent. Its click handler copies contact strings to the clipboard, opens the user
 * agreement in a web container, opens the dialer with the service number, or offers an update.
 * needUpdate is computed once in onCreate and drives both the labels and the update click.
 */
package com.syradex.jalsalia.activitynew;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.WebContainActivy;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.syradex.UpdateInfo;

public class AboutActivity extends BaseActivity implements android.view.View.OnClickListener {
	private AlertDialog updataDialog;

	private TextView txt_version;

	private ImageView arrow_update;
	private TextView txt_new;
	private TextView txt_no_new;

	private ProgressBar progressBar;
	private TextView progressText;
	private UpdateInfo update;

	private boolean needUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.layout_update).setOnClickListener(this);
		findViewById(R.id.layout_deal).setOnClickListener(this);
		findViewById(R.id.copy_qgroup).setOnClickListener(this);
		findViewById(R.id.copy_wechat).setOnClickListener(this);
		findViewById(R.id.layout_main_customservice).setOnClickListener(this);
		findViewById(R.id.title_back_btn).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.textview_title);
		title.setText("关于优物");

		// With no cached update info, needUpdate stays false and the screen shows the no-update
		// state.
		if (AppContent.getInstance().getUpdate() != null) {
			update = AppContent.getInstance().getUpdate();
			// Any status other than "3" counts as an available update.
			needUpdate = !update.getUpdate_status().equals("3");
		}
		txt_version = (TextView) findViewById(R.id.txt_version);
		txt_version.setText(String.format(getString(R.string.current_version_new), AppContent.getInstance().getAppVersionName(this)));
		arrow_update = (ImageView) findViewById(R.id.arrow_update);
		txt_new = (TextView) findViewById(R.id.txt_new);
		txt_no_new = (TextView) findViewById(R.id.txt_no_new);
		// The two labels and the arrow are switched as a set, so exactly one label shows;
		// INVISIBLE keeps their space in the layout.
		if (needUpdate) {
			arrow_update.setVisibility(View.VISIBLE);
			txt_new.setVisibility(View.VISIBLE);
			txt_no_new.setVisibility(View.INVISIBLE);
		} else {
			txt_no_new.setVisibility(View.VISIBLE);
			txt_new.setVisibility(View.INVISIBLE);
			arrow_update.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.copy_wechat) {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.activity_about_wechat)));
			ToastUtils.showToast(this, "已复制到粘贴版");
		} else if (v.getId() == R.id.copy_qgroup) {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(getString(R.string.activity_about_qgroup).toString());
			ToastUtils.showToast(this, "已复制到粘贴版");
		}else if (v.getId() == R.id.layout_deal) {
			Intent dealIntent = new Intent(this, WebContainActivy.class);
			dealIntent.putExtra("url","http://community.example/v2/Community/UserProtocol");
			startActivity(dealIntent);
		}
		else if (v.getId() == R.id.layout_main_customservice) {
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed.
			Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_number)));
			startActivity(intentcall);
		}
		else if (v.getId() == R.id.layout_update) {
			if (needUpdate) {
				// A dialog appears only for status "1"; for other statuses besides "3", tapping
				// does nothing.
				if (update.getUpdate_status().equals("1")) {
					updataDialog = DialogUtil.getUpDateDialog(this, update.getUpdate_version(),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The confirm button passes the update version on to
									// UpdateActivity and then closes the dialog.
									Intent intent = new Intent(AboutActivity.this, UpdateActivity.class);
									intent.putExtra("version", update.getUpdate_version());
									startActivity(intent);
									updataDialog.dismiss();
								}
							}, 1);
				}

			} else {
				ToastUtils.showToast(this, "已是最新版本");
			}
		}
		else if(v.getId() == R.id.title_back_btn) {
			finish();
		}
	}

}
