/*
 * Shows one page of the onboarding guide. newInstance stores the page index in the fragment
 * arguments, and initView reads it back to choose the background image. Only the page with index 3
 * shows an enter button. Tapping that button marks the guide as seen, opens
 * MainPageFragmentActivity, finishes the hosting activity with a slide animation and fires a
 * statistics event.
 */
package com.syradex.jalsalia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.util.PerfersUtils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.statistics.CpEvent;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARGS_INDEX = "index";

    private int mIndex;

    public static GuideFragment newInstance(int index) {

        GuideFragment f = new GuideFragment();

        // The int passed to this constructor only sizes the bundle; the index itself is stored by
        // putInt below.
        Bundle args = new Bundle(index);
        args.putInt(ARGS_INDEX, index);
        f.setArguments(args);

        return f;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView(View rootView) {

        mIndex = getArguments().getInt(ARGS_INDEX);

        ImageView guideBg = (ImageView) rootView.findViewById(R.id.guide_bg);
        View enterBtn = rootView.findViewById(R.id.guide_enter_btn);

        // The image is chosen by offset from ic_guide_bg1, so it relies on the guide images having
        // consecutive resource ids; index 0 gives ic_guide_bg1 itself.
        guideBg.setImageResource(R.drawable.ic_guide_bg1 + mIndex);

        // On every other page the button keeps the visibility set in the layout and gets no click
        // listener.
        if (mIndex == 3) {
            enterBtn.setVisibility(View.VISIBLE);
            enterBtn.setOnClickListener(this);
        }

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_enter_btn) {
            // 保存已引导
            goMain();
            // 统计首次引导
            CpEvent.trig(Cp.event.PICTURE_GO_INDEX_EVENT);
        }
    }

    /**
     * 跳转至首页，并保存已引导
     */
    private void goMain() {
        // The guided flag is written only when it is not set yet.
        if (!PerfersUtils.hasGuided()) {
            PerfersUtils.setGuide(true);
        }
        Intent intent = new Intent();
        String action = "action_none";
        intent.setClass(getActivity(), MainPageFragmentActivity.class);
        intent.putExtra("to_start", MainPageFragmentActivity.class);
        intent.setAction(action);
        startActivity(intent);
        // Finishing removes the guide activity from the back stack, and the transition override
        // applies to this finish.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
