/*
 * Downloads a new app version and installs it. initData sets the header from the "version" extra,
 * reads the upgrade info from AppContent and starts the download. Progress callbacks then drive
 * the ArcProgress. On completion the APK is opened with an install intent, and for update type 2
 * the whole app exits. On failure a toast is shown and the screen closes. finish pauses downloads
 * and unregisters this listener.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.widget.ArcProgress;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.DownloadManager;
import com.synerel.sdk.download.FileDirManager;

public class UpdateActivity extends BaseActivity implements
        DownloadManager.FileDownProgress {
    public ArcProgress progressBar;
    DownloadManager downloadManager;
    private StartUpInfo.UpgradeInfoEntity versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up entry animation, paired with push_up_out in finish.
        overridePendingTransition(R.anim.push_up_in, 0);
    }


    /**
     * Opens the APK with ACTION_VIEW and the package-archive MIME type. bNewTask adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity. Any
     * exception, such as no matching handler, is swallowed, and the method returns false.
     */
    public static boolean installGameApkIntent(Context context,
                                               String localPathName, boolean bNewTask) {
        boolean bSucc = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (bNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(Uri.parse("file://" + localPathName),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
            bSucc = true;
        } catch (Exception e) {
        }
        return bSucc;
    }

    public static boolean installApk(Context context, String gameid) {
        boolean bSucc = false;
        String apkName = gameid;
        // Appends the extension only if it is missing, so "youwu57" and "youwu57.apk" both resolve
        // to "youwu57.apk".
        if (!apkName.endsWith(".apk")) {
            apkName += ".apk";
        }
        // where DownloadAsyncTask put it: the app's own files when there is no external storage
        String localPathName = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? FileDirManager.getFilePath() : FileDirManager.getPrivateFilePath()) + "/" + apkName;
        // A false result means startActivity threw, and the user sees a toast.
        if (!installGameApkIntent(context, localPathName, false)) {
            Toast.makeText(context, "errow, no this apk file found",
                    Toast.LENGTH_SHORT).show();
        } else {
            bSucc = true;
        }
        return bSucc;
    }


    @Override
    public void finish() {
        // Relies on initData having set downloadManager; removing the callback stops later
        // progress events from reaching a finished screen.
        downloadManager.pauseAllDownLoad();
        Download.removeCallBack(this);
        super.finish();
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @Override
    public void OnFileDownProgress(DownloadManager.FileInfo fileinfo) {
        // Null progress events are ignored.
        if (fileinfo != null) {
            progressBar.setProgress(fileinfo.pro);
            // 3: 下载完成, 4: 下载失败
            if (fileinfo.status == DownloadManager.DownFileStatus.STATUS_FINISH) {
                // install begin

                installApk(this, fileinfo.id);
                // versionInfo is set in initData before the download starts. Type 2 exits the
                // whole app after the installer is launched.
                if (2 == versionInfo.getupdateType())
                    AppContent.getInstance().exitApp();
                finish();
            } else if (fileinfo.status == DownloadManager.DownFileStatus.STATUS_FAILED) {
                ToastUtils.showToast("版本下载失败");
                finish();
            }
        }
    }

    protected void downloadAPk(StartUpInfo.UpgradeInfoEntity versionInfo) {


        // Download folder under external storage root; init is called before each download
        // request.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                .concat("/youwu_android");
        Download.init(getApplication(), filePath);

        try {
            // The file name uses the version code, so version code 57 downloads as "youwu57.apk".
            // If the request throws, the code shows a toast and closes the screen.
            Download.downloadFile("youwu" + versionInfo.getversionCode() + ".apk",
                    versionInfo.getdownloadAddress(), null, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("版本下载失败");
            finish();
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        progressBar = (ArcProgress) findViewById(R.id.update_progress);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.update_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        progressBar = (ArcProgress) findViewById(R.id.update_progress);
        progressBar.setTopText("优物v" + getIntent().getStringExtra("version"));
        downloadManager = DownloadManager.getInstance();
        // Called only for its side effect; the result is discarded before the static getter runs.
        AppContent.getInstance();
        StartUpInfo startUpInfo = AppContent.getStartUpInfo();
        // With no startup info, no download starts and the progress stays at its initial state.
        if (startUpInfo != null) {
            versionInfo = startUpInfo.getversionInfo();
            downloadAPk(versionInfo);
        }
    }
}
