/*
 * Stacks a full-size ScalableImage under a centered ProgressBar, so a loading spinner shows over
 * the picture until hideProgress removes it from layout. Clicks land on the inner image and are
 * reported as clicks on this whole view.
 */
package com.syradex.jalsalia.product.custom.imgBrowser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class GalleryImage extends RelativeLayout {
	private ScalableImage img;
	private ProgressBar progress;

	public GalleryImage(Context context) {
		super(context);

		img = new ScalableImage(context);
		// Added before the progress bar, so the bar is drawn on top of the image.
		addView(img, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		progress = new ProgressBar(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(progress, params);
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
		// A null listener is ignored, leaving any earlier image listener in place.
		if (l != null) {
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the outer view, not the inner image, to the listener.
					l.onClick(GalleryImage.this);
				}
			});
		}
	}
}
