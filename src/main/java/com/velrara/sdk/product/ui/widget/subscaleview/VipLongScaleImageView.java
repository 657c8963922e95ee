/*
 * Extends the subsampling image view to show a remote image from a local cache file, falling back
 * to a resource drawable. loadData shows the default resource first. It then uses a file in the
 * AQuery cache directory named by the URL's hash code, downloading into it when the file is
 * absent. The private setImage points the view at that file and reports through
 * IVipImageLoadCallBack, always calling response() before success() or failure(). The view starts
 * at scale 1 centred on source point (0,0), with zoom capped at 5.
 */
package com.velrara.sdk.product.ui.widget.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;

public class VipLongScaleImageView extends SubsamplingScaleImageView {
    private AQuery mAQuery;
    private Context mContext;
    private int mTargetWidth;
    private int DEFAULT_TARGET_WIDTH = 400;

    public VipLongScaleImageView(Context context) {
        super(context);
        initView(context);
    }

    public VipLongScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    protected void initView(Context context) {
        mAQuery = new AQuery(context);
        mContext = context;
        mTargetWidth = DEFAULT_TARGET_WIDTH;
        setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
        setScaleAndCenter(1f, new PointF(0, 0));// 显示图片全貌和第一行
        setMaxScale(5);
    }

    /**
     * Restores the same scale, centre and maximum zoom that initView sets.
     */
    public void reset() {
        setScaleAndCenter(1f, new PointF(0, 0));
        setMaxScale(5);
    }

    public void setTargetWidth(int mTargetWidth) {
        this.mTargetWidth = mTargetWidth;
    }

    public void loadData(String imageUrl, final int defaultResId,
            final IVipImageLoadCallBack callBack) {
        // The default resource is shown at once, so something is visible while the file is read or
        // downloaded.
        setImage(ImageSource.resource(defaultResId));
        // The same URL always gives the same file name, so loading it a second time skips the
        // download.
        File file = new File(AQUtility.getCacheDir(mContext),
                String.valueOf(imageUrl.hashCode()));
        if (file != null && file.exists()) {
            setImage(file.getAbsolutePath(), defaultResId, callBack);
        } else {
            mAQuery.download(imageUrl, file, new AjaxCallback<File>() {
                @Override
                public void callback(String url, File object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // Any status other than 200 counts as failure, and the default resource set
                    // earlier stays shown.
                    if (status.done().getCode() == 200) {
                        VipLongScaleImageView.this.setImage(object.getAbsolutePath(), defaultResId,
                                callBack);
                    } else {
                        if (callBack != null) {
                            callBack.response();
                            callBack.failure();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each call replaces the image event listener, so only the callback of the latest load is
     * notified.
     */
    private void setImage(String path, final int defaultResId,
            final IVipImageLoadCallBack callBack) {
        setImage(ImageSource.uri(path));

        setScaleAndCenter(1f, new PointF(0, 0));
        setOnImageEventListener(new OnImageEventListener() {

            @Override
            public void onReady() {
                LogUtil.d("VipLongScaleImageView", "onReady");
            }

            @Override
            public void onImageLoadError(Exception e) {
                // On a decode error the view goes back to the default resource before the caller
                // is told.
                VipLongScaleImageView.this.setImage(ImageSource.resource(defaultResId));
                if (callBack != null) {
                    callBack.response();
                    callBack.failure();
                }
                LogUtil.d("VipLongScaleImageView", "onImageLoadError");
            }

            @Override
            public void onImageLoaded() {
                if (callBack != null) {
                    callBack.response();
                    callBack.success();
                }
                LogUtil.d("VipLongScaleImageView", "onImageLoaded");
            }

            // Preview and tile errors are ignored here and never reach the callback.
            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }
        });
    }
}
