/*
 * Base activity for screens with a load-failure view and a reload button. Subclasses supply both
 * views, which are created on first use, along with the default reload action. Failures map to
 * three types, each with its own toast: 1 for no network, 2 for server busy, 3 for a poor network.
 * showLoadFail(int) shows the toast and then the failure view with a reload that calls
 * defaultFreshData.
 */
package com.syradex.jalsalia.activitynew;

import android.view.View;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.exception.NetworkErrorException;
import com.jalsalia.sdk.exception.NoDataException;
import com.jalsalia.sdk.exception.NotConnectionException;
import com.jalsalia.sdk.exception.ServerErrorlException;
import com.jalsalia.sdk.exception.JalsaLiaException;

public abstract class BaseExceptionActivity extends BaseActivity {

	private View mFailView;

	private View mReloadView;
	
	protected abstract View initExceptionView();

	protected abstract View initRefreshBtnView();

	protected abstract void defaultFreshData();

	public void hideLoadFail() {
		// The view is created here as well, so hiding it before it was ever shown still works.
		if (mFailView == null) {
			mFailView = initExceptionView();
		}
		mFailView.setVisibility(View.GONE);
	}

	public void showLoadFail() {
		int failType = -1;
		// Without an exception, an available network means the server is blamed (type 2);
		// otherwise type 1 is used.
		if (Utils.isNetworkAvailable(AppContent.getInstance())) {
			failType = 2;
		} else {
			failType = 1;
		}
		showLoadFail(failType);
	}

	public void showLoadFail(Exception e) {
		// Only JalsaLiaException shows anything. The cause is checked first, then the message text,
		// and the type stays 3 if neither matches.
		if (!Utils.isNull(e)) {
			int failType = 3;// 网络不给力
			if (e instanceof JalsaLiaException ) {
				Throwable be = ((JalsaLiaException)e).getCause();
				
				// Example: a JalsaLiaException with no cause and the message "系统故障" gets type 2.
				if(be instanceof NotConnectionException || "网络未连接".equals(((JalsaLiaException) e).getMessage())){
					failType = 1;
				}else if(be instanceof NetworkErrorException || "网络未连接".equals(((JalsaLiaException) e).getMessage())){
					failType = 3;
				}else if(be instanceof ServerErrorlException || "系统故障".equals(((JalsaLiaException) e).getMessage())){
					failType = 2;
				}else if(be instanceof NoDataException || "找不到相关数据".equals(((JalsaLiaException) e).getMessage())){
					failType = 3;
				}
				
				showLoadFail(failType);
			}
		}
	}

	public void showLoadFail(int failType) {
		showFailToast(failType);
		showLoadFail(failType, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultFreshData();
			}
		});
	}

	// 错误信息提示
	public void showFailToast(int failType) {
		// Any other value, such as -1, shows no toast.
		switch (failType) {
		case 1:
			ToastUtils.showToast(BaseExceptionActivity.this, "网络未连接,请到设置打开网络连接");
			break;
		case 2:
			ToastUtils.showToast(BaseExceptionActivity.this, "服务器繁忙");
			break;
		case 3:
			ToastUtils.showToast(BaseExceptionActivity.this, "网络不给力");
			break;
		}
	}

	public void showLoadFail(Exception e, View.OnClickListener onClickListener) {
		if (!Utils.isNull(e)) {
			int failType = 3;// 网络不给力
			// This overload looks only at the cause and skips the message text. It shows nothing
			// when the cause is null, and since it calls the two-argument form, it shows no toast.
			Throwable be = e.getCause();
			if (!Utils.isNull(be)) {
				if (be instanceof NotConnectionException) {
					failType = 1;
				} else if (be instanceof NetworkErrorException) {
					failType = 3;
				} else if (be instanceof ServerErrorlException) {
					failType = 2;
				} else if (be instanceof NoDataException) {
					failType = 3;
				}
				showLoadFail(failType, onClickListener);
			}
		}
	}

	public void showLoadFail(int failType, final View.OnClickListener onClickListener) {
		if (mFailView == null) {
			mFailView = initExceptionView();
		}
		mFailView.setVisibility(View.VISIBLE);
		if (mReloadView == null) {
			mReloadView = initRefreshBtnView();
		}
		mReloadView.setVisibility(View.VISIBLE);
		// Each call sets a new listener, so the most recent caller's action is the one that runs
		// on reload.
		mReloadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
			}
		});
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Every exception goes through showLoadFail(Exception), which ignores anything that is not
		// a JalsaLiaException.
		showLoadFail(exception);
	}

}
