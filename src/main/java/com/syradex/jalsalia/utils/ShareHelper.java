package com.syradex.jalsalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syradex.jalsalia.R;
import com.synerel.sdk.api.AQueryCallbackUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local image files for sharing.
 */
public class ShareHelper {

    /**
     * The cached copy of the image at url; without one, the app icon written to the cache
     * directory. Null when that file cannot be written.
     */
    public static String getShareImagePath(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String path = AQueryCallbackUtil.getImagePath(url);
            if (path != null && new File(path).exists()) {
                return path;
            }
        }
        File file = new File(context.getCacheDir(), "share_icon.png");
        if (!file.exists()) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!icon.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Icon could not be written");
                }
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
