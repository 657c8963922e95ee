/*
 * Static helpers for sharing: they convert share-type masks to and from strings, shrink a bitmap
 * to a JPEG size limit, make a grey copy, and check whether a package is installed.
 */
package com.jalsalia.purchase.shareagent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 分享类型即分享应用掩码的字符串：1 微信好友，2 朋友圈，4 QQ好友，8 QQ空间，16 新浪微博
 */
public class UtileTools {

    public static String getShareType(int appMask) {
        return String.valueOf(appMask);
    }

    /**
     * Each entry is trimmed, parsed and ORed in, so ["1", " 4 "] gives 5. A null list gives 0,
     * duplicates change nothing, and unparsable entries are skipped.
     */
    public static int getShareTypeMask(List<String> shareTypes) {
        int mask = 0;
        if (shareTypes != null) {
            for (String type : shareTypes) {
                try {
                    mask |= Integer.parseInt(type.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return mask;
    }

    /**
     * 压缩成不超过maxSize字节的JPEG，作为微信缩略图
     */
    public static byte[] getWXImgData(Bitmap bmp, boolean needRecycle, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 but never below 10. If quality 10 is still over maxSize,
        // that output is returned anyway.
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            // Without the reset, each pass would append to the previous bytes.
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    public static Bitmap grayBmp(Bitmap bmp) {
        Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Zero saturation turns the copy grey; the source bitmap is left as it is.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
        return gray;
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
