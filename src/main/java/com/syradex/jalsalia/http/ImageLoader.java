/*
 * Shows images in ImageViews. Each display call first checks one of two in-memory soft-reference
 * caches keyed by URL. On a miss it shows the default drawable and queues a PhotoToLoad for a
 * single background PhotosLoader thread, starting one when none is running. The worker gets a
 * bitmap from CacheStore or from the network, rounds its corners when asked, caches it by type,
 * and passes it to ImageLoadedHandler only if the view's tag still equals the URL. Large bitmaps
 * remember the views they were set on, so clearCache can recycle those that no window-visible view
 * shows.
 */
package com.syradex.jalsalia.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.cache.CacheStore;
import com.syradex.jalsalia.handler.ImageLoadedHandler;
import com.syradex.jalsalia.utils.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class ImageLoader {

	/**
	 * Bounds the downsampling loop in decodeFileByURL: halving stops once either halved dimension
	 * would be 300 or less.
	 */
	public static final int IMAGE_MAX_SIZE = 600;
	/**
	 * Placeholder resource, loaded once into defaultDrawable and shown while a download is pending
	 * or when the memory lookup misses.
	 */
	public static final int stub_small_id = R.drawable.logo_ex_b;

	/**
	 * Used by decodeFileByURL: VERICAL turns clearly landscape images by -90 degrees, HORIZONAL
	 * turns clearly portrait ones, and ORIGNAL never rotates.
	 */
	public static int SCREEN_VERICAL = 0;
	public static int SCREEN_HORIZONAL = 1;
	public static int SCREEN_ORIGNAL = 2;

	// 小图
	public static int IMAGE_KEEP_MEMORY = 0;

	// 大图
	public static int IMAGE_NEED_RECYCLE = 1;

	// 圆角图
	public static int ROUND_CORNAL_IMAGE_NEED_RECYCEL = 2;

	/**
	 * Created lazily by the first queuePhoto and never reset afterwards.
	 */
	private PhotosQueue photosQueue;

	private PhotosLoader photoLoaderThread;

	/**
	 * True while no worker thread runs. Read and written only under this object's lock, through
	 * getThreadStatus and setThreadStatus.
	 */
	private boolean bFinished_;

	/**
	 * Initial map capacity and, times CACHE_UP_LIMIT_SCALE (400 * 0.75 = 300), the entry count at
	 * which the worker stops adding small images.
	 */
	private static final int HARD_CACHE_CAPACITY = 400;
	private static final float CACHE_UP_LIMIT_SCALE = 0.75f;

	/**
	 * 用于保存小图和圆角图的bitmap
	 */
	private static HashMap<String, SoftReference<Bitmap>> cacheSmallImages = new HashMap<String, SoftReference<Bitmap>>(
			HARD_CACHE_CAPACITY);
	/**
	 * Built eagerly when the class loads, and the constructor reads resources through AppContent,
	 * so AppContent.getInstance() must already work by then.
	 */
	private static ImageLoader sImageLoader = new ImageLoader();
	public static Drawable defaultDrawable;

	private ImageLoader() {
		defaultDrawable = AppContent.getInstance().getResources()
				.getDrawable(stub_small_id);
		bFinished_ = true;
		photoLoaderThread = null;
		photosQueue = null;
	}

	public static ImageLoader getInstance() {
		return sImageLoader;
	}

	private boolean getThreadStatus() {
		synchronized (this) {
			return bFinished_;
		}
	}

	private void setThreadStatus(boolean bNewState) {
		synchronized (this) {
			bFinished_ = bNewState;
		}
	}

	/**
	 * Large-image cache. Each value holds the bitmap plus weak references to the views it was set
	 * on, and clearCache checks those views' visibility before recycling.
	 */
	private HashMap<String, SoftReference<BitmapAttachImageViews>> cache = new HashMap<String, SoftReference<BitmapAttachImageViews>>();;

	/**
	 * Memory lookup only, never a download. A hit whose bitmap was collected or recycled is
	 * removed, and any miss shows the default drawable.
	 */
	public void displayGameImageWithLocal(String url, ImageView imageView) {
		synchronized (cacheSmallImages) {
			if (cacheSmallImages.containsKey(url)) {
				SoftReference<Bitmap> bitmapReference = cacheSmallImages
						.get(url);
				Bitmap bm = bitmapReference.get();
				if (bm != null && !bm.isRecycled()) {
					imageView.setImageBitmap(bitmapReference.get());
					return;
				}
				cacheSmallImages.remove(url);
			}
		}

		setDefaultImage(IMAGE_KEEP_MEMORY, imageView);
	}

	public void displayImage(int nImageType, String url, ImageView imageView,
			int displayScreenType) {
		displayImage(nImageType, url, imageView, displayScreenType, null);
	}

	/**
	 * An empty or null URL returns without touching the view, so it keeps its previous image.
	 * KEEP_MEMORY and rounded images use the small cache; any other type, including
	 * IMAGE_NEED_RECYCLE, takes the large-image path.
	 */
	public void displayImage(int nImageType, String url, ImageView imageView,
			int displayScreenType, ImageCallbak callback) {
		if (StringUtil.isEmptyOrNull(url)) {
			return;
		}

		if (nImageType == IMAGE_KEEP_MEMORY
				|| nImageType == ROUND_CORNAL_IMAGE_NEED_RECYCEL)
		{
			displayImage(nImageType, url, imageView, callback);
		} else {
			displayNeedRecycleImage(url, imageView, displayScreenType, callback);
		}

	}

	/**
	 * On a hit the view is appended to the entry's view list so clearCache knows the bitmap is on
	 * screen. Repeated hits for one view add repeated weak references.
	 */
	private void displayNeedRecycleImage(String url, ImageView imageView,
			int displayScreenType, ImageCallbak callback) {
		boolean bNeedEnqueue = false;
		Bitmap bmp = null;

		synchronized (cache) {
			if (cache.containsKey(url)) {
				SoftReference<BitmapAttachImageViews> bitmapReference = cache
						.get(url);
				if (bitmapReference.get() != null) {
					bmp = bitmapReference.get().bm;
				}
				if (bmp != null && !bmp.isRecycled()) {
					if (callback == null) {
						imageView.setImageBitmap(bmp);
					} else {
						callback.setResource(imageView, bmp);
					}
					bitmapReference.get().arrImageList
							.add(new WeakReference<ImageView>(imageView));
				} else {
					cache.remove(url);
					bNeedEnqueue = true;
				}
			} else {
				bNeedEnqueue = true;
			}
		}

		// The placeholder is set right after queuing, so the view shows the default until the
		// worker delivers the loaded bitmap.
		if (bNeedEnqueue) {
			queuePhoto(url, imageView, IMAGE_NEED_RECYCLE, displayScreenType,
					callback);
			setDefaultImage(IMAGE_NEED_RECYCLE, imageView);
		}
	}

	/**
	 * nImageType is ignored; every type gets the same default drawable.
	 */
	private void setDefaultImage(int nImageType, ImageView imageView) {
		imageView.setImageDrawable(defaultDrawable);
	}

	/**
	 * Small and rounded images always pass SCREEN_ORIGNAL to queuePhoto, so they are never
	 * rotated.
	 */
	private void displayImage(int nImageType, String url, ImageView imageView,
			ImageCallbak callback) {
		Bitmap bmp = null;
		boolean bNeedEnqueue = false;

		synchronized (cacheSmallImages) {
			if (cacheSmallImages.containsKey(url)) {
				SoftReference<Bitmap> bitmapReference = cacheSmallImages
						.get(url);
				bmp = bitmapReference.get();
				if (bmp != null && !bmp.isRecycled()) {
					if (callback == null) {
						imageView.setImageBitmap(bitmapReference.get());
					} else {
						callback.setResource(imageView, bmp);
					}
				} else {
					cacheSmallImages.remove(url);
					bmp = null;
					bNeedEnqueue = true;
				}
			} else {
				bNeedEnqueue = true;
			}
		}

		if (bNeedEnqueue) {
			queuePhoto(url, imageView, nImageType, SCREEN_ORIGNAL, callback);
			imageView.setImageDrawable(defaultDrawable);
		}
	}

	private void queuePhoto(String url, ImageView imageView, int nImageType,
			int displayScreenType) {
		queuePhoto(url, imageView, nImageType, displayScreenType, null);
	}

	/**
	 * Any earlier pending request for the same view is dropped first, so a reused view does not
	 * later receive a stale URL's image. notifyAll wakes a worker waiting on the empty queue. A
	 * new thread starts only when the status says none is running, and the status then becomes
	 * false.
	 */
	private void queuePhoto(String url, ImageView imageView, int nImageType,
			int displayScreenType, ImageCallbak callback) {
		if (photosQueue == null) {
			photosQueue = new PhotosQueue();
		} else {
			photosQueue.clear(imageView);
		}

		PhotoToLoad p = new PhotoToLoad(url, imageView, nImageType,
				displayScreenType, callback);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.offer(p);
			photosQueue.photosToLoad.notifyAll();
		}

		if (getThreadStatus()) {
			photoLoaderThread = new PhotosLoader();
			photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
			photoLoaderThread.start();
			setThreadStatus(false);
		}
	}

	public Bitmap getBitmap(String imageUrl) {
		return getBitmap(imageUrl, SCREEN_ORIGNAL);
	}

	public InputStream getInputStream(String url) {
		InputStream is = null;
		if (StringUtil.isEmptyOrNull(url)) {
			return null;
		} else {
			is = (FileInputStream) CacheStore.getInstance().getReadStream(url);
		}

		// On a miss the URL is fetched and the stream is passed to CacheStore.put. Any exception,
		// such as a malformed URL or a timeout, sets bFailed so that null is returned.
		if (is == null) {
			boolean bNeedReload = false;
			boolean bFailed = false;
			OutputStream os = null;

			try {
				URL imageUrl = new URL(url);

				is = openStream(imageUrl);

				CacheStore.getInstance().put(url, is);
			} catch (Exception ex) {
				ex.printStackTrace();
				bFailed = true;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (bNeedReload) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (bFailed) {
				is = null;
			}
		}
		return is;
	}

	/** Opens the image with connect and read timeouts, so a stalled server cannot hang the loader. */
	private static InputStream openStream(URL imageUrl) throws IOException {
		URLConnection conn = imageUrl.openConnection();
		// When a timeout expires it surfaces as an IOException, which the catch blocks in
		// getInputStream and getBitmap absorb, so those callers return null.
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(30 * 1000);
		return conn.getInputStream();
	}

	/**
	 * Decodes from CacheStore first. On a miss it downloads, stores the stream under the URL and
	 * decodes again from the store, so every decode reads the stored copy. Any failure yields
	 * null.
	 */
	private Bitmap getBitmap(String url, int displayScreenType) {
		Bitmap bmp = null;
		if (StringUtil.isEmptyOrNull(url)) {
			return null;
		} else {
			bmp = decodeFileByURL(url, displayScreenType);
		}

		if (bmp == null) {
			InputStream is = null;
			boolean bNeedReload = false;
			OutputStream os = null;

			try {
				URL imageUrl = new URL(url);

				is = openStream(imageUrl);

				CacheStore.getInstance().put(url, is);
				bmp = decodeFileByURL(url, displayScreenType);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (bNeedReload) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bmp;
	}

	/**
	 * Paints an opaque rounded rectangle with a 6-pixel corner radius, then draws the source with
	 * SRC_IN so only pixels inside that shape survive. If the output bitmap cannot be allocated,
	 * the input is returned unchanged. The input is never recycled here.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 6;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so the areas outside the rounded shape stay
		// see-through after the SRC_IN draw.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Reads the stored stream twice: the first pass, with inJustDecodeBounds, only measures the
	 * image and uses up that stream, so a fresh stream is opened for the real decode.
	 */
	private Bitmap decodeFileByURL(String keyWithURL, int displayScreenType) {
		Bitmap bitmap = null;
		FileInputStream fis = null;

		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			fis = (FileInputStream) CacheStore.getInstance().getReadStream(keyWithURL);
			if (fis == null) {
				return null;
			}
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// scale grows by one per halving. For example, 2400x1800 halves to 1200x900 (scale 2),
			// then to 600x450 (scale 3), and stops because 300 is not greater than 300, so
			// inSampleSize is 3.
			while (width_tmp / 2 > IMAGE_MAX_SIZE / 2
					&& height_tmp / 2 > IMAGE_MAX_SIZE / 2) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale++;
			}

			// decode with inSampleSize
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = scale;
			fis = (FileInputStream) CacheStore.getInstance().getReadStream(keyWithURL);
			try {
				bitmap = BitmapFactory.decodeStream(fis, null, option);
			} catch (OutOfMemoryError e) {
				clearCache();
				System.gc();
				bitmap = BitmapFactory.decodeStream(fis, null, option);
			}

			// The ratio test uses the halved bounds, which keep the aspect ratio. For example,
			// 600x450 is rotated for SCREEN_VERICAL because 600 > 450 * 1.2 = 540, while 500x450
			// is left as is.
			if (displayScreenType == SCREEN_VERICAL) {
				if (width_tmp > height_tmp * 1.2 && bitmap != null) {
					Matrix m = new Matrix();
					m.postRotate(-90);

					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), m, true);
				}
			} else if (displayScreenType == SCREEN_HORIZONAL) {
				if (height_tmp > width_tmp * 1.2 && bitmap != null) {
					Matrix m = new Matrix();
					m.postRotate(-90);

					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), m, true);
				}
			}
		} catch (FileNotFoundException ex) {
			Log.d("vip-ee", ex.toString());
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Only wakes a waiting worker. If the queue is empty, the woken worker finds it still empty
	 * and returns. If the queue holds requests, the worker is not waiting and this has no effect.
	 */
	public void stopThread() {
		if (photoLoaderThread != null) {
			if (photosQueue.photosToLoad != null) {
				synchronized (photosQueue.photosToLoad) {
					photosQueue.photosToLoad.notifyAll();
				}
			}
		}
	}

	/**
	 * One pending load. The view is held weakly so a queued request does not keep a discarded view
	 * alive.
	 */
	public class PhotoToLoad {
		public final String url;
		public final WeakReference<ImageView> imageView;
		public final int cacheType;
		public final int imageDisplayType;
		public final ImageCallbak callback;

		public PhotoToLoad(String u, ImageView i, int t, int displayScreenType,
				ImageCallbak cb) {
			imageDisplayType = displayScreenType;
			url = u;
			imageView = new WeakReference<ImageView>(i);
			cacheType = t;
			callback = cb;
		}

		/**
		 * Defaults to a small cached image, no rotation and no callback.
		 */
		public PhotoToLoad(String u, ImageView i) {
			imageDisplayType = SCREEN_ORIGNAL;
			url = u;
			imageView = new WeakReference<ImageView>(i);
			cacheType = IMAGE_KEEP_MEMORY;
			callback = null;
		}

	}

	private class PhotosQueue {
		private Queue<PhotoToLoad> photosToLoad = new LinkedList<PhotoToLoad>();

		/**
		 * Removes at most one request, the first whose view is the given one. Requests whose views
		 * were collected are skipped, not removed.
		 */
		public void clear(ImageView image) {
			if (photosToLoad.size() != 0) {
				synchronized (photosQueue.photosToLoad) {
					Iterator<PhotoToLoad> it = photosToLoad.iterator();
					while (it.hasNext()) {
						PhotoToLoad photoToLoad = it.next();
						if (photoToLoad == null) {
							continue;
						}

						if (photoToLoad.imageView == null) {
							continue;
						}
						ImageView tmpImageView = photoToLoad.imageView.get();
						if (tmpImageView == null) {
							continue;
						} else if (tmpImageView == image) {
							it.remove();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 我们有一个专门开辟的线程来完成从网络下载图片的任务
	 * 
	 */
	class PhotosLoader extends Thread {

		public void run() {
			try {
				while (true) {
					// Waits up to 60 seconds for work. If the queue is still empty after a wake or
					// a timeout, the thread ends, and the finally block marks it finished so the
					// next queuePhoto starts a new one.
					if (photosQueue.photosToLoad.size() == 0) {
						synchronized (photosQueue.photosToLoad) {
							photosQueue.photosToLoad.wait(60 * 1000);
						}
					}

					if (photosQueue.photosToLoad.size() == 0) {
						return;
					}

					PhotoToLoad photoToLoad;
					synchronized (photosQueue.photosToLoad) {
						photoToLoad = photosQueue.photosToLoad.poll();
					}

					// Skips requests whose view has been collected, without fetching anything.
					if (photoToLoad.imageView.get() == null) {
						continue;
					}
					Bitmap bmp = getBitmap(photoToLoad.url,
							photoToLoad.imageDisplayType);

					// A failed load is still reported, with a null bitmap, when the tag matches. A
					// missing tag or a collected view throws inside the try, and that request is
					// then dropped.
					if (bmp == null) {

						try {
							// 可能在等待过程中，此View已经被回收，并且再次使用，所以再使用之前需要做一次检测
							String tag = (String) photoToLoad.imageView.get()
									.getTag();
							if (tag.equals(photoToLoad.url)) {
								ImageLoadedHandler.getInstance().notifyLoaded(
										photoToLoad.imageView.get(), bmp,
										photoToLoad.callback);
							}
						} catch (Exception e) {
							continue;
						}
						continue;
					}

					// Rounding is done before caching, so the small cache holds the rounded
					// version under the plain URL.
					if (photoToLoad.cacheType == ROUND_CORNAL_IMAGE_NEED_RECYCEL) {
						bmp = getRoundedCornerBitmap(bmp);
					}

					ImageView tmpImageView = photoToLoad.imageView.get();
					if (tmpImageView == null) {
						continue;
					}
					// Replaces any existing large entry for this URL with a new one that lists
					// only this view.
					if (photoToLoad.cacheType == IMAGE_NEED_RECYCLE) {
						synchronized (cache) {
							BitmapAttachImageViews tmpCacheItem = new BitmapAttachImageViews();
							tmpCacheItem.bm = bmp;
							tmpCacheItem.arrImageList
									.add(new WeakReference<ImageView>(
											tmpImageView));
							cache.put(photoToLoad.url,
									new SoftReference<BitmapAttachImageViews>(
											tmpCacheItem));
						}
					} else {
						synchronized (cacheSmallImages) {
							// Once 300 entries exist, new small images are delivered but not
							// cached, and existing entries are never evicted here.
							if (cacheSmallImages.size() < HARD_CACHE_CAPACITY
									* CACHE_UP_LIMIT_SCALE) {
								cacheSmallImages.put(photoToLoad.url,
										new SoftReference<Bitmap>(bmp));
							}
						}
					}

					// 可能在等待过程中，此View已经被回收，并且再次使用，所以再使用之前需要做一次检测
					String tag = (String) tmpImageView.getTag();
					if (tag.equals(photoToLoad.url)) {
						ImageLoadedHandler.getInstance().notifyLoaded(
								tmpImageView, bmp, photoToLoad.callback);
					}

				}
			} catch (InterruptedException e) {
				Log.d("ggg", e.toString());
			} finally {
				if (photosQueue.photosToLoad.size() != 0) {
					synchronized (photosQueue.photosToLoad) {
						photosQueue.photosToLoad.clear();
					}
				}

				setThreadStatus(true);
			}
		}
	}

	/**
	 * Value of the large-image cache: the bitmap and the views it was handed to.
	 */
	private class BitmapAttachImageViews {
		Bitmap bm;
		ArrayList<WeakReference<ImageView>> arrImageList = new ArrayList<WeakReference<ImageView>>();
	}

	/**
	 * Recycles and removes every large entry whose listed views are all collected or not
	 * window-visible. Entries whose soft reference was already cleared are left in the map. Also
	 * called from the decode retry on the worker thread.
	 */
	public void clearCache() {
		synchronized (cache) {
			Iterator<Map.Entry<String, SoftReference<BitmapAttachImageViews>>> it = cache
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, SoftReference<BitmapAttachImageViews>> entry = it
						.next();
				BitmapAttachImageViews bitmapAttachImageView = entry.getValue()
						.get();
				if (bitmapAttachImageView == null) {
					continue;
				}
				boolean bHolder = false;
				for (WeakReference<ImageView> each : bitmapAttachImageView.arrImageList) {
					if (each.get() == null) {
						continue;
					}
					if (each.get().getWindowVisibility() == View.VISIBLE) {
						bHolder = true;
						break;
					}
				}
				if (!bHolder) // 没有显示该图片的控件，可以回收该图片
				{
					Bitmap bitmap = bitmapAttachImageView.bm;
					if (bitmap != null && !bitmap.isRecycled())
						bitmap.recycle();
					it.remove();
				}
			}
		}
	}

	/**
	 * Single-URL form: returns without change if any listed view is window-visible; otherwise it
	 * removes the entry and recycles its bitmap.
	 */
	public void clearCache(String imageUrl) {
		if (StringUtil.isEmptyOrNull(imageUrl)) {
			return;
		}

		synchronized (cache) {
			SoftReference<BitmapAttachImageViews> bitmapAttachImageViewsReference = cache
					.get(imageUrl);
			if (bitmapAttachImageViewsReference != null) {
				BitmapAttachImageViews bitmapAttachImageView = bitmapAttachImageViewsReference
						.get();
				// The collector already freed this entry's bitmap: only the entry is left.
				if (bitmapAttachImageView == null) {
					cache.remove(imageUrl);
					return;
				}
				for (WeakReference<ImageView> each : bitmapAttachImageView.arrImageList) {
					if (each.get() == null) {
						continue;
					}
					if (each.get().getWindowVisibility() == View.VISIBLE) {
						return;
					}
				}
				Bitmap bitmap = bitmapAttachImageView.bm;
				cache.remove(imageUrl);
				if (bitmap == null) {
					return;
				}
				bitmap.recycle();
			}
		}
	}

	/**
	 * When supplied, receives the bitmap on a memory hit instead of setImageBitmap, and is passed
	 * on to ImageLoadedHandler after a background load.
	 */
	public interface ImageCallbak {
		void setResource(ImageView object, Bitmap bm);
	}
}
