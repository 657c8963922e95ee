/*
 * Draws a row of dot indicators for a ScrollLayout's screens and redraws them from scratch
 * whenever the bound layout reports a screen change. Dots are shown in windows of six. The current
 * window's dots appear with the current screen in black. One extra gray dot is added before the
 * window when an earlier window exists, and one after it when a later window exists. The screen
 * count is read only once, in bindScrollViewGroup, so the layout must already hold its children
 * when that method is called.
 */
package com.syradex.jalsalia.near.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syradex.jalsalia.R;

public class PageControlView extends LinearLayout {
    private Context context;
    private int count;

    public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
        this.count = scrollViewGroup.getChildCount();
        // Draws the dots for the starting screen at once, so they do not wait for the first change
        // event.
        generatePageControl(scrollViewGroup.getCurrentScreenIndex());
        scrollViewGroup
                .setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

                    @Override
                    public void onScreenChange(int currentIndex) {
                        generatePageControl(currentIndex);
                    }
                });

    }

    public PageControlView(Context context) {
        super(context);
        this.context = context;
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void generatePageControl(int currentIndex) {
        this.removeAllViews();
        int pageNum = 6;
        int pageNo = currentIndex + 1;
        int pageSum = count;

        // With one screen or none, the view is left empty.
        if (pageSum > 1) {
            // currentNum becomes the zero-based first screen of the window that holds pageNo.
            // Example: currentIndex 7 gives pageNo 8; 8 % 6 is not 0, so 8 / 6 = 1, giving a start
            // of 6. The leading gray dot appears because 8 > 6, dots 7 through 12 follow with dot
            // 8 in black, and with 14 screens a trailing gray dot is added because 14 > 12. For
            // pageNo 6, 6 % 6 == 0, so the window starts at 0.
            int currentNum = pageNo % pageNum == 0 ? pageNo / pageNum - 1
                    : pageNo / pageNum;
            currentNum = currentNum * pageNum;
            if (currentNum < 0) {
                currentNum = 0;
            }
            if (pageNo > pageNum) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.near_gray_ball);
                addView(imageView);
            }
            for (int i = 0; i < pageNum
                    && currentNum + i + 1 <= pageSum && pageSum >= 2; i++) {
                ImageView imageView = new ImageView(context);
                if (currentNum + i + 1 == pageNo) {
                    imageView.setImageResource(R.drawable.near_black_ball);
                } else {
                    imageView.setImageResource(R.drawable.near_gray_ball);
                }
                imageView.setPadding(6, 0, 0, 0);
                addView(imageView);
            }
            if (pageSum > currentNum + pageNum) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.near_gray_ball);
                imageView.setPadding(6, 0, 0, 0);
                addView(imageView);
            }

        }
    }
}
