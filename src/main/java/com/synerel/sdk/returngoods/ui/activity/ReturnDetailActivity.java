/*
 * Hosts the return detail: it adds a detail fragment from FragmentCreator to the fragment
 * container and puts an icon on the toolbar that opens the return explanation through
 * ReturnCreator's return flow. The icon is built in initView and wired in initListener, so
 * initView must run first. The toolbar's left action closes the screen.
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

public class ReturnDetailActivity extends BaseActivity  {

    public static void startMe(Context context) {
        // The new-task flag lets a non-Activity context, such as an application context, start
        // this screen.
        context.startActivity(new Intent(context, ReturnDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    private ImageView mRightView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRightView = new ImageView(this);
        mRightView.setImageResource(R.drawable.return_explain_icon);
        addCustomViewToToolBar(mRightView, 12);
        // Only on a fresh start; after recreation the restored fragment is already in the
        // container, and adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                    FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnDetailFragment),
                    "content").commit();
        }
    }

    @Override
    protected void initListener() {
        // mRightView is null here unless initView has already run.
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnCreator.getReturnFlow().showReturnExplain(ReturnDetailActivity.this);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

}
