/*
 * Image view that acts as a two-sided card: it rotates about its centre on the Y axis and switches
 * the image level at the halfway point. setFilp keeps the shown rotation within -90 to 90 and
 * picks level 1 or 2 from which half the angle is in and from the isFilp flag, so levels 1 and 2
 * of the image supply the two faces.
 */
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlipImageView extends ImageView {

    private float mRotation;
    /**
     * Level last set, so setImageLevel is called only when the face actually changes.
     */
    private int mCurrntLevel = 1;
    private boolean isFilp;
    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
    }

    /**
     * With isFilp false, 120 degrees selects level 2 and rotates the view to -60, showing the back
     * face tilting toward flat; getMyRotationY still returns 120.
     */
    public void setFilp(float rotation) {
        mRotation = rotation;
        if (rotation <= 90) {
            int level = isFilp ? 2 : 1;
            if (level != mCurrntLevel) {
                setImageLevel(level);
                mCurrntLevel = level;
            }
            setRotationY(rotation);
        } else {
            int level = isFilp ? 1 : 2;
            if (level != mCurrntLevel) {
                setImageLevel(level);
                mCurrntLevel = level;
            }
            setRotationY(rotation + (-180));
        }
    }

    public float getMyRotationY() {
        return mRotation;
    }

    public void setIsFilp(boolean isFilp) {
        this.isFilp = isFilp;
    }

    public boolean isFilp() {
        return isFilp;
    }


}
