/*
 * Draws a pulsing circle: a white disc at the view's centre with a grey radial-gradient ring that
 * grows outward and fades, repeating after a short pause. Sizes and paints are computed from the
 * view's width and height during layout, and drawing is skipped until they exist. Each frame
 * advances mAddAnimation and schedules the next redraw. A static helper decodes a raw resource
 * into a bitmap.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class TagView extends View implements View.OnClickListener {

	private ValueAnimation mAddAnimation;

	private Context mContext;

	private Rect bgRect;
	private Paint paint2;
	private PaintFlagsDrawFilter mDrawFilter;

	private int BUTTON_WIDTH_BG = 8; // 按钮背景大小
	private int rat = 10;

	private int mButtonEffPostion;
	private Paint paint4;
	private int screenH;
	private int centery;
	private int centerx;
	private int screenW;
	private boolean flag;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// paint2 is only created by initPaint, so this skips frames drawn before the first layout
		// with a non-zero width.
		if (paint2 == null) {
			return;
		}
		canvas.setDrawFilter(mDrawFilter);
		myDraw(canvas);
	}

	public void myDraw(Canvas canvas) {
		if (mAddAnimation == null) {
			mAddAnimation = new ValueAnimation();
			mAddAnimation.start(0, screenW / 4, 600);
		}

		if (mAddAnimation != null) {
			if (!mAddAnimation.isFinished()) {
				mAddAnimation.animate();
				mButtonEffPostion = (int) mAddAnimation.getValue();
				drawButtonEff(canvas);
				// 触发下一次重绘，保持动画的进行
				postInvalidate();
			} else {
				// When the animation is done it restarts at once, but only the plain disc is drawn
				// and the next frame waits 200 ms, giving the pause between pulses.
				mAddAnimation.start(0, screenW / 4, 600);
				canvas.drawCircle(centerx, centery, BUTTON_WIDTH_BG, paint2);
				postInvalidateDelayed(200);
			}
		}
	}

	public void logic() {

	}

	private void drawButtonEff(Canvas canvas) {
		canvas.drawCircle(centerx, centery, BUTTON_WIDTH_BG + mButtonEffPostion, paint4);
		// The alpha is set after the ring is drawn, so it applies from the next frame. With
		// screenW 360, rat is 2 and a ring grown by 90 gets alpha 200 - 180 = 20.
		paint4.setAlpha(200 - mButtonEffPostion * rat);

		canvas.drawCircle(centerx, centery, BUTTON_WIDTH_BG, paint2);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Sizes, centre and paints are rebuilt on every layout pass with a non-zero width from the
		// current width and height.
		surfaceCreated(null);
		super.onLayout(changed, left, top, right, bottom);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// This guard also keeps 720 / screenW from dividing by zero. The division is integer, so
		// widths above 720 give rat 0 and the ring does not fade.
		if (this.getWidth() == 0) {
			return;
		}
		screenH = this.getHeight();
		screenW = this.getWidth();
		rat = 720 / screenW;
		centerx = screenW / 2;
		centery = screenH / 2;
		bgRect = new Rect(0, 0, screenW, screenH);

		// 设置背景按钮绘制动画圆的半径
		BUTTON_WIDTH_BG = screenW / 7;

		initPaint();

	}

	private void initPaint() {
		paint4 = new Paint();
		paint4.setAlpha(200);
		Shader shader2 = new RadialGradient(centerx, centery, screenW, new int[] { 0xFF555555, 0xFF777777 }, null, Shader.TileMode.REPEAT);
		paint4.setShader(shader2);
		paint4.setAntiAlias(true);

		paint2 = new Paint();
		paint2.setColor(0xFFFFFFFF);
		paint2.setAntiAlias(true);

	}

	@Override
	public void onClick(View v) {
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores no alpha channel and uses two bytes per pixel. The stream is closed in
		// finally whether or not decoding succeeds, and a failure to close is ignored.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

}
