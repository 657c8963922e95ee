/*
 * Shows an image that can be pinch-zoomed, double-tapped to zoom in or back out, and dragged while
 * zoomed, inside a parent that may also scroll. onLayout records the fit-centre matrix as the
 * baseline scale. onTouchEvent then tracks taps, pinches and drags: it changes the image matrix
 * for zoom and the view's scroll offset for panning. mode and newScale carry the zoom state
 * between events and animations. zoomIn and zoomOut animate the matrix and set mode when they end,
 * and checkBorder animates the scroll after a gesture.
 */
package com.syradex.jalsalia.product.custom.imgBrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class ScalableImage extends ImageView {
	boolean aimationFinished = true;
	float oldDis = 0;
	float newDis = 0;
	Matrix matrix = new Matrix();
	Matrix originalmatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	float[] values = new float[9];
	float originalScale = 0;
	float newScale = 0;
	/**
	 * 0 means the image is at its baseline and single-finger moves go to the parent; 1 means it is
	 * zoomed or being pinched, so single-finger moves pan it.
	 */
	int mode = 0;
	private boolean mIsDoubleTapping = false;
	PointF point = new PointF();
	PointF mid = new PointF();
	boolean scrollable = false;

	private MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;
	private MotionEvent mMoveEvent;
	private View.OnClickListener onClickListener;
	boolean bitmapRendered = false;

	int animationTime = 300;
	int DOUBLE_TAP_TIMEOUT = 300;
	/**
	 * Squared pixel distance, so the tap slop is 50 px (50 × 50 = 2500) without taking a square
	 * root.
	 */
	int mDoubleTapSlopSquare = 2500;
	
	public ScalableImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public ScalableImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public ScalableImage(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * Scrolls the view by (x, y) over the animation's length. Each frame scrolls only the share of
	 * the total covered since the previous frame, so the frames add up to the whole offset.
	 */
	class MyScrollAnimation extends Animation {

		private float lastTime = 0;

		public MyScrollAnimation(int x, int y) {
			this.x = x;
			this.y = y;
		}

		private int x;
		private int y;

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			float increment = interpolatedTime - lastTime;
			ScalableImage.this.scrollBy((int) (x * increment), (int) (y * increment));

			lastTime = interpolatedTime;

		}

	}

	// Scrolls the image back so it fills the view, or is centred when smaller than it.
	private void checkBorder() {

		Matrix matrix = getImageMatrix();

		if (getDrawable() != null) {
			Rect rect = getDrawable().getBounds();

			float[] values = new float[9];

			matrix.getValues(values);

			// Screen edges of the scaled image: the matrix translation minus the current scroll
			// offset.
			int left = (int) values[Matrix.MTRANS_X] - getScrollX();
			int top = (int) values[Matrix.MTRANS_Y] - getScrollY();

			int right = (int) (left + rect.width() * values[Matrix.MSCALE_X]);

			int bottom = (int) (top + rect.height() * values[Matrix.MSCALE_X]);

			int deltaX = 0;
			int deltaY = 0;

			int targetLeft = 0;
			int targetTop = 0;

			int targetRight = getWidth();
			int targetBottom = getHeight();

			// A dimension smaller than the view gets centred targets. For example, with width 1000
			// and image width 600 at left 100, the targets are 200 and 800. Then right 700 < 800
			// gives deltaX = -100, and scrolling by -100 moves the image to left 200.
			if (right - left < getWidth()) {
				targetLeft = (getWidth() - (right - left)) / 2;
				targetRight = getWidth() - targetLeft;
			}

			if (bottom - top < getHeight()) {
				targetTop = (getHeight() - (bottom - top)) / 2;
				targetBottom = getHeight() - targetTop;
			}

			if (right < targetRight) {
				deltaX = right - targetRight;
			}

			if (bottom < targetBottom) {
				deltaY = bottom - targetBottom;
			}

			if (left > targetLeft) {
				deltaX += left - targetLeft;
			}

			if (top > targetTop) {
				deltaY += top - targetTop;
			}

			if (deltaX != 0 || deltaY != 0) {
				Animation animation = new MyScrollAnimation(deltaX, deltaY);
				animation.setDuration(animationTime);
				animation.setInterpolator(new DecelerateInterpolator());

				startAnimation(animation);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			// Claims the gesture at first; ACTION_MOVE hands it back to the parent when the image
			// is not zoomed or not loaded.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mCurrentDownEvent != null) {
				mCurrentDownEvent.recycle();
			}

			mIsDoubleTapping = false;
			mCurrentDownEvent = MotionEvent.obtain(event);

			if (mCurrentDownEvent != null && mPreviousUpEvent != null) {
				if (isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)) {
					mIsDoubleTapping = true;
				}

			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pinch zoom starts only if the fingers are more than 10 px apart. savedMatrix is the
			// base that every later pinch step scales from.
			oldDis = computeDistance(event);
			if (oldDis > 10f) {
				matrix = getImageMatrix();
				savedMatrix.set(matrix);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A single finger at baseline zoom returns false and lets the parent intercept, so the
			// parent can scroll instead.
			if (event.getPointerCount() >= 2 || mode != 0) {

				if (bitmapRendered == false) {
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				if (!mIsDoubleTapping) {
					if (event.getPointerCount() < 2 && mode == 1) {

						if (aimationFinished) {
							int x = 0;
							int y = 0;

							if (mMoveEvent != null) {
								x = (int) (mMoveEvent.getX() - event.getX());
								y = (int) (mMoveEvent.getY() - event.getY());
								// When scrollable is true, horizontal panning is dropped and only
								// vertical movement applies.
								if (scrollable == true) {
									x = 0;
								}
								scrollBy(x, y);
								mMoveEvent.recycle();

							}
							// Keeps a copy of this move so the next move can pan by the finger's
							// change in position.
							mMoveEvent = MotionEvent.obtain(event);
							mode = 1;

						}
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
						mode = 1;

						newDis = computeDistance(event);
						if (newDis > 10f) {
							// Scale is relative to the finger distance at pointer-down and is
							// applied to savedMatrix, not stacked on the last frame. A step that
							// would go below 60% of the baseline is ignored; for example, base 0.5
							// × 0.5 = 0.25 < 0.3.
							float scale = newDis / oldDis;
							savedMatrix.getValues(values);
							if (values[0] * scale < originalScale * 0.6)
								return true;
							matrix.set(savedMatrix);
							midPoint(mid, event);
							matrix.postScale(scale, scale, mid.x, mid.y);
							applyMatrix();
						}
					}
				} else {
					return false;
				}
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
			break;

		case MotionEvent.ACTION_UP:

			MotionEvent currentUp = MotionEvent.obtain(event);
			// For a double tap, a zoomed image zooms out and a baseline image zooms in about the
			// centre of the visible area. The breaks skip the mPreviousUpEvent update and the
			// snap-back check below.
			if (mIsDoubleTapping && isConsideredSingleTap(mCurrentDownEvent, currentUp)) {

				if (mCurrentDownEvent != null) {

					if (currentUp.getEventTime() - mCurrentDownEvent.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
						if (mSingleTap != null) {
							removeCallbacks(mSingleTap);
						}
						mSingleTap = null;
						mIsDoubleTapping = false;
						if (originalScale < newScale) {
							zoomOut();
							break;
						} else if (originalScale == newScale) {
							Rect rect = new Rect();
							getLocalVisibleRect(rect);
							mid.set((rect.right + rect.left) / 2, (rect.bottom + rect.top) / 2);
							zoomIn();
							break;
						}
					}

				}

			} else if (isConsideredSingleTap(mCurrentDownEvent, currentUp)) {
				// The click is posted after DOUBLE_TAP_TIMEOUT rather than fired at once, so a
				// second tap inside that window can remove it.
				mSingleTap = new SingleTap();
				postDelayed(mSingleTap, DOUBLE_TAP_TIMEOUT);
			}
			if (mPreviousUpEvent != null) {
				mPreviousUpEvent.recycle();
			}
			mPreviousUpEvent = currentUp;
			mMoveEvent = null;
			// After a gesture, an image pinched below its baseline scale animates back out;
			// otherwise its scroll is pulled back to the borders.
			if (mode != 0) {
				matrix.getValues(values);
				newScale = values[0];
				if (newScale < originalScale) {
					zoomOut();
				} else {
					checkBorder();
				}
			}
			break;
		}
		return true;
	}

	Runnable mSingleTap;

	class SingleTap implements Runnable {

		@Override
		public void run() {
			onSingleTap();

		}

	}

	/**
	 * Only path to the stored click listener, since setOnClickListener keeps it here instead of
	 * passing it to View.
	 */
	protected void onSingleTap() {
		if (onClickListener != null)
			onClickListener.onClick(this);
	}

	/**
	 * Reads pointers 0 and 1, so the event must carry at least two pointers.
	 */
	public float computeDistance(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF mid, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		mid.set(x / 2, y / 2);
	}



	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmapRendered = true;
	}



	class MyScaleAnimation extends Animation {
		float start;
		float end;
		Matrix temp;

		public MyScaleAnimation(float start, float end) {
			super();
			this.start = start;
			this.end = end;

			// temp is the baseline matrix already scaled to the end scale about mid. Each frame
			// multiplies it by m = (start + (end - start)·t) / end, so the effective scale runs
			// from start at t = 0 to end at t = 1. For zoomIn, m goes from 0.5 to 1 on a 2×
			// matrix.
			temp = new Matrix(originalmatrix);
			float scale = end / originalScale;

			temp.postScale(scale, scale, mid.x, mid.y);

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			float m = ((end - start) * interpolatedTime + start) / end;

			matrix.set(temp);

			matrix.postScale(m, m, mid.x, mid.y);

			applyMatrix();
		}

	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;

	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmapRendered = true;
	}

	private void applyMatrix() {
		// getImageMatrix returns the view's own matrix, and matrix is often that object.
		// invalidate forces a redraw even when setImageMatrix sees no change.
		setImageMatrix(matrix);
		invalidate();
	}

	public void zoomOut() {

		matrix = getImageMatrix();
		matrix.getValues(values);
		// Resets panning because the scale animation is built from originalmatrix, which holds no
		// scroll offset.
		scrollTo(0, 0);

		// aimationFinished blocks single-finger panning until the animation's listener sets it
		// back.
		aimationFinished = false;

		Animation animation = new MyScaleAnimation(newScale, originalScale);
		animation.setDuration(animationTime);
		animation.setInterpolator(new DecelerateInterpolator());

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Restores the baseline state so later single-finger moves go to the parent again.
				mode = 0;
				newScale = originalScale;
				aimationFinished = true;

				matrix = getImageMatrix();
				matrix.getValues(values);

			}
		});

		startAnimation(animation);
	}

	public void zoomIn() {
		// Does nothing until an image has been set through setImageBitmap or setImageDrawable.
		if (bitmapRendered == false)
			return;
		matrix = getImageMatrix();
		matrix.getValues(values);

		scrollTo(0, 0);

		aimationFinished = false;

		Animation animation = new MyScaleAnimation(originalScale, originalScale * 2f);

		animation.setDuration(animationTime);
		animation.setInterpolator(new DecelerateInterpolator());

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// mode 1 lets single-finger drags pan the doubled image. newScale is read back so
				// the next double tap zooms out.
				mode = 1;
				aimationFinished = true;
				matrix = getImageMatrix();
				matrix.getValues(values);
				newScale = values[0];

			}
		});

		startAnimation(animation);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout is when FIT_CENTER sets the matrix, so its scale (values[0], MSCALE_X) becomes
		// the baseline that the zoom limits and animations measure from.
		matrix = getImageMatrix();
		matrix.getValues(values);
		originalmatrix.set(matrix);
		originalScale = values[0];
		newScale = originalScale;
	}

	private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
		boolean isConsidered = false;

		// Event times are in milliseconds, so the second press must come within 300 ms of the
		// first release and within the slop distance.
		if (secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
			int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
			int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
			isConsidered = (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
		}

		return isConsidered;
	}

	/**
	 * Compares positions only; elapsed time is checked by the caller.
	 */
	private boolean isConsideredSingleTap(MotionEvent firstDown, MotionEvent firstUp) {
		boolean isConsidered = false;

		int deltaX = (int) firstDown.getX() - (int) firstUp.getX();
		int deltaY = (int) firstDown.getY() - (int) firstUp.getY();
		isConsidered = (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);

		return isConsidered;
	}


}
