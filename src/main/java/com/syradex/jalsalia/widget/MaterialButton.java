/*
 * Draws a filled circle behind the button's own content on each press, starting near the touch
 * point and growing while its centre glides to the middle of the button. onTouchEvent records the
 * press point and calls startAnimator. startAnimator sizes the circle from the button's sides and
 * runs four ObjectAnimators together. The animators write radius, centre and paint colour through
 * the Property objects below. onDraw then paints that circle before the normal button drawing.
 */
package com.syradex.jalsalia.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.syradex.jalsalia.R;

public class MaterialButton extends Button{


    //背景画笔
    private Paint backgroundPaint=new Paint();

    //绘制半径
    private float radius;

    //触摸点x
    private float pointX;
    //触摸点y
    private float pointY;

    /**
     * Fill colour for the circle, read from R.color.com_d1 in init and handed to the colour
     * animator on every press.
     */
    private int mColor;

    /**
     * Base duration in milliseconds; startAnimator cuts it to 65% when the start radius has to be
     * capped.
     */
    private final int ANIMATION_TIME=400;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mColor = context.getResources().getColor(R.color.com_d1);

    }

    /**
     * 半径
     */
    private Property<MaterialButton,Float> mRaduisProperty=new Property<MaterialButton, Float>(Float.class,"raduis") {
        @Override
        public void set(MaterialButton object, Float value) {
            // Only this setter invalidates, so the centre and colour properties become visible
            // because they run in the same AnimatorSet as the radius.
            object.radius=value;
            //每次半径发生改变时进行重绘，保证动画的流畅性
            invalidate();
        }

        @Override
        public Float get(MaterialButton object) {
            return object.radius;
        }
    };

    /**
     * 背景颜色值
     */
    private Property<MaterialButton,Integer> mBackgroundProperty=new Property<MaterialButton,Integer>(Integer.class,"bg_color") {
        @Override
        public void set(MaterialButton object, Integer value) {
            object.backgroundPaint.setColor(value);
        }

        @Override
        public Integer get(MaterialButton object) {
            return object.backgroundPaint.getColor();
        }
    };

    /**
     * 触摸点x
     */
    private Property<MaterialButton,Float> mPointPropertX=new Property<MaterialButton, Float>(Float.class,"pointX") {
        @Override
        public void set(MaterialButton object, Float value) {
            object.pointX=value;
        }

        @Override
        public Float get(MaterialButton object) {
            return object.pointX;
        }
    };

    /**
     * 触摸点y
     */
    private Property<MaterialButton,Float> mPointPropertY=new Property<MaterialButton, Float>(Float.class,"pointY") {
        @Override
        public void set(MaterialButton object, Float value) {
            object.pointY=value;
        }

        @Override
        public Float get(MaterialButton object) {
            return object.pointY;
        }
    };

    /**
     * 绘制背景的动画
     */
    private void startAnimator(){
        //得到按钮的最大边长
        int max, normal;
        // normal ends up as the shorter side and max as the longer; a 300×100 button gives normal
        // 100 and max 300.
        if (getHeight() < getWidth()) {
            normal = getHeight();
            max = getWidth();
        } else {
            normal = getWidth();
            max = getHeight();
        }

        //开始圆的半径值
        float startRaduis = normal / 2 > pointY ? normal - pointY : pointY;
        //测试得到这个值是可以完全覆盖按钮的
        startRaduis*=1.15f;

        //结束圆的半径值，设置为最大边长的0.8，保证按钮内部一定覆盖
        float endRaduis=max*0.8f/2;

        // With a 300×100 button pressed at y 20: normal/2 is 50 > 20, so the start is 80, times
        // 1.15 is 92, and the end is 120. Nothing is capped, so the y move lasts 400×0.3 = 120 ms.
        long time=ANIMATION_TIME;
        float durationFactor=0.3f;

        //测试得到的极限倍数
        if(startRaduis>endRaduis){
            // A 100×100 button pressed at y 10 starts at 103.5 with an end of 40, so it lands
            // here. Start becomes 24, end 32, time 260 ms, and the y move then uses the full time.
            startRaduis=endRaduis*0.6f;
            endRaduis*=0.8f;
            time=(long) (time*0.65);
            durationFactor=1f;
        }

        // The target centre uses integer halves of the current size, so the circle always settles
        // on the button's middle whatever the press point.
        ObjectAnimator pointXAnimator=ObjectAnimator.ofFloat(this,mPointPropertX,pointX,getWidth()/2);
        pointXAnimator.setDuration(time);

        ObjectAnimator pointYAnimator=ObjectAnimator.ofFloat(this,mPointPropertY,pointY,getHeight()/2);
        pointYAnimator.setDuration((long) (time * durationFactor));

        ObjectAnimator raduisAnimator=ObjectAnimator.ofFloat(this,mRaduisProperty,startRaduis,endRaduis);
        raduisAnimator.setDuration(time);

        // From and to are both mColor, so every frame sets the paint to that colour.
        ObjectAnimator backgroudAnimator=ObjectAnimator.ofObject(this,mBackgroundProperty,new ArgbEvaluator(),mColor,mColor);
        backgroudAnimator.setDuration(time);

        AnimatorSet set=new AnimatorSet();
        set.playTogether(pointXAnimator, pointYAnimator, raduisAnimator, backgroudAnimator);
        // Set on the AnimatorSet, so it replaces the timing curve of all four children.
        set.setInterpolator(new DecelerateInterpolator(2.8f));
        set.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press starts the effect; every event still goes to Button, so click handling is
        // unchanged.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            pointX=event.getX();
            pointY=event.getY();
            startAnimator();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Drawn before super.onDraw so the text and the rest of the button render on top; before
        // the first press the radius is 0.
        canvas.drawCircle(pointX, pointY, radius, backgroundPaint);
        canvas.restore();
        super.onDraw(canvas);
    }
}
