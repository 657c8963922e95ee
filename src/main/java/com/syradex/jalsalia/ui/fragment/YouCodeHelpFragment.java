/*
 * Fragment whose only behavior is a return control that asks the host activity, which must
 * implement SelectPager, to switch back to page 0. Both initView and initData are empty, so
 * everything else shown comes from the layout.
 */
package com.syradex.jalsalia.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseFragmentWrapper;
import com.syradex.jalsalia.ui.commonInterface.SelectPager;

public class YouCodeHelpFragment extends BaseFragmentWrapper implements View.OnClickListener{

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_yc_help;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.return_text_layout).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_text_layout) {
            ((SelectPager) getActivity()).selectPager(0);
        }
    }
}
