/*
 * Lets the user take a photo or pick one from the gallery, shows it in a crop area and returns the
 * cropped picture. The int extra PHOTO_EXTRAS picks the source, defaulting to the gallery;
 * onCreate launches the matching system activity at once, and onActivityResult puts the returned
 * picture into ClipImageLayout. The crop is handed back through the static mBitmap, while the
 * result intent carries only a "bitmap" flag, so a caller reads ClippicActivity.mBitmap after
 * RESULT_OK. Cancelling, or getting no data back, clears mBitmap and closes the page.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.clippic.ClipImageLayout;

import java.io.FileNotFoundException;

/**
 * 选择图片后的裁剪页面
 */

public class ClippicActivity extends BaseActivity implements View.OnClickListener {

    ClipImageLayout mClipImageLayout;
    /**
     * Static handoff to the caller: set on confirm, set to null on cancel or on an empty result.
     */
    public static Bitmap mBitmap;
    /**
     * Kept so reset reopens the same source; a value matching neither request code launches
     * nothing.
     */
    private int code;
    /**
     * 从相册选取
     */
    public static int REQUEST_PICKPHOTO = 102;
    /**
     * 拍照
     */
    public static int REQUEST_TAKEPHOTO = 103;

    public static String PHOTO_EXTRAS = "extras";

    private TextView reset = null;
    private TextView select = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clippic);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        code = getIntent().getIntExtra(PHOTO_EXTRAS, REQUEST_PICKPHOTO);
        if (code == REQUEST_TAKEPHOTO) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_TAKEPHOTO);
        } else if (code == REQUEST_PICKPHOTO) {
            Intent picture = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(picture, REQUEST_PICKPHOTO);
        }
        reset = (TextView) findViewById(R.id.reset_photo);
        select = (TextView) findViewById(R.id.select_photo);
        reset.setOnClickListener(this);
        select.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { //是否选择，没选择就不会继续
            if (data != null) {
                if (requestCode == REQUEST_TAKEPHOTO) {
                    // The capture intent sets no output Uri, so the picture comes back only as the
                    // "data" extra bitmap.
                    Bitmap bm = (Bitmap) data.getExtras().get("data"); // 设置裁剪区域图片为拍照所得图片
                    mClipImageLayout.setmClipImageBitmap(bm);
                } else if (requestCode == REQUEST_PICKPHOTO) {
                    if (data != null) {
                        Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                        Bitmap smallBitMap = null;
                        try {
                            // Screen width and height are handed to BMapUtil.loadImage as the size
                            // to load the picked picture for.
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            int windowW = d.getWidth();
                            int windowH = d.getHeight();
                            smallBitMap = BMapUtil.loadImage(selectedImage, getContentResolver(), windowW, windowH);
                        } catch (FileNotFoundException e) {
                            // On failure a toast is shown and the crop area keeps its previous
                            // picture; the page stays open so the user can tap reset.
                            ToastUtils.showToast(this, "抱歉！你选择的图片不合适，请重新选择。");
                        }
                        if (smallBitMap != null)
                            mClipImageLayout.setmClipImageBitmap(smallBitMap);
                    }
                }
            } else {
                // No data means nothing usable came back: mBitmap is cleared so the caller cannot
                // read an earlier crop, then the page closes.
                mBitmap = null;
                finish();
            }
        } else {
            mBitmap = null;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Relaunches the source used in onCreate; a cancel there reaches onActivityResult and
        // closes this page.
        if (v.getId() == R.id.reset_photo) {//重新选择
            if (code == REQUEST_TAKEPHOTO) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_TAKEPHOTO);
            } else if (code == REQUEST_PICKPHOTO) {
                Intent picture = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picture, REQUEST_PICKPHOTO);
            }
        } else if (v.getId() == R.id.select_photo) {//确定剪切
            Bitmap mbitmap = mClipImageLayout.clip();
            // A crop with either side over 320 goes through BMapUtil.zoomImage with 320 by 320,
            // e.g. 400x300 because its width exceeds 320; 300x320 is kept unchanged.
            if (mbitmap.getHeight() > 320 || mbitmap.getWidth() > 320) {
                mBitmap = BMapUtil.zoomImage(mbitmap, 320, 320);
            } else {
                mBitmap = mbitmap;
            }
            Intent inten = new Intent();
            // Only a flag; the picture itself travels in mBitmap.
            inten.putExtra("bitmap", true);
            setResult(RESULT_OK, inten);
            finish();
        }
    }

}
