/*
 * Hosts the return goods list: it adds a list fragment from FragmentCreator to the fragment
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

public class ReturnApplyActivity extends BaseActivity {

    public static void startMe(Context context) {
        // The new-task flag lets a non-Activity context, such as an application context, start
        // this screen.
        context.startActivity(new Intent(context, ReturnApplyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private ImageView mRightView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_goodslist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRightView = new ImageView(this);
        mRightView.setImageResource(R.drawable.return_explain_icon);
        addCustomViewToToolBar(mRightView, 12);

        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment under the "content" tag, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                    FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnGoodsListFragment),
                    "content").commit();
        }
    }

    @Override
    protected void initListener() {
        // mRightView is null here unless initView has already run.
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转退换货说明
                ReturnCreator.getReturnFlow().showReturnExplain(ReturnApplyActivity.this);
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
