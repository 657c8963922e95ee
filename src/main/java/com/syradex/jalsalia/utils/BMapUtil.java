/*
 * Renders views to bitmaps, scales, rotates and rounds images, and decodes files, streams, byte
 * arrays and Base64. It also loads drawable resources through a soft-reference cache keyed by
 * resource id. loadBitmapFromCache supplies the fallback image for both image loaders. The three
 * loadImage variants share one two-pass scheme: read only the bounds, pick an integer sample size
 * from the ratio to the target size, then decode again.
 */
package com.syradex.jalsalia.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BMapUtil {

	/**
	 * A cleared soft reference counts as a miss and is decoded again; the synchronized wrapper
	 * makes each single get or put atomic.
	 */
	public static final Map<Integer, SoftReference<Bitmap>> bitmapCaches = Collections.<Integer, SoftReference<Bitmap>> synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>(10));

	public static Bitmap getBitmapFromView(View view) {
		// Dropping the old cache makes getDrawingCache build a new one from the layout below
		// rather than return a stale image.
		view.destroyDrawingCache();

		// UNSPECIFIED specs let the view take its own preferred size, which is then used to lay it
		// out from the origin.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}

	public static InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes as JPEG at quality 100 in memory; any transparency is lost because JPEG has no
		// alpha.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * 水平方向按比例放大或缩小图片
	 * 
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return Bitmap 返回类型
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// A zero target height keeps the aspect ratio: a 200x100 image with newWidth 100 and
		// newHeight 0 gets scale 0.5 on both axes, giving 100x50.
		if (scaleHeight == 0) {
			scaleHeight = scaleWidth;
		}
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}

	public static Bitmap getBitMapFromSdcard(String path) {
		Bitmap bitmap1 = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and has no alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		bitmap1 = BitmapFactory.decodeFile(path, opt);
		Matrix matrix = new Matrix();
		// 旋转270度
		matrix.postRotate(270);
		// The rotation swaps width and height, so a 640x480 photo comes back as 480x640.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
		return resizedBitmap;
	}

	public static Bitmap loadImage(Uri imageUri, ContentResolver resolver,int imageWidth,int imageHeight) throws FileNotFoundException {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// In the bounds pass only outWidth and outHeight are filled; no pixels are decoded.
		option.inJustDecodeBounds = true;
		InputStream boundsStream = resolver.openInputStream(imageUri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(boundsStream,null, option);
		} finally {
			Utils.closeQuietly(boundsStream);
		}
		
		int bitmapWidth = option.outWidth;
		int bitmapHeight = option.outHeight;
		
		System.out.println("图片宽 :" + bitmapWidth);
		System.out.println("图片高 :" + bitmapHeight);

		float scaleW = bitmapWidth / (float) imageWidth;
		float scaleH = bitmapHeight / (float) imageHeight;

		// 缩放比例
		int scale = 1;
		// The larger ratio wins, rounded to the nearest integer, and the scale stays 1 when the
		// image is no larger than the target. Example: 4000x3000 into 1000x1000 gives ratios 4 and
		// 3, so scale 4 and about 1000x750.
		if (scaleW >= scaleH && scaleW >= 1) {
			System.out.println("按宽比例缩放");
			scale = Math.round(scaleW);
		} else if (scaleH >= scaleW && scaleH >= 1) {
			System.out.println("按高比例缩放");
			scale = Math.round(scaleH);
		}
		System.out.println("缩放比例：" + scale);

		option.inJustDecodeBounds = false;
		option.inSampleSize = scale;
		// A second stream is opened because the bounds pass already read and closed the first one.
		InputStream sampleStream = resolver.openInputStream(imageUri);
		try {
			bitmap = BitmapFactory.decodeStream( sampleStream,null, option);
		} finally {
			Utils.closeQuietly(sampleStream);
		}
		return bitmap;
	}
	

	
	/**
	 * Same two-pass sampling as the Uri variant, decoding the byte array twice.
	 */
	public static Bitmap loadImage(byte[] data,int imageWidth,int imageHeight) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
		
		int bitmapWidth = option.outWidth;
		int bitmapHeight = option.outHeight;
		
		System.out.println("图片宽 :" + bitmapWidth);
		System.out.println("图片高 :" + bitmapHeight);

		float scaleW = bitmapWidth / (float) imageWidth;
		float scaleH = bitmapHeight / (float) imageHeight;

		// 缩放比例
		int scale = 1;
		if (scaleW >= scaleH && scaleW >= 1) {
			System.out.println("按宽比例缩放");
			scale = Math.round(scaleW);
		} else if (scaleH >= scaleW && scaleH >= 1) {
			System.out.println("按高比例缩放");
			scale = Math.round(scaleH);
		}
		System.out.println("缩放比例：" + scale);

		option.inJustDecodeBounds = false;
		option.inSampleSize = scale;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
		return bitmap;
	}

	/**
	 * 按目标宽高缩放加载本地图片文件
	 * 
	 * @param pathName
	 * @return
	 */
	public static Bitmap loadImage(String pathName, ContentResolver resolver,int imageWidth, int imageHeight) throws FileNotFoundException {

		// Same two-pass sampling, reading the file at pathName in both passes.
		BitmapFactory.Options option = new BitmapFactory.Options();

		option.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, option);

		int bitmapWidth = option.outWidth;
		int bitmapHeight = option.outHeight;

		System.out.println("图片宽 :" + bitmapWidth);
		System.out.println("图片高 :" + bitmapHeight);

		float scaleW = bitmapWidth / (float) imageWidth;
		float scaleH = bitmapHeight / (float) imageHeight;

		// 缩放比例
		int scale = 1;
		if (scaleW >= scaleH && scaleW >= 1) {
			System.out.println("按宽比例缩放");
			scale = Math.round(scaleW);
		} else if (scaleH >= scaleW && scaleH >= 1) {
			System.out.println("按高比例缩放");
			scale = Math.round(scaleH);
		}
		System.out.println("缩放比例：" + scale);

		option.inJustDecodeBounds = false;
		option.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(pathName, option);
		return bitmap;
	}

	@SuppressLint("NewApi")
	public static void loadMemoryCachedImageOther(AQuery aq, String url, final int id) {

		
		// The fallback is fetched before the URL check so that it is ready whichever branch runs.
		Bitmap presetBitmap = BMapUtil.loadBitmapFromCache(id, AppContent.getInstance());

		if (aq != null) {
			if (!Utils.isNull(url)) {
				// Only AQuery's memory cache is checked; nothing is downloaded, so an uncached URL
				// shows the preset bitmap.
				Bitmap bitmap = BitmapAjaxCallback.getMemoryCached(url, 0);
				if (bitmap != null) {
					aq.image(bitmap);
				} else {
					aq.image(presetBitmap);
				}
			} else {

				aq.image(presetBitmap);
			}

		}
	}

	public static Bitmap loadBitmapFromCache(int drawableId, Context context) {
		// Ids of 0 or below return null without touching the cache; a live reference is reused,
		// and a missing or cleared one is replaced by a fresh decode.
		if (drawableId > 0) {
			Bitmap bitmap = null;
			SoftReference<Bitmap> bitmapReference = bitmapCaches.get(drawableId);
			if (bitmapReference != null && bitmapReference.get() != null) {
				bitmap = bitmapReference.get();
			} else {
				bitmap = decodeResource(context.getResources(), drawableId);
				bitmapCaches.put(drawableId, new SoftReference<Bitmap>(bitmap));
			}
			return bitmap;
		}
		return null;
	}

	public static Bitmap decodeResource(Resources resources, int id) {
		int dpi = resources.getDisplayMetrics().densityDpi;
		TypedValue value = new TypedValue();
		// Opening the raw resource fills value, including the density of the folder the drawable
		// came from; the stream is closed at once.
		Utils.closeQuietly(resources.openRawResource(id, value));

		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bit = null;
		// Above 240 dpi the target density is set to the resource's own density, so the bitmap
		// keeps its stored pixel size instead of being scaled for the screen.
		if (dpi > 240) {
			opts.inTargetDensity = value.density;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bit = BitmapFactory.decodeResource(resources, id, opts);
		} else {
			opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
			bit = BitmapFactory.decodeResource(resources, id);
		}
		return bit;
	}

	public static <T extends AbstractAQuery<T>> void loadImageIcon(T aq, final Context context,String drawableUrl, final int id) {

		if (aq != null) {
			// Skips AQuery's memory cache, uses its file cache, sets no target width and gives id
			// as the fallback; the callback shows the download only on status 200 and otherwise
			// shows the cached resource bitmap.
			aq.image(drawableUrl, false, true, 0, id, new BitmapAjaxCallback() {
				@Override
				protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
					if (bm != null && status.getCode() == 200) {
						iv.setImageBitmap(bm);
					} else {
						Bitmap bmp = loadBitmapFromCache(id, context);

						iv.setImageBitmap(bmp);
					}
				}
			});
		}
	}

	public static Bitmap getBitmapFromFile(File dst) {
		// Returns null for a null or absent file, for an undecodable one, and when decoding runs
		// out of memory.
		if (null != dst && dst.exists()) {
			try {
				return BitmapFactory.decodeFile(dst.getPath());
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static Bitmap base64ToBitmap(String string){
		Bitmap bitmap = null;
		if (string != null && !string.equals("")) {
			// Spaces are stripped before decoding; null, empty or undecodable input returns null.
			string = string.replaceAll(" ", "");
			try {
				byte[] bitmapArray;
				bitmapArray = Base64.decode(string, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 画带镶边的圆形图片
	 * 
	 * @param context
	 *            上下文用来获取黄色镶边的宽px(系统会自动根据dpi选择最合适的像素)
	 * @param bmp
	 * @return
	 */
	public static Bitmap circleDrawable(Context context,Bitmap bmp) {

		// Border width in pixels, read from a dimension resource so that it follows screen
		// density.
		int logoWidthPx = context.getResources().getDimensionPixelOffset(R.dimen.youcode_bar_stroke);

		// The output is wider and taller than the source by the border width; both circles take
		// their center and radius from the width, so the source is expected to be square.
		Bitmap circleBitmap = Bitmap.createBitmap(bmp.getWidth() + logoWidthPx, bmp.getHeight() + logoWidthPx, Bitmap.Config.ARGB_8888);

		Bitmap logoBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapShader mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		Canvas mCanvas = new Canvas(logoBitmap);
		mPaint.setShader(mBitmapShader);
		// 画圆形logo
		mCanvas.drawCircle(bmp.getWidth() / 2, bmp.getWidth() / 2, bmp.getWidth() / 2, mPaint);
		Canvas c = new Canvas(circleBitmap);
		mPaint.setShader(null);
		mPaint.setColor(Color.parseColor("#fea129"));
		c.drawCircle(circleBitmap.getWidth() / 2, circleBitmap.getWidth() / 2, circleBitmap.getWidth() / 2, mPaint);
		// Offsetting the logo by half the border centers it, leaving a ring half the border wide:
		// a 100 px image with a 10 px border gives a 110 px disk of radius 55 and a logo of radius
		// 50 drawn at (5,5), so the ring is 5 px.
		c.drawBitmap(logoBitmap, logoWidthPx / 2, logoWidthPx / 2, mPaint);

		return circleBitmap;
	}

}
