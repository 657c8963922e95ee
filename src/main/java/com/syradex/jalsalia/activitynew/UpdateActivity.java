/*
 * Downloads the app update described by AppContent's UpdateInfo and shows its progress in an arc
 * widget headed with the version extra. The activity registers itself with the shared
 * DownloadManager and reacts to status callbacks: status 3 installs the file and closes, and
 * status 4 shows a toast and closes. Every finish, including the exit button, pauses all downloads
 * first.
 */
package com.syradex.jalsalia.activitynew;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.http.DownloadManager;
import com.syradex.jalsalia.util.IntentUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.ArcProgress;
import com.jalsalia.sdk.middleware.model.syradex.UpdateInfo;

public class UpdateActivity extends BaseActivity implements DownloadManager.FileDownProgress {
    public ArcProgress progressBar;
    DownloadManager downloadManager ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        progressBar = (ArcProgress) findViewById(R.id.update_progress);
        progressBar.setTopText("优物v"+getIntent().getStringExtra("version"));
        // Starts the download in onCreate, so re-creating the activity queues the same file again.
        downloadAPk(AppContent.getInstance().getUpdate());
        findViewById(R.id.update_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void OnFileDownProgress(DownloadManager.FileInfo info) {
        if(info!=null){
            progressBar.setProgress(info.pro);
            // 3: 下载完成
            if(info.status==3){
                // The installer is given info.id from the download callback.
                IntentUtil.installApk(UpdateActivity.this, info.id);
                finish();
                UpdateInfo update =  AppContent.getInstance().getUpdate();
                if(update.getUpdate_status().equals("2")){
                   
                }
            // 4: 下载失败
            }else if(info.status==4){
                ToastUtils.showToast(UpdateActivity.this, "版本下载失败");
                finish();
            }
        }
    }

    /**
     * Registers this activity for progress callbacks before queuing the file, named "youwu" plus
     * the update version plus ".apk", with its URL and MD5.
     */
    protected void downloadAPk(UpdateInfo update) {
        downloadManager = DownloadManager.getInstance();
        downloadManager.RegistFileDownProgress(this);
        downloadManager.addToDownLoadList("youwu"+update.getUpdate_version()+".apk", update.getUpdate_url(),update.getUpdate_md5());
    }
    @Override
    public void finish() {
        // Pauses the manager's downloads (all of them, not just this file) before closing, then
        // plays the slide-up exit animation.
        downloadManager.pauseAllDownLoad();
        super.finish();
        overridePendingTransition(0, R.anim.push_up_out);
    }
    
}
