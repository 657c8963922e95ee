/*
 * Displays the user's code full screen: a bar code across a rotated layout when the code_type
 * extra is 1, otherwise a QR code with an avatar in the middle. The QR path first draws the code
 * with the bundled default avatar. If the user has an avatar URL, it then fetches that image and
 * redraws the code with it. Tapping the you_detail view closes the screen.
 */
package com.syradex.jalsalia.activitynew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.zxing.WriterException;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.EncodingHandler;
import com.syradex.jalsalia.util.StringUtils;
import com.syradex.jalsalia.utils.Utils;

public class YouCodeDetailActivity extends BaseActivity implements View.OnClickListener {
    public static int TYPE_QB = 0;
    public static int TYPE_BAR = 1;
    public static String CODE_TYPE = "code_type";

    View layout;
    TextView txt;

    private int type;

    private Bitmap avatarBm;

    private Bitmap codeQb;
    ImageView qbCode;

    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_detail);
        // A missing extra gives 0, the QR code; only 1 selects the bar code.
        type = getIntent().getIntExtra(CODE_TYPE, 0);
        code = UserInfoManager.getInstance().getYouCode(YouCodeDetailActivity.this);
        initView();
    }

    private void initView() {
        findViewById(R.id.you_detail).setOnClickListener(this);
        if (type == 1) {
            layout = findViewById(R.id.codebar_layout);
            txt = (TextView) findViewById(R.id.codebar_txt);
            ImageView codeBar = (ImageView) findViewById(R.id.codebar_img);
            // The bar-code layout is turned 90 degrees so the code and its text run along the
            // screen's length.
            layout.setRotation(90);
            txt.setText(StringUtils.wrapCodeString(code));
            try {
                // last argument selects the code format: 1 = bar code
                Bitmap bm = EncodingHandler.createCode(code, Utils.getScreenWidth(YouCodeDetailActivity.this) + 100, Utils.getScreenWidth(YouCodeDetailActivity.this) * 3 / 5,
                        1);
                codeBar.setImageBitmap(bm);
            } catch (WriterException e) {
                // If encoding fails, the error is printed and the image view stays empty.
                e.printStackTrace();
            }
        } else {
            try {
                int codeQbWh = Utils.getScreenWidth(YouCodeDetailActivity.this);
                qbCode = (ImageView) findViewById(R.id.qbcode_img);
                // last argument selects the code format: 0 = QR code
                codeQb = EncodingHandler.createCode(code, codeQbWh, codeQbWh, 0);
                // Scaled to the screen width in both directions so the square code fills the view.
                codeQb = BMapUtil.zoomImage(codeQb, codeQbWh, codeQbWh);
                int iconwh = getResources().getDimensionPixelOffset(R.dimen.youcode_icon_big_size);
                // The bundled avatar is composited first, so the code shows with a centre icon at
                // once, before any download.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar);
                bitmap = BMapUtil.zoomImage(bitmap, iconwh, iconwh);
                codeQb = EncodingHandler.compoundBitmap(this, codeQb, bitmap);
                qbCode.setImageBitmap(codeQb);
                String url = UserInfoManager.getInstance().getAvatar(this);
                if (!Utils.isNull(url)) {
                    // AQuery fetches the avatar with memory and file caching; the overridden
                    // callback sets the view itself.
                    new AQuery(this).id(R.id.qbcode_img).image(url, true, true, 300, -2, new BitmapAjaxCallback() {
                        @Override
                        public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            // A failed download leaves the code showing the default avatar.
                            if (bm != null) {
                                int iconwh = getResources().getDimensionPixelOffset(R.dimen.youcode_icon_big_size);
                                Bitmap bitmap = BMapUtil.zoomImage(bm, iconwh, iconwh);
                                avatarBm = bitmap;
                                // At this point codeQb already includes the default avatar; the
                                // downloaded one, scaled to the same icon size, is composited onto
                                // that bitmap.
                                qbCode.setImageBitmap(EncodingHandler.compoundBitmap(YouCodeDetailActivity.this, codeQb, bitmap));
                            }
                        }
                    });
                }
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

}
