/*
 * Shows a failure view with a reload button, plus a toast chosen by an error type: 1, 2 or 3. The
 * type comes from network availability, or from an exception's cause class or message. The failure
 * view and reload button come from subclass hooks on first use and are kept in fields, so later
 * calls reuse them. onException sends every reported exception through the mapping, and the
 * default reload action calls defaultFreshData.
 */
package com.syradex.jalsalia.activitynew;

import android.view.View;
import android.view.View.OnClickListener;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.exception.NetworkErrorException;
import com.jalsalia.sdk.exception.NoDataException;
import com.jalsalia.sdk.exception.NotConnectionException;
import com.jalsalia.sdk.exception.ServerErrorlException;
import com.jalsalia.sdk.exception.JalsaLiaException;

public abstract class BaseExceptionFragment extends BaseFragment {

    /**
     * Runs when the reload button is clicked and no other listener was supplied.
     */
    protected abstract void defaultFreshData();

    /**
     * Called at most once, when the failure view is first needed, and the result is cached in
     * mFailView.
     */
    protected abstract View initExceptionView();

    /**
     * Called at most once, when the reload button is first needed, and the result is cached in
     * mReloadView.
     */
    protected abstract View initRefreshBtnView();

    private View mFailView;

    private View mReloadView;

    public void hideLoadFail() {
        // Creating the view here lets hiding work even before any failure has been shown.
        if ( mFailView == null ) {
            mFailView = initExceptionView();
        }
        mFailView.setVisibility( View.GONE );
    }

    public void showLoadFail() {
        int errorType = 1;
        // A device that reports a network connection gets type 2, and one without gets type 1; the
        // type then picks the toast in showFailToast.
        if ( Utils.isNetworkAvailable( AppContent.getInstance() ) ) {
            errorType = 2;
        }
        else {
            errorType = 1;
        }
        showLoadFail( errorType );
    }

    /**
     * A null exception does nothing, and only a JalsaLiaException is shown. The cause class or
     * message text picks the type, and the first matching branch wins. A JalsaLiaException that
     * matches no branch uses type 3.
     */
    public void showLoadFail(Exception e) {
        if ( Utils.isNull( e ) ) {
            return;
        }
        int errorType = 3;
        if ( e instanceof JalsaLiaException ) {
            Throwable cause = e.getCause();
            // A null cause fails every instanceof test, so only the message comparisons can match
            // it; for example, a server-error cause with any message lands on type 2.
            if ( cause instanceof NotConnectionException
                    || "\u7F51\u7EDC\u672A\u8FDE\u63A5".equals(
                            ( (JalsaLiaException) e ).getMessage() ) ) {
                errorType = 1;
                showLoadFail( errorType );
            }
            else if ( cause instanceof NetworkErrorException
                    || "\u7F51\u7EDC\u672A\u8FDE\u63A5".equals(
                            ( (JalsaLiaException) e ).getMessage() ) ) {
                errorType = 3;
                showLoadFail( errorType );
            }
            else if ( cause instanceof ServerErrorlException
                    || "\u7CFB\u7EDF\u6545\u969C".equals( ( (JalsaLiaException) e ).getMessage() ) ) {
                errorType = 2;
                showLoadFail( errorType );
            }
            else if ( cause instanceof NoDataException
                    || "\u627E\u4E0D\u5230\u76F8\u5173\u6570\u636E".equals(
                            ( (JalsaLiaException) e ).getMessage() ) ) {
                errorType = 3;
                showLoadFail( errorType );
            }
            else {
                showLoadFail( errorType );
            }
        }
    }

    /**
     * The toast is shown first, then the failure view, with a reload listener that calls
     * defaultFreshData.
     */
    public void showLoadFail(int errorType) {
        showFailToast( errorType );
        showLoadFail( errorType, new OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultFreshData();
            }
        } );
    }

    /**
     * Any exception class is accepted here and only the cause picks the type; no toast is shown.
     * For example, a NotConnectionException cause gives type 1.
     */
    public void showLoadFail(Exception e, OnClickListener refreshClick) {
        if ( Utils.isNull( e ) ) {
            return;
        }
        int errorType = 3;
        Throwable cause = e.getCause();
        // A null cause leaves the failure view untouched.
        if ( !Utils.isNull( cause ) ) {
            if ( cause instanceof NotConnectionException ) {
                errorType = 1;
            }
            else if ( cause instanceof NetworkErrorException ) {
                errorType = 3;
            }
            else if ( cause instanceof ServerErrorlException ) {
                errorType = 2;
            }
            else if ( cause instanceof NoDataException ) {
                errorType = 3;
            }
            // A non-null cause of an unmatched class keeps type 3.
            showLoadFail( errorType, refreshClick );
        }
    }

    public void showFailToast(int errorType) {
        // Types 1, 2 and 3 each show their own fixed message, and any other value shows nothing.
        switch ( errorType ) {
        case 1:
            ToastUtils.showToast( getActivity(), "网络未连接,请到设置打开网络连接" );
            break;
        case 2:
            ToastUtils.showToast( getActivity(), "服务器繁忙" );
            break;
        case 3:
            ToastUtils.showToast( getActivity(), "网络不给力" );
            break;
        default:
            break;
        }
    }

    /**
     * The errorType argument does not change what this method shows; both views are made visible
     * either way.
     */
    public void showLoadFail(int errorType, OnClickListener refreshClick) {
        if ( null == mFailView ) {
            mFailView = initExceptionView();
        }

        mFailView.setVisibility( View.VISIBLE );
        if ( mReloadView == null ) {
            mReloadView = initRefreshBtnView();
        }
        mReloadView.setVisibility( View.VISIBLE );
        // A null listener falls back to defaultFreshData, so the button always has a click action.
        if ( refreshClick != null ) {
            mReloadView.setOnClickListener( refreshClick );
        }
        else {
            mReloadView.setOnClickListener( new OnClickListener() {

                @Override
                public void onClick(View v) {
                    defaultFreshData();
                }
            } );
        }
    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        showLoadFail( exception );
    }

}
