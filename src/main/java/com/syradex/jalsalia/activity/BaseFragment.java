/*
 * Base fragment that owns at most one loading dialog and a TaskHandler built in onCreate, so async
 * works only after onCreate has run. The connection, cancel and data callbacks are left empty for
 * subclasses to override. onException always closes the loading dialog first. For a
 * UserTokenErrorException raised in a YouCodeFragment, it checks whether the app's current
 * activity is on top of the running task and, if so, logs the user out and opens the login screen.
 * It then shows the failure message whenever that message is non-empty.
 */
package com.syradex.jalsalia.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import bolts.Task;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.activitynew.YouCodeFragment;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ExceptionUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.presenter.OnTaskHandlerListener;
import com.jalsalia.sdk.presenter.TaskHandler;
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.List;

public class BaseFragment extends Fragment implements OnTaskHandlerListener {

    /**
     * Holds the one loading dialog; showLoading fills it and hideLoading sets it back to null.
     */
    private Dialog dialog = null;
    /**
     * 是否开发模式
     */
    public final static boolean DEV = false;

    protected CpPage lp_account;
    protected TextView result_tip_tv;
    private TaskHandler mTaskHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built here with this fragment as its listener, so a call to async before onCreate would
        // find no handler.
        mTaskHandler = new TaskHandler(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // lp_account is set only by subclasses; when it is left null, no page enter is recorded.
        if (lp_account != null) {
            CpPage.enter(lp_account);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    protected Dialog onCreateDialog(int pId)
    {
         // Returns no dialog, but first closes any loading dialog that is still open.
         hideLoading();
        return null;
    }

    protected Dialog showLoading()
    {
        // Repeated calls while a dialog is showing return that same dialog instead of stacking a
        // second one.
        if(dialog == null){
            dialog = DialogUtil.getLoadingDialog(getActivity());
            dialog.show();
        }
        return dialog;
    }

    protected void hideLoading()
    {
        if(dialog != null){
            dialog.dismiss();
            // Clearing the field lets the next showLoading build a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        return null;
    }

    @Override
    public void onCancel(int action, Object... params) {

    }

    @Override
    public void onProcessData(int action, Object data, Object... params) throws Exception {

    }

    @Override
    public void onException(int action, Exception ex, Object... params) {
        hideLoading();
        // Token errors are handled only when this instance is a YouCodeFragment; every other case
        // ends after the dialog is closed.
        if(ex instanceof UserTokenErrorException){
            if(this instanceof YouCodeFragment) {
                String msg = ExceptionUtils.getFailMsg(ExceptionUtils.getExceptionType(ex));
                boolean isCurrentActivity = false;
                try {
                    String currentActivityName = AppContent.getInstance().getCurrentActivity().getClass().getSimpleName();
                    ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the top task is read; its top activity's class name must contain the
                    // simple name of AppContent's current activity, so a top class ending in
                    // LoginActivity matches a current LoginActivity.
                    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
                    if (taskInfoList != null && !taskInfoList.isEmpty()) {
                        if (taskInfoList.get(0).topActivity != null && taskInfoList.get(0).topActivity.getClassName() != null) {
                            if (taskInfoList.get(0).topActivity.getClassName().contains(currentActivityName)) {
                                isCurrentActivity = true;
                            }
                        }
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                    // If the check itself throws, for example when there is no current activity,
                    // the fragment treats itself as current so that logout still happens.
                    isCurrentActivity = true;
                }
                if (isCurrentActivity) {
                    doUserTokennException();
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this.getActivity(), msg);
                }
            }
        }
    }

    protected Task<Object>.TaskCompletionSource async(int action, Object... params){
        return mTaskHandler.asyncTask(action, params);
    }

    protected void doUserTokennException() {
        ToastUtils.showToast(this.getActivity(), this.getString(R.string.usertoken_invalid));
        // Logs out, turns notification registration off, then clears back to the login screen,
        // started for result with request code 10024.
        UserInfoManager.getInstance().logout(this.getActivity());
        NotificationManage.register(this.getActivity(), false);
        Intent intent = new Intent(this.getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.getActivity().startActivityForResult(intent, 10024);
    }

}
