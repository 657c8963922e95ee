/*
 * A compound view that pairs an input field with a send button and runs a countdown on the button.
 * A click on the button only notifies the callback. The caller then calls startCount, which
 * disables the button and shows the remaining seconds each tick. The timer's onFinish, or a call
 * to cancleCount, makes the button clickable again. Button colours switch between a counting
 * colour and a request colour. XML attributes can set the button background and the input's
 * colours, text size and left padding.
 */
package com.velrara.sdk.uilib.widget.verifycationWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.velrara.sdk.uilib.R;

/**
 * 获取验证码，带计时器。
 */
public class VerifycationWidget extends RelativeLayout implements View.OnClickListener {
    private EditText mEditText;
    private Button mSendButton;
    public static final int STATE_COUNTING = 0;
    public static final int STATE_CLICK = 1;

    /**
     * Holds the last value passed to setState; the timer's onFinish does not update it.
     */
    private int mState;// 0:倒计时   1：点击获取验证码
    private CountDownTimer mCountTimer;// 计时器
    /**
     * True from startCount until onFinish or cancleCount, so cancel is only called on a running
     * timer.
     */
    private boolean mIsTicking;// 计时过程中为true

    private IVerifycationCallback mCallback;
    // 获取验证码的按钮的颜色
    private int mRequestTxtColor;
    // 倒计时的按钮的颜色
    private int mCountTxtColor;

    public VerifycationWidget(Context context) {
        this(context, null);
    }

    public VerifycationWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifycationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // Inflating with this as root attaches the layout as a child, and the returned view is
        // this widget.
        View view = inflate(getContext(), R.layout.layout_verification_code_view, this);
        mEditText = ViewHolderUtil.get(view, R.id.verification_code);
        mSendButton = ViewHolderUtil.get(view, R.id.send_verification_code_button);
        mSendButton.setOnClickListener(this);

        // 读取设置属性
        mCountTxtColor = getResources().getColor(R.color.verification_count_color);
        mRequestTxtColor = getResources().getColor(R.color.verification_request_color);
        if (attrs != null) {
            // Attributes are read only when attrs is non-null. Built from code, both button
            // colours keep their resource defaults.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerifycationWidget);

            // 颜色
            mCountTxtColor = typedArray.getColor(R.styleable.VerifycationWidget_btnCountColor, getResources().getColor(R.color.verification_count_color));
            mRequestTxtColor = typedArray.getColor(R.styleable.VerifycationWidget_btnCountColor, getResources().getColor(R.color.verification_request_color));
            // 背景
            Drawable drawable = typedArray.getDrawable(R.styleable.VerifycationWidget_btnBg);
            // The button's background is replaced only when the btnBg attribute is present.
            if (drawable != null) {
                mSendButton.setBackgroundDrawable(drawable);
            }

            // edittext
            int color = typedArray.getColor(R.styleable.VerifycationWidget_inputTextColor, getResources().getColor(R.color.verification_txt_color));
            mEditText.setTextColor(color);
            color = typedArray.getColor(R.styleable.VerifycationWidget_inputHintColor, getResources().getColor(R.color.verification_hint_color));
            mEditText.setHintTextColor(color);
            // 字体
            int txtSize = typedArray.getDimensionPixelSize(R.styleable.VerifycationWidget_inputTextSize, getResources().getDimensionPixelSize(R.dimen.verfication_input_txt_szie));
            // getDimensionPixelSize already gives pixels, so the PX unit stops the size from being
            // scaled a second time as sp.
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            // editText 内边距
            int txtPadding = typedArray.getDimensionPixelSize(R.styleable.VerifycationWidget_inputPadding, getResources().getDimensionPixelSize(R.dimen.verfication_input_txt_padding));
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            // Only the left padding is set; top, right and bottom become 0.
            mEditText.setPadding(txtPadding, 0, 0, 0);

            // A TypedArray must be recycled once its values have been read.
            typedArray.recycle();
        }


    }

    /**
     * 设置获取验证码按钮的文字
     */
    public void setSendButtonText(String txt) {
        mSendButton.setText(txt);
    }

    /**
     * 设置获取验证码按钮的文字（资源id）
     */
    public void setSendButtonText(int resid) {
        mSendButton.setText(resid);
    }

    /**
     * 设置获取验证码按钮的文字颜色
     */
    public void setSendButtonTextColor(int color) {
        mSendButton.setTextColor(color);
    }

    /**
     * 开始倒计时
     *
     * @param countTime 总计时(单位 ms)
     */
    public void startCount(long countTime) {
        // The timer is built only on the first call, so its total duration and one-second interval
        // come from the first countTime; later values are not used.
        if (mCountTimer == null) {
            mCountTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 59800 ms left shows 59 followed by the
                    // resend_verify_count string.
                    mSendButton.setText((millisUntilFinished / 1000) + getResources().getString(R.string.resend_verify_count));
                }

                @Override
                public void onFinish() {
                    // Restores the button directly instead of through setState, so mState still
                    // reads STATE_COUNTING afterwards.
                    mIsTicking = false;
                    mSendButton.setEnabled(true);
                    mSendButton.setTextColor(mRequestTxtColor);
                    mSendButton.setText(R.string.resend_verify);
                    if (mCallback != null) {
                        mCallback.onTickFinish();
                    }
                }
            };
        }
        // Restarting a running timer cancels it and starts again from the full duration.
        if (mIsTicking) {
            mCountTimer.cancel();
        }
        mCountTimer.start();
        // setState only disables the button and sets the counting colour; the first tick sets the
        // text.
        setState(STATE_COUNTING);
        mIsTicking = true;
    }

    /**
     * 结束倒计时
     */
    public void cancleCount() {
        if (mIsTicking && mCountTimer != null) {
            mCountTimer.cancel();
        }
        mIsTicking = false;
        // Puts the button back into its clickable look even when no timer was running.
        setState(STATE_CLICK);
    }

    /**
     * 获取验证码的点击回调
     */
    @Override
    public void onClick(View v) {
        // A click does not start the countdown; the callback must call startCount.
        if (mCallback != null) {
            mCallback.onRequestVerifiCode();
        }
    }

    /**
     * 设置获取验证码按钮的回调
     *
     * @param callback
     */
    public void setCallback(IVerifycationCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 设置当前状态
     *
     * @param state
     */
    public void setState(int state) {
        mState = state;
        // Values other than the two constants are stored but change nothing on the button.
        switch (state) {
            case STATE_CLICK:
                mSendButton.setText(R.string.resend_verify);
                mSendButton.setTextColor(mRequestTxtColor);
                mSendButton.setEnabled(true);
                break;
            case STATE_COUNTING:
                mSendButton.setEnabled(false);
                mSendButton.setTextColor(mCountTxtColor);
                break;
        }
    }
}
