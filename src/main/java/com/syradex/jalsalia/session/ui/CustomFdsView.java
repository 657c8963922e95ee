/*
 * Extends the SDK's FDSView secure-check view so that check results, failures and edits of the
 * secure-check input all reach a SecureCheckListener. doSecureCheck sends the check through
 * mSessionController with this class's own callback, which routes success to doResult and failure
 * to doResultFailed. After the superclass has handled a result, the listener learns isNeedCheck,
 * and when a check is needed the input gets focus and is cleared. Focus changes on the input
 * recolour a divider view, and every text edit notifies the listener.
 */
package com.syradex.jalsalia.session.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syradex.jalsalia.R;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.model.result.SecureCheckResult;

public class CustomFdsView extends FDSView implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Receiver of load and edit events; it may be null, and every call to it here is guarded.
     */
    SecureCheckListener mCheckListener;

    /**
     * Divider under the input, looked up by id in root; it is null if the layout has no such view.
     */
    View fdsDiliver;

    public interface SecureCheckListener {
        void loadFdsSuccess(boolean isNeedCheck);

        void loadFdsFailed(VipAPIStatus status);

        void onFdsTextChange();
    }

    /**
     * Focus and text listeners are attached only if the superclass constructor set
     * secure_check_ET; root must not be null, since findViewById is called on it.
     */
    public CustomFdsView(String checkType, Activity act, View root, SecureCheckListener checkListener) {
        super(checkType, act, root);
        if(secure_check_ET != null) {
            secure_check_ET.setOnFocusChangeListener(this);
            secure_check_ET.addTextChangedListener(this);
        }

        fdsDiliver = root.findViewById(R.id.view_bg_verify);
        mCheckListener = checkListener;
    }

    @Override
    public void doSecureCheck() {
        // Routes the reply through mVipAPICallback, so results and failures pass through the
        // overrides below and then reach the listener.
        mSessionController.secureCheck(mCheckType, mVipAPICallback);
    }

    @Override
    protected void doResult(SecureCheckResult secureCheckResult) {
        // isNeedCheck is read only after the superclass has handled the result.
        super.doResult(secureCheckResult);

        if(mCheckListener != null){
            mCheckListener.loadFdsSuccess(isNeedCheck);
        }

        // Clearing the text goes through the TextWatcher, so the listener also receives
        // onFdsTextChange here.
        if (isNeedCheck) {
            secure_check_ET.requestFocus();
            secure_check_ET.setFocusableInTouchMode(true);
            secure_check_ET.setText("");
        }
    }

    @Override
    protected void doResultFailed(VipAPIStatus profileStatus) {
        // Passes null to the superclass's updateUI before the listener is told about the failure.
        updateUI(null);

        if(mCheckListener != null){
            mCheckListener.loadFdsFailed(profileStatus);
        }
    }

    /**
     * Casts each success payload to SecureCheckResult; a payload of any other type throws
     * ClassCastException.
     */
    VipAPICallback mVipAPICallback = new VipAPICallback() {

        @Override
        public void onSuccess(Object data) {
            doResult((SecureCheckResult) data);
        }

        @Override
        public void onFailed(VipAPIStatus status) {
            doResultFailed(status);
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Highlights the divider while the input has focus and restores it when focus leaves.
        if (fdsDiliver != null) {
            changeDiliverState(mActivity, fdsDiliver, hasFocus);
        }
    }

    /**
     * Uses the yellow divider colour when active and the black one otherwise, reading both from
     * the app resources on each call.
     */
    protected void changeDiliverState(Context context, View diliver, boolean isActive) {
        if (diliver != null) {
            if (isActive) {
                diliver.setBackgroundColor(context.getResources().getColor(R.color.item_diliver_yellow));
            } else {
                diliver.setBackgroundColor(context.getResources().getColor(R.color.item_diliver_black));
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the after-edit hook is used: each change to the input's text notifies the listener,
     * without passing the text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(mCheckListener != null){
            mCheckListener.onFdsTextChange();
        }
    }
}
