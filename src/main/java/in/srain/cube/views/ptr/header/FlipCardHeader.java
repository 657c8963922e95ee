/*
 * Pull-to-refresh header that flips a row of six FlipImageView cards and shows a status title,
 * driven by PtrFrameLayout through the PtrUIHandler callbacks. While the user pulls,
 * onUIPositionChange maps pull depth to a progress from 0 to 100, and setFlip turns that into one
 * card mid-flip, with earlier cards flipped and later cards flat. When refreshing begins, autoPlay
 * animates progress from 0 to 100 over one second and repeats while isAuto is true.
 * onUIRefreshComplete clears isAuto so the loop stops after the current pass, and onUIReset
 * returns every card to its front face.
 */
package in.srain.cube.views.ptr.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;

public class FlipCardHeader extends LinearLayout implements PtrUIHandler {
    private boolean isAuto;

    private static String TAG = FlipCardHeader.class.getName();
    /**
     * Full progress scale; each card gets MAX_PROGRESS / mSize of it.
     */
    private static float MAX_PROGRESS = 100;

    private int mSize;
    float mCurentProgress;

    FlipImageView imageView;
    ArrayList<FlipImageView> list = new ArrayList<FlipImageView>();
    private TextView mTitleTextView;

    public FlipCardHeader(Context context) {
        this(context, null);
    }

    public FlipCardHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipCardHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * List order is flip order, with index 0 flipping first; the six ids must exist in the
     * inflated layout.
     */
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.layout_header_flipcard, this);

        list.add((FlipImageView) findViewById(R.id.filp_img_view_01));
        list.add((FlipImageView) findViewById(R.id.filp_img_view_02));
        list.add((FlipImageView) findViewById(R.id.filp_img_view_03));
        list.add((FlipImageView) findViewById(R.id.filp_img_view_04));
        list.add((FlipImageView) findViewById(R.id.filp_img_view_05));
        list.add((FlipImageView) findViewById(R.id.filp_img_view_06));

        imageView = list.get(0);
        // setFlip divides by mSize, which is 6 after this method.
        mSize = list.size();

        mTitleTextView = (TextView) findViewById(R.id.filp_view_header_title);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetCard();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // isAuto is read only in onAnimationEnd, a second later, so setting it after autoPlay
        // still keeps the loop going.
        autoPlay();
        isAuto = true;
        mTitleTextView.setText(R.string.cube_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The running animation is not stopped; it finishes its one-second pass, and
        // onAnimationEnd then skips the restart.
        isAuto = false;
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final float ratioOfHeaderHeightToRefresh = frame.getRatioOfHeaderToHeightRefresh();
        float percent = ptrIndicator.getCurrentPercent();
        // Removes the extra pull when the header is taller than the refresh offset; ratio 1.2 and
        // percent 1.5 give 1.3, then capped at 1.
        if (ratioOfHeaderHeightToRefresh > 1) {
            percent = Math.max(percent - (ratioOfHeaderHeightToRefresh - 1), 0);
        }
        percent = Math.min(1, percent);
        // Only the last 35% of the pull flips cards: 0.65 or less gives 0, while 0.825 gives 0.175
        // / 0.35 = 0.5, which is progress 50.
        percent -= 0.65F;
        if (percent <= 0) {
            percent = 0;
        } else {
            percent /= 0.35F;
        }
        // Cards follow the finger only in the prepare state; during refresh, autoPlay drives
        // setFlip instead.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setFlip(MAX_PROGRESS * percent);
        }

        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Crossing the refresh offset downward restores the pull prompt, and crossing it upward
        // shows the release prompt, but only while touching in the prepare state.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    /**
     * With six cards progressPerCard is about 16.67; progress 25 gives level 1 and remainder 8.33,
     * so card 1 turns 90 degrees, card 0 is forced to 180 and cards 2 to 5 to 0. Progress 100 or
     * more pins the last card at 180.
     */
    private void setFlip(float progresss) {
        int level = 0;
        float progressPerCard = MAX_PROGRESS / mSize;
        if (progresss < MAX_PROGRESS) {
            level = (int) (progresss / progressPerCard);
            progresss = progresss - level * progressPerCard;
        } else {
            level = mSize - 1;
            progresss = progressPerCard;
        }

        // Keeps the index in range if float division makes level reach mSize just below
        // MAX_PROGRESS.
        if (level >= list.size()) {
            level = mSize - 1;
        }
        imageView = list.get(level);
        if (imageView == null) {
            return;
        }
        float ratation = progresss / progressPerCard * 180;
        imageView.setFilp(ratation);
        for (int i = 0; i < mSize; i++) {
            if (i != level) {
                FlipImageView image = list.get(i);
                if (image == null) continue;
                if (i < level) {
                    // Cards already at their target angle are left alone, so each frame only moves
                    // cards that need it.
                    if (image.getMyRotationY() < 180) {
                        image.setFilp(180);
                    }
                } else {
                    if (image.getMyRotationY() > 0) {
                        image.setFilp(0);
                    }
                }
            }
        }
    }

    private void resetCard() {
        for (FlipImageView image : list) {
            image.setIsFilp(false);
            image.setFilp(0);
        }
    }

    private void autoPlay() {
        if (list == null || list.size() <= 0) {
            return;
        }

        for (FlipImageView image : list) {
            if (image != null) {
                // Toggling isFilp swaps which level counts as the front, so a card that ended the
                // last pass at 180 keeps showing the same image when reset to 0.
                image.setIsFilp(!image.isFilp());
                image.setFilp(0);
            }
        }

        // Each animated value is passed to setFlip(float), which drives the cards.
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0, MAX_PROGRESS);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFlip((Float) animation.getAnimatedValue());
            }
        });
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAuto) {
                    autoPlay();
                }
            }
        });
        try {
            objectAnimator.start();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the release prompt only in release-to-refresh mode; in pull-to-refresh mode the title
     * is left unchanged.
     */
    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(VISIBLE);
            mTitleTextView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

}
