/*
 * Dims everything outside a centred square whose side is three fifths of the shorter view edge.
 * When hint text is set, it is drawn centred below the square. setScanString and drawViewfinder
 * only request a redraw.
 */
package com.fenletro.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame drawn over the camera preview, with its hint text below it. */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String scanString;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanString(String scanString) {
		this.scanString = scanString;
		invalidate();
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// On a 1080 × 1920 view, side is 648 and the square spans 216..864 across and 636..1284
		// down.
		int width = getWidth(), height = getHeight(), side = Math.min(width, height) * 3 / 5;
		Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		if (scanString != null) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(14 * getResources().getDisplayMetrics().density);
			paint.setTextAlign(Paint.Align.CENTER);
			// The baseline sits two text sizes below the square's bottom edge, for example 56 px
			// at density 2.
			canvas.drawText(scanString, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
		}
	}
}
