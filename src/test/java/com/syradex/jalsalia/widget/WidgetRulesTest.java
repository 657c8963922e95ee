/*
 * Robolectric tests of two custom widgets, driven by synthetic touch events. For WheelView, a drag
 * must settle on the nearest whole item and stop at the first and last items, with one
 * scroll-finished report per drag and change reports that end on the settled item. For MySideBar,
 * the listener must hear the index of the letter under the finger only when that index changes and
 * only while the finger is inside the bar.
 */
package com.syradex.jalsalia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syradex.jalsalia.widget.Wheel.ArrayWheelAdapter;
import com.syradex.jalsalia.widget.Wheel.OnWheelChangedListener;
import com.syradex.jalsalia.widget.Wheel.OnWheelScrollListener;
import com.syradex.jalsalia.widget.Wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends a down event, four evenly spaced moves and an up event along one vertical line, 1000
     * ms apart, so from 200 to 100 the moves land at 175, 150, 125 and 100. The long gaps keep the
     * release speed low. idleFor then moves the main looper's clock 3 seconds ahead so animations
     * the view posted run to their end before the caller asserts.
     */
    private static void drag(View view, float x, float fromY, float toY) {
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            t += 1000;
            // Every event in one gesture carries the same down time, 1000, while the event time
            // advances.
            view.dispatchTouchEvent(MotionEvent.obtain(1000, t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(1000, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void wheelSettlesOnTheNearestItemAndStopsAtItsEnds() {
        // The birthday and city pickers read getCurrentItem() once the wheel reports it stopped.
        String[] items = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        WheelView wheel = new WheelView(context);
        new FrameLayout(context).addView(wheel);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
        final List<Integer> changes = new ArrayList<Integer>();
        // A one-element array lets the anonymous listener count, since a captured local must stay
        // effectively final.
        final int[] finished = {0};
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
            }

            public void onScrollingFinished(WheelView w) {
                finished[0]++;
            }
        });
        // The width is fixed at 300 and the height is left unspecified, so the wheel picks its own
        // height. The next line assumes that height shows five items.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        float itemHeight = wheel.getMeasuredHeight() / 5f;
        assertTrue(itemHeight > 0);

        // Starting on item 0, dragging up 2.3 item heights leaves 0.3 of an item, less than half,
        // so the wheel settles on item 2.
        drag(wheel, 150, 200, 200 - 2.3f * itemHeight);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(1, finished[0]);
        assertEquals(2, (int) changes.get(changes.size() - 1));

        // From item 2, a drag of 1.7 items leaves 0.7, more than half, so it rounds up two more to
        // item 4.
        drag(wheel, 150, 200, 200 - 1.7f * itemHeight);
        assertEquals(4, wheel.getCurrentItem());

        // Dragging down 12 items from item 4 would run past the top, so the wheel stops at item 0.
        // Three drags give three finished reports.
        drag(wheel, 150, 0, 12 * itemHeight);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(3, finished[0]);
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFinger() {
        MySideBar bar = new MySideBar(context);
        bar.setTitles(new String[]{"A", "B", "C", "D"});
        // The bar is laid out 400 px tall for four titles, so each letter gets 100 px: y 250 and
        // 260 both fall in index 2, and y 399 falls in index 3.
        bar.layout(0, 0, 40, 400);
        final List<Integer> touched = new ArrayList<Integer>();
        bar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(int index) {
                touched.add(index);
            }
        });
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 250, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 260, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 399, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 20, 900, 0));
        // Index 2 appears once even though two events landed on it, and y 900, below the bar, adds
        // nothing.
        assertEquals("[2, 3]", touched.toString());
    }
}
