/*
 * Stores the title, text and gravity, the button texts and listeners, and the cancel settings in
 * fields; build then turns them into a new Dialog with a vertical layout built in code. Buttons
 * are kept by slot 0, 1 and 2, mapped to BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE,
 * which is the which value each listener receives. Setters may be called in any order and
 * repeated; the last value wins. Each call to build gives a separate dialog, and those dialogs
 * share the same listeners.
 */
package com.synerel.sdk.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a dialog with an optional title, a text and up to three buttons (left, middle, right).
 * A button whose text is null is left out. A click calls the button's listener and then closes
 * the dialog, unless a CustomDialogOnClickListener's triggerDismiss answers false.
 */
public class CustomDialogBuilder {

    private final Context mContext;
    private String mTitle;
    private String mText;
    /**
     * Centred by default; text(String) resets it to centre, so use text(String, int) for any other
     * alignment.
     */
    private int mTextGravity = Gravity.CENTER;
    /**
     * Index 0 is left, 1 middle, 2 right; a null entry means that button is left out.
     */
    private final String[] mBtnTexts = new String[3];
    private final DialogInterface.OnClickListener[] mBtnListeners = new DialogInterface.OnClickListener[3];
    /**
     * Parallel to mBtnTexts: slot i reports BUTTON_WHICH[i] to its listener, so the right button
     * passes BUTTON_POSITIVE.
     */
    private static final int[] BUTTON_WHICH = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_POSITIVE};
    private boolean mCancelable = true;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public CustomDialogBuilder(Context context) {
        mContext = context;
    }

    public CustomDialogBuilder title(int resId) {
        // The string is resolved at once, so mContext must be able to load resources when this is
        // called.
        mTitle = mContext.getString(resId);
        return this;
    }

    public CustomDialogBuilder text(String text) {
        // Resets the gravity to centre even if another gravity was set before.
        return text(text, Gravity.CENTER);
    }

    public CustomDialogBuilder text(int resId) {
        return text(mContext.getString(resId));
    }

    public CustomDialogBuilder text(int resId, int gravity) {
        return text(mContext.getString(resId), gravity);
    }

    public CustomDialogBuilder text(String text, int gravity) {
        mText = text;
        mTextGravity = gravity;
        return this;
    }

    public CustomDialogBuilder leftBtn(String text, DialogInterface.OnClickListener listener) {
        return button(0, text, listener);
    }

    public CustomDialogBuilder leftBtn(int resId, DialogInterface.OnClickListener listener) {
        return button(0, mContext.getString(resId), listener);
    }

    public CustomDialogBuilder midBtn(int resId, DialogInterface.OnClickListener listener) {
        return button(1, mContext.getString(resId), listener);
    }

    public CustomDialogBuilder rightBtn(String text, DialogInterface.OnClickListener listener) {
        return button(2, text, listener);
    }

    public CustomDialogBuilder rightBtn(int resId, DialogInterface.OnClickListener listener) {
        return button(2, mContext.getString(resId), listener);
    }

    /**
     * Null text clears any button set earlier in that slot; a null listener keeps the button,
     * which then only closes the dialog.
     */
    private CustomDialogBuilder button(int index, String text, DialogInterface.OnClickListener listener) {
        mBtnTexts[index] = text;
        mBtnListeners[index] = listener;
        return this;
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public Dialog build() {
        // The dialog is not shown here; the caller shows it.
        final Dialog dialog = new Dialog(mContext);
        // The window's own title is turned off because the title is drawn as a TextView inside the
        // layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels: density 2.0 gives 32 and 1.5 gives 24; the cast truncates, so 1.33
        // gives 21.28 and then 21.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // With no title, no view is added and the text sits at the top.
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (mText != null) {
            TextView text = new TextView(mContext);
            text.setText(mText);
            text.setGravity(mTextGravity);
            // Vertical padding only, which separates the text from the title above and the buttons
            // below.
            text.setPadding(0, pad, 0, pad);
            root.addView(text);
        }
        // The button row is added even when no button text is set. Such a dialog can then only be
        // cancelled, and cannot be closed by the user at all if setCancelable(false) was used.
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (mBtnTexts[i] == null) {
                continue;
            }
            // Copied into finals so each click handler keeps its own slot's values; later calls on
            // the builder do not change a dialog that is already built.
            final int which = BUTTON_WHICH[i];
            final DialogInterface.OnClickListener listener = mBtnListeners[i];
            Button button = new Button(mContext);
            button.setText(mBtnTexts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener runs before the dismiss check, so it sees the dialog still
                        // showing.
                        listener.onClick(dialog, which);
                    }
                    // A null or plain listener always dismisses the dialog; a
                    // CustomDialogOnClickListener whose triggerDismiss returns false keeps it
                    // open.
                    if (!(listener instanceof CustomDialogOnClickListener)
                            || ((CustomDialogOnClickListener) listener).triggerDismiss(dialog)) {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally: two buttons take half each, three take
            // a third each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        // Controls whether the back key and an outside touch can cancel the dialog.
        dialog.setCancelable(mCancelable);
        // Runs only on cancel; a button click calls dismiss, which does not trigger this listener.
        dialog.setOnCancelListener(mOnCancelListener);
        return dialog;
    }
}
