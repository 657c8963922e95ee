/*
 * Builds one carousel item: a rounded, center-cropped image centered in the layout, with a hidden
 * progress bar centered on top of it. The image width is the screen width minus a padding
 * dimension, and the height keeps a 560:800 ratio. Clicks are taken from the image only and passed
 * on with the GalleryImage as the source view.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;

/**
 * @ClassName: GalleryImage
 * @Description: 轮播图item布局
 */
public class GalleryImage extends RelativeLayout {

    private RoundedImageView img;
    private ProgressBar progress;

    public GalleryImage(Context context) {
        super(context);

        img = new RoundedImageView(context);
        int mScreenWidth = (int) (AppContent.getInstance().getScreentWidth() - context.getResources().getDimension(R.dimen.img_padding));
        // Multiplying before dividing keeps integer precision; a width of 700 gives 700 * 800 /
        // 560 = 1000.
        int mScreenHeight = mScreenWidth * 800 / 560;

        android.widget.RelativeLayout.LayoutParams layoutParams = new LayoutParams(mScreenWidth, mScreenHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setCornerRadiusDimen(R.dimen.com_radius);
        addView(img, layoutParams);

        progress = new ProgressBar(context);
        // It is added after the image so it draws above it, and stays hidden until a caller shows
        // it through getProgress.
        progress.setVisibility(View.GONE);
        LayoutParams proParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        proParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progress, proParams);

    }

    public ImageView getImage() {
        return img;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        if (l != null) {
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    l.onClick(GalleryImage.this);
                }
            });
        }
    }
}
