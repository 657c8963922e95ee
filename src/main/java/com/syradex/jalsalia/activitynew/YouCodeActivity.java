/*
 * Shows a YouCodeFragment, built with true, as the whole content of the screen. Asks that fragment
 * to reload its code when a launched screen comes back with request 10024 and result 10.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syradex.jalsalia.activity.BaseActivity;

public class YouCodeActivity extends BaseActivity {

    private Fragment mCurreentView;
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurreentView = new YouCodeFragment(true);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, mCurreentView)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result pair triggers the reload; every result is still passed to
        // the superclass.
        if (requestCode == 10024 && resultCode == 10) {
            if (mCurreentView != null && mCurreentView instanceof YouCodeFragment) {
                ((YouCodeFragment)mCurreentView).lodingCode();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
