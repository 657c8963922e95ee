/*
 * Picker wheel that draws the adapter's items stacked around the current item, shifted by a pixel
 * offset. Drags come through the gesture detector. Flings and animated moves come from a Scroller
 * stepped every 10 ms on the main looper. All of them feed doScroll, which turns each whole item
 * height of offset into a change of currentItem. When a fling or animation ends, or the finger
 * lifts without a fling, justify animates to the nearest whole item and then reports the end of
 * scrolling. The item height is measured once from item 0 and cached until the adapter changes.
 */
package com.syradex.jalsalia.widget.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows five items of its adapter around the current one, scrolls by drag
 * and fling, and always settles on a whole item. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Number of rows drawn on each side of the centre: 5 / 2 + 1 = 3, one more than the two
     * visible, so partly scrolled rows at the edges are drawn too.
     */
    private static final int HALF = VISIBLE_ITEMS / 2 + 1;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * One recycled view per drawn row, seven in all, passed back to the adapter as convertView in
     * onDraw.
     */
    private final View[] itemViews = new View[2 * HALF + 1];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private int itemHeight;
    /**
     * Pixel shift of the items from their rest position; positive moves them down, toward earlier
     * items. doScroll converts whole item heights into currentItem changes and keeps only the
     * remainder here.
     */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * Scroller Y already applied, so each step passes only the difference to doScroll.
     */
    private int lastScrollY;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each step applies the Scroller's movement since the last step and reposts itself
            // after 10 ms. When the Scroller finishes, justify snaps to a whole item, which may
            // start one more short scroll.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                handler.postDelayed(this, 10);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int h = getItemHeight();
                int count = viewAdapter.getItemsCount();
                // Fling bounds in scroll pixels. In a non-cyclic wheel, maxY is the distance that
                // brings item 0 to the centre and minY the distance to the last item: currentItem
                // 3, h 40, offset 0 and 10 items give maxY 120 and minY -240. A cyclic wheel gets
                // a huge symmetric range instead.
                int maxY = cyclic ? 0x3FFFFFFF : currentItem * h - scrollingOffset;
                int minY = cyclic ? -maxY : -(count - 1 - currentItem) * h - scrollingOffset;
                startScrolling();
                // Every fling or startScroll starts from Y 0, so lastScrollY is reset before each
                // one.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, minY, maxY);
                handler.post(scrollStep);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: -1 with 10
        // items becomes 9.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && getItemHeight() > 0) {
            int items = index - currentItem;
            if (cyclic) {
                // Steps needed going the other way round the cycle. From 1 to 9 with 10 items this
                // is 1 + 10 - 9 = 2 instead of 8, and the sign is flipped so the wheel moves
                // backward past item 0.
                int around = Math.min(index, currentItem) + count - Math.max(index, currentItem);
                if (around < Math.abs(items)) {
                    items = items < 0 ? around : -around;
                }
            }
            startScrolling();
            lastScrollY = 0;
            // Moving to a later item shifts the items up, so the distance is negative items times
            // the height. Subtracting scrollingOffset absorbs any partial offset, so the scroll
            // ends aligned.
            scroller.startScroll(0, 0, 0, -items * getItemHeight() - scrollingOffset, 400);
            handler.post(scrollStep);
        } else {
            // The direct path resets the offset; doScroll relies on this and restores its own
            // remainder after the call.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            // Listeners are called on every change, including each item passed during a drag or
            // fling.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        // Measured lazily from item 0 with an unspecified size. It stays 0 while the adapter is
        // null or empty, and onDraw and doScroll treat 0 as nothing to do.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        return itemHeight;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels (positive = down); each whole item passed changes the
     * current item.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = viewAdapter.getItemsCount();
        // Integer division truncates toward zero, so shift counts the whole items passed in either
        // direction. An offset of 95 with h 40 gives a shift of 2, and the current item moves back
        // by 2.
        int shift = scrollingOffset / h;
        int pos = currentItem - shift;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            // At the ends of a non-cyclic wheel, shift is limited to the items actually available.
            // The leftover offset is then capped at half an item of overscroll.
            shift = currentItem;
            pos = 0;
        } else if (pos >= count) {
            shift = currentItem - count + 1;
            pos = count - 1;
        }
        // setCurrentItem zeroes scrollingOffset, so the offset is saved here and only the
        // remainder is restored: 95 - 2 * 40 leaves 15 pixels.
        int offset = scrollingOffset;
        setCurrentItem(pos, false);
        scrollingOffset = offset - shift * h;
        if (!cyclic) {
            if (pos == 0) {
                scrollingOffset = Math.min(scrollingOffset, h / 2);
            }
            if (pos == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -h / 2);
            }
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest whole item, or ends the scrolling when already there.
     */
    private void justify() {
        int h = getItemHeight();
        int offset = scrollingOffset;
        int delta = -offset;
        // Snaps on to the neighbouring item when more than half of it has been passed and that
        // neighbour exists; otherwise snaps back to rest. With h 40, an offset of 25 gives delta
        // 15 and lands on the previous item, while an offset of 15 gives delta -15.
        if (Math.abs(offset) > h / 2 && (cyclic || (offset > 0 ? currentItem > 0 : currentItem < viewAdapter.getItemsCount() - 1))) {
            delta = offset > 0 ? h - offset : -h - offset;
        }
        if (delta != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, delta, 300);
            handler.post(scrollStep);
        } else if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling or snap so the finger takes over. It also keeps
            // the parents from intercepting the drag.
            scroller.forceFinished(true);
            handler.removeCallbacks(scrollStep);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The current item's own width is used only when the width is unspecified. The height is
        // always five items, resolved against the parent's limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getItemHeight() > 0) {
            View item = viewAdapter.getItem(currentItem, null);
            item.measure(widthMeasureSpec, heightMeasureSpec);
            width = item.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(VISIBLE_ITEMS * getItemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int width = getWidth();
        // Top of the centre row; row i is drawn at top + i * h plus the scroll offset.
        int top = getHeight() / 2 - h / 2;
        for (int i = -HALF; i <= HALF; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View item = viewAdapter.getItem(index, itemViews[i + HALF]);
            itemViews[i + HALF] = item;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            canvas.save();
            canvas.translate(0, top + i * h + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // The divider lines frame the selected row, and the two fades cover the rows above and
        // below it.
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + h, width, top + h, linePaint);
        topShadow.setBounds(0, 0, width, top);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, top + h, width, getHeight());
        bottomShadow.draw(canvas);
    }
}
