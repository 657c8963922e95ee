/*
 * Hosts the return success fragment and keeps a reference to it, because both the toolbar's left
 * action and the back key are passed to that fragment's onLeftClicked instead of closing the
 * activity. On recreation the fragment is found by its "content" tag; otherwise a new one from
 * FragmentCreator is added. A toolbar icon opens the return explanation through the return flow.
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.ui.fragment.ReturnSuccessFragment;

public class ReturnSuccessActivity extends BaseActivity {

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, ReturnSuccessActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private ImageView mRightView;
    protected ReturnSuccessFragment mFragment;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mRightView = new ImageView(this);
        mRightView.setImageResource(R.drawable.return_explain_icon);
        addCustomViewToToolBar(mRightView, 12);

        // After recreation the restored fragment is reused; if the lookup finds none, mFragment
        // stays null and the next block creates and adds one.
        if (savedInstanceState != null) {
            mFragment = (ReturnSuccessFragment) getSupportFragmentManager().findFragmentByTag("content");
        }
        if (mFragment == null) {
            // The cast requires FragmentCreator to return a ReturnSuccessFragment for this type;
            // any other class throws ClassCastException.
            mFragment = (ReturnSuccessFragment) FragmentCreator
                    .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnSuccessFragment);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sdk_activity_fragment_container, mFragment, "content").commit();
        }
    }

    @Override
    protected void initListener() {
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转退换货说明
                ReturnCreator.getReturnFlow().showReturnExplain(ReturnSuccessActivity.this);
            }
        });
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        // There is no finish here, unlike the other return screens; the fragment decides what the
        // left action does.
        mFragment.onLeftClicked();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; closing is
        // left to the fragment.
        mFragment.onLeftClicked();
    }
}
