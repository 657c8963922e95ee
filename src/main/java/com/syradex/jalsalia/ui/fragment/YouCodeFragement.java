/*
 * Shows the user's code as a bar image and a square image, plus a wrapped text form. When the code
 * field is empty, the fragment requests it from the controller with the stored access token and
 * secret. It then saves the code and draws both images, so a rebuilt view of the same instance
 * redraws them without a new request. The isActivity argument picks the larger dimension resources
 * for both images. A help control switches the host pager, and the error view's refresh control
 * retries the request.
 */
package com.syradex.jalsalia.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.custom.YouCodeCreator;
import com.syradex.jalsalia.model.entity.YouCode;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.ui.commonInterface.SelectPager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.EncodingHandler;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.statistics.CpEvent;

public class YouCodeFragement extends BaseVaryViewFragmentWrapper implements View.OnClickListener {

    private static final int GET_YOUCODE = 101;
    private Bitmap code128;
    private View youcodeLayout;
    private Bitmap codeQb;
    private View loadFail;

    public static final String IS_ACTIVITY="is_activity";
    private boolean isActivity;


    private ImageView code128Iv;
    private ImageView codeQbIv;
    private String code;
    private TextView codetxt;


    /**
     * Puts the flag in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, instead of passing it through a constructor.
     */
    public static YouCodeFragement newInstance(boolean isActivity) {
        YouCodeFragement youCodeFragement = new YouCodeFragement();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ACTIVITY, isActivity);
        youCodeFragement.setArguments(bundle);
        return youCodeFragement;
    }


    @Override
    public View provideDataView() {
        return findViewById(R.id.youcode_layout);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_youcode;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.hint_question_layout).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Defaults to the smaller image sizes when no argument was given.
            isActivity = getArguments().getBoolean(IS_ACTIVITY, false);
        }
        code128Iv = (ImageView) rootView.findViewById(R.id.codebar_img);
        codeQbIv = (ImageView) rootView.findViewById(R.id.codeqb_img);
        codetxt=(TextView) rootView.findViewById(R.id.code_txt);
        // A code already held by this instance is redrawn directly; only an empty one triggers a
        // request.
        if(!Utils.isNull(code)){
            createCode(code);
            codetxt.setText(StringHelper.wrapCodeString(code));
        }else{
            requstYouCode();
        }
    }


    private void createCode(String code){
        // The bar width is fixed at 330 dp converted to pixels; only its height and the square
        // image's side depend on isActivity.
        int code128Wh = Utils.dip2px(getActivity(), 330);
        int code128Hg=0;
        if (isActivity) {
            code128Hg = getResources().getDimensionPixelSize(R.dimen.youcode_bar_big_size);
        } else {
            code128Hg = getResources().getDimensionPixelSize(R.dimen.youcode_bar_size);
        }

        int codeQbWh=0;
        if(isActivity){
            codeQbWh = getResources().getDimensionPixelSize(R.dimen.youcode_qb_big_size);
        }else{
            codeQbWh = getResources().getDimensionPixelSize(R.dimen.youcode_qb_size);
        }

        try {
            // The same code string is encoded twice: once at the bar size and once at the square
            // size.
            code128Iv.setImageBitmap(EncodingHandler.createCode(code, code128Wh, code128Hg, 1));

            codeQb = EncodingHandler.createCode(code, codeQbWh, codeQbWh, 0);
            codeQb=BMapUtil.zoomImage(codeQb,codeQbWh,codeQbWh);
            codeQbIv.setImageBitmap(codeQb);
        } catch (WriterException e){

        }
    }

   private void requstYouCode(){
       // Credentials come from the stored access token.
       String token = YWUserEntityKeeper.getInstance().readAccessToken().getUserToken();
       String secret = YWUserEntityKeeper.getInstance().readAccessToken().getUserSecret();
       showLoadingView();
       YouCodeCreator.getYouCodeController().requestYouCode(token, secret, new VipAPICallback() {
           @Override
           public void onFailed(VipAPIStatus status) {
               super.onFailed(status);
               // The error view gets this fragment as its click listener, so its refresh control
               // reaches onClick and retries.
               showErrorView(YouCodeFragement.this);
           }

           @Override
           public void onSuccess(Object response) {
               super.onSuccess(response);
               showDataView();
               YouCode youcode= (YouCode) response;
               code=youcode.getYouma();
               // The code is saved and kept in the field, so later initData calls redraw it
               // without a request.
               YWUserEntityKeeper.getInstance().saveYouCode(code);
               createCode(code);
               codetxt.setText(StringHelper.wrapCodeString(code));
           }
       });

   }

    @Override
    public void onClick(View v) {
        // The host activity must implement SelectPager; page 1 is chosen here, and
        // YouCodeHelpFragment selects page 0 to come back.
        if (v.getId() == R.id.hint_question_layout) {
            ((SelectPager) getActivity()).selectPager(1);
            //统计
            CpEvent.trig(Cp.event.HOW_USE_CODE_EVENT);
        }
        if (v.getId() == R.id.error_refresh) {
            requstYouCode();
        }
    }


    /**
     * Always asks the controller again, even when a code is already held.
     */
    public void lodingCode() {
        requstYouCode();

    }
}
