/*
 * Lets the user take or pick a photo, crop it in ClipImageLayout and hand the crop back to
 * PersonalActivity. initView launches the camera or the gallery depending on the PHOTO_EXTRAS
 * request code, and onActivityResult puts the returned image into the crop view. The select button
 * clips the image, limits it to 320 pixels and stores it in the static PersonalActivity.mBitmap
 * before finishing with RESULT_OK. A cancelled or empty result clears that field and closes the
 * screen.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.widget.clippic.ClipImageLayout;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.FileNotFoundException;

public class ClippicActivity extends BaseVaryViewActivityWrapper implements
        View.OnClickListener {
    ClipImageLayout mClipImageLayout;
    public static int REQUEST_PICKPHOTO = 102;
    public static int REQUEST_TAKEPHOTO = 103;
    public static String PHOTO_EXTRAS = "extras";
    /**
     * Holds the request code read from the intent; the reset button reuses it to reopen the same
     * source.
     */
    private int code;
    private TextView reset = null;
    private TextView select = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_clippic;
    }

    @Override
    protected void initListener() {
        // reset and select are found in initView, so this relies on initView having run first.
        reset.setOnClickListener(this);
        select.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        // Without the extra the screen defaults to picking from the gallery; a code that matches
        // neither constant launches nothing.
        code = getIntent().getIntExtra(PHOTO_EXTRAS, REQUEST_PICKPHOTO);

        if (code == REQUEST_TAKEPHOTO) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, REQUEST_TAKEPHOTO);
        } else if (code == REQUEST_PICKPHOTO) {

            Intent picture = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(picture, REQUEST_PICKPHOTO);
        }

        reset = (TextView) findViewById(R.id.reset_photo);
        select = (TextView) findViewById(R.id.select_photo);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_TAKEPHOTO) {
                    // The camera intent was started without an output file, so the result carries
                    // the photo as a bitmap under the data extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    mClipImageLayout.setmClipImageBitmap(bitmap);
                } else if (requestCode == REQUEST_PICKPHOTO) {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        Bitmap bitmap = null;
                        try {
                            WindowManager wm = this.getWindowManager();
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();
                            // The picture is loaded with the display's width and height as its
                            // size limits.
                            bitmap = BMapUtil.loadImage(selectedImage, getContentResolver(), width, height);
                        } catch (FileNotFoundException e) {
                            // On this error bitmap stays null and the crop view keeps whatever
                            // image it already had.
                            ToastUtils.showToast("抱歉！你选择的图片不合适，请重新选择。");
                        }
                        if (bitmap != null) {
                            mClipImageLayout.setmClipImageBitmap(bitmap);
                        }

                    }

                }
            } else {
                // Clears any earlier crop so that PersonalActivity does not pick up a stale image.
                PersonalActivity.mBitmap = null;
                finish();
            }
        } else {
            PersonalActivity.mBitmap = null;
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_photo) {
            if (code == REQUEST_TAKEPHOTO) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, REQUEST_TAKEPHOTO);
            } else if (code == REQUEST_PICKPHOTO) {
                Intent picture = new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picture, REQUEST_PICKPHOTO);
            }
        } else if (v.getId() == R.id.select_photo) {
            Bitmap bitmap = mClipImageLayout.clip();
            // Example: a 640 by 480 crop exceeds 320 on a side and is zoomed with 320 targets,
            // while a 300 by 300 crop is stored as it is.
            if (bitmap.getHeight() > 320 || bitmap.getWidth() > 320) {
                PersonalActivity.mBitmap = BMapUtil.zoomImage(bitmap, 320.0, 320.0);
            } else {
                PersonalActivity.mBitmap = bitmap;
            }

            Intent intent = new Intent();
            // Only a flag is sent in the result; the bitmap itself travels through the static
            // PersonalActivity.mBitmap field.
            intent.putExtra("bitmap", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
