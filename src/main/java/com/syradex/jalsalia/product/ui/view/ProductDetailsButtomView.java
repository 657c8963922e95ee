/*
 * Bottom bar with one add-to-cart button. setButtonStatus sets its label and whether it is
 * enabled. A click is passed to the listener stored in the base class. The animation hooks and
 * updateViewData do nothing, and getAnimationEndView returns null.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.syradex.jalsalia.R;

public class ProductDetailsButtomView extends BaseProductDetailsButtomView implements View.OnClickListener {

    /**
     * setButtonStatus compares against these non-final values, not against the base class STATUS_
     * constants.
     */
    public static int SALA_ON = 0;
    public static int SALA_OUT = 1;
    public static int SALA_OFF = 2;
    public static int SALA_WILL = 3;


    private Button mAddCartBtn;

    private Context mContext;

    public ProductDetailsButtomView(final Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailsButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailsButtomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        mContext = context;

        inflate(mContext, R.layout.product_details_cart_view, this);

        mAddCartBtn = (Button) findViewById(R.id.btn_add_cart);

        mAddCartBtn.setOnClickListener(this);

    }

    /**
     * Returns null, so callers that animate toward this view get no target.
     */
    @Override
    public View getAnimationEndView() {
        return null;
    }

    @Override
    public void setButtonStatus(int status, final String msg) {
        // SALA_OUT and SALA_OFF disable the button. Any other value, including SALA_ON and
        // SALA_WILL, enables it. msg becomes the label in every case.
        if (status == SALA_OUT) {
            mAddCartBtn.setEnabled(false);
            mAddCartBtn.setText(msg);
        } else if (status == SALA_OFF) {
            mAddCartBtn.setEnabled(false);
            mAddCartBtn.setText(msg);
        } else {
            mAddCartBtn.setEnabled(true);
            mAddCartBtn.setText(msg);
        }
    }

    @Override
    public void updateViewData() {

    }

    @Override
    public void doStartAnimation() {
    }

    @Override
    public void doEndAnimation() {
    }

    @Override
    public void onClick(View view) {
        // Nothing happens on a click unless a listener has been set.
        if (view.getId() == R.id.btn_add_cart && mViewListener != null){
            mViewListener.buttonClicked();
        }

    }
}
