/*
 * Shows the brand introduction as HTML in a web view inside the brand detail page's outer scroll
 * view. initView sets up the web view, shows the loading view and requests the introduction for
 * the brand id from the fragment arguments. The callback then switches to the data view with
 * either the description or a placeholder page. On other failures it shows an error view whose
 * click repeats the request.
 */
package com.syradex.jalsalia.brand.detail.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.entity.IntroductionEntity;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.DetailWebView;
import com.syradex.jalsalia.widget.strip.InterceptionTouchCallback;
import com.syradex.jalsalia.widget.strip.ObservableScrollViewCallbacks;
import com.syradex.jalsalia.widget.strip.ScrollState;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

public class BrandIntroductionFragment extends BaseVaryViewFragmentWrapper {

    DetailWebView mWebView;
    private String mBrandId;

    @Override
    public View provideDataView() {
        // Returns the web view from the root layout as this fragment's data view for the base
        // class.
        return mRootView.findViewById(R.id.webview);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_introduction;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        mBrandId = getArguments().getString("brandid");

        mWebView = (DetailWebView) root.findViewById(R.id.webview);

        mWebView.setType(101);
        // Hooking the activity's scroll view lets the web view hand touch scrolling over to the
        // outer page; this is skipped when that view is missing or is not a ViewGroup.
        final View parent = getActivity().findViewById(R.id.scrollview);
        if (parent != null && parent instanceof ViewGroup) {
            mWebView.setTouchInterceptionViewGroup((ViewGroup) parent);
        }
        showLoadingView();
        requstIntroduction();
        mWebView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            // At the top of the web view, an activity implementing InterceptionTouchCallback is
            // told to release interception, so the outer scroll view moves again.
            @Override
            public void onTopEvent() {
                if(getActivity() instanceof InterceptionTouchCallback){
                    ((InterceptionTouchCallback)getActivity()).releaseIntercept(true);
                }
            }
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }


        });
    }


    /**
     * Also called from the error view's click handler, so a retry repeats the same request for
     * mBrandId.
     */
    private void requstIntroduction(){
        BrandDetailCreator.getBrandDetailController().getIntroduction(mBrandId, new VipAPICallback() {

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                // A message equal to no_data in any letter case counts as an empty introduction
                // rather than an error, so the placeholder HTML is shown; a null message goes to
                // the error view.
                if (null != status.getMessage() && "no_data".equals(status.getMessage().toLowerCase())) {
                    showDataView();
                    mWebView.setData(getString(R.string.brand_in_null_html));
                } else {
                    showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requstIntroduction();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                showDataView();
                IntroductionEntity introductionResult = (IntroductionEntity) data;
                // A description that Utils.notNull rejects also falls back to the placeholder
                // HTML.
                if (Utils.notNull(introductionResult.getDescription())) {
                    mWebView.setData(introductionResult.getDescription());
                } else {
                    mWebView.setData(getString(R.string.brand_in_null_html));
                }
            }
        });
    }

}
