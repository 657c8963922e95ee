/*
 * Delivers image-load results to ImageViews on the main thread. Any thread can call notifyLoaded,
 * which wraps the view, bitmap and optional callback in a message for one shared handler. If a
 * callback is present, it decides how the result is applied; otherwise the bitmap is set, or
 * ImageLoader.defaultDrawable when the bitmap is null.
 */
package com.syradex.jalsalia.handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.syradex.jalsalia.http.ImageLoader;

public class ImageLoadedHandler {

	private Handler handler = null;
	private static ImageLoadedHandler sImageLoaderHanler = new ImageLoadedHandler();

	public static ImageLoadedHandler getInstance() {
		return sImageLoaderHanler;
	}

	private ImageLoadedHandler() {
		// Bound to the main looper, so the view changes run on the UI thread whichever thread
		// posted the message.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg != null && msg.obj != null) {
					ImageLoadedInfo imageLoadedInfo = (ImageLoadedInfo) msg.obj;
					ImageView view = imageLoadedInfo.view_;
					// A result with a null view is dropped.
					if (view != null) {
						if (imageLoadedInfo.callback_ != null) {
							imageLoadedInfo.callback_.setResource(view, imageLoadedInfo.bm_);
						} else {
							if (imageLoadedInfo.bm_ != null) {
								view.setImageBitmap(imageLoadedInfo.bm_);
							} else {
								view.setImageDrawable(ImageLoader.defaultDrawable);
							}
						}
					}
				}
			}
		};
	}
	
	public void notifyLoaded(ImageView view, Bitmap bm) {
		notifyLoaded(view, bm, null);
	}

	/**
	 * With a callback, a null bitmap is still passed to it rather than replaced by the default
	 * drawable.
	 */
	public void notifyLoaded(ImageView view, Bitmap bm, ImageLoader.ImageCallbak callBack) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what	 = 1;
			msg.obj = new ImageLoadedInfo(view, bm, callBack);
			handler.sendMessage(msg);
		}
	}

	private class ImageLoadedInfo {
		public ImageView view_;
		public Bitmap bm_;	
		public ImageLoader.ImageCallbak callback_;
		
		public ImageLoadedInfo(ImageView view, Bitmap bm, ImageLoader.ImageCallbak callBack) {
			view_ = view; bm_ = bm; callback_ = callBack;
		}
	}
}
