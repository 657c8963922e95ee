/*
 * Shows the user's stored code full-screen as a bar code or a QR code, as chosen by the CODE_TYPE
 * extra (TYPE_BAR, or TYPE_QB by default). initView draws the matching bitmap once in onCreate.
 * Tapping the you_detail view closes the screen with a fade-out.
 */
package com.syradex.jalsalia.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.EncodingHandler;
import com.syradex.jalsalia.utils.StringHelper;
import com.synerel.sdk.base.utils.AndroidUtils;

public class YouCodeDetailActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {
    static public int TYPE_QB = 0;
    static public int TYPE_BAR = 1;
    static public String CODE_TYPE = "code_type";
    View layout;
    TextView txt;
    ImageView qbCode;

    private Bitmap codeQb;// 二维码图片

    private int type;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_detail);
        type = getIntent().getIntExtra(CODE_TYPE, TYPE_QB);
        code = YWUserEntityKeeper.getInstance().getYouCode();
        initView();
    }

    private void initView() {
        findViewById(R.id.you_detail).setOnClickListener(this);
        if (type == TYPE_BAR) {
            layout = findViewById(R.id.codebar_layout);
            txt = (TextView) findViewById(R.id.codebar_txt);
            ImageView codeBar = (ImageView) findViewById(R.id.codebar_img);
            // The bar layout is rotated 90 degrees; on a 1080-pixel-wide display the bitmap
            // requested is 1180 by 648, i.e. width plus 100 by three fifths of width.
            layout.setRotation(90);
            txt.setText(StringHelper.wrapCodeString(code));
            // An encoding failure is only printed, leaving the image view empty.
            try {
                // 1: bar code
                Bitmap bm = EncodingHandler.createCode(code, AndroidUtils.getDisplayWidth() + 100, AndroidUtils.getDisplayWidth() * 3 / 5,
                        1);
                codeBar.setImageBitmap(bm);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {

            try {
                // The QR bitmap is a square as wide as the display, then scaled again to that same
                // size by zoomImage.
                int codeQbWh = AndroidUtils.getDisplayWidth();
                qbCode = (ImageView) findViewById(R.id.qbcode_img);
                // 0: QR code
                codeQb = EncodingHandler.createCode(code, codeQbWh, codeQbWh, 0);
                codeQb = BMapUtil.zoomImage(codeQb, codeQbWh, codeQbWh);
                qbCode.setImageBitmap(codeQb);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.you_detail) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the tap in onClick, ends with a fade-out and no enter animation.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
