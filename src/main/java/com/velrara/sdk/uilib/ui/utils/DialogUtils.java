/*
 * Shows alert dialogs through one static AlertDialog that is reused across calls. It is rebuilt
 * only when the context changes or, for custom views, when the view changes. Each public show
 * method first configures the shared dialog through one of two createDialog overloads, which set
 * the title, the message or view, and the buttons. It then shows the dialog if it is not already
 * showing. Button clicks call the given DialogEventListener with the caller's eventId when that
 * listener is not null. Every path sets the dialog as not cancelable, so the back key does not
 * close it.
 */
package com.velrara.sdk.uilib.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;

import com.synerel.sdk.base.utils.StringUtils;
import com.velrara.sdk.uilib.R;
import com.velrara.sdk.uilib.ui.DialogEventListener;

public class DialogUtils {

    /**
     * One dialog serves every show call. Calling again while it is showing updates its title,
     * message and buttons in place instead of opening a second dialog.
     */
    private static AlertDialog alert;

    /** Context the shared dialog was built with; a different context builds a new dialog. */
    private static Context alertContext;

    /** Custom view the shared dialog was built with; a built dialog cannot take a new one. */
    private static View alertView;

    /**
     * show dialog
     *
     * @param positiveButtomText positiveButtom
     * @param negativeButtomText negativeButtom
     * @param neutralButtomText
     */
    public static void showCustomButtonDialog(Context context, String title, String message, String positiveButtomText,
            String negativeButtomText, String neutralButtomText, final int eventId,
            final DialogEventListener mDialogEventListener) {
        // Configuration has to come before the isShowing check, because createDialog may replace
        // alert with a new dialog that has not been shown yet.
        createDialog(context, title, message, null, positiveButtomText, negativeButtomText, neutralButtomText, eventId,
                mDialogEventListener);
        // A dialog already on screen is not shown again; it simply displays the new contents.
        if (!alert.isShowing()) {
            alert.show();
        }

    }


    /**
     * show dialog with icon
     *
     * @param icon               setIcon icon
     * @param positiveButtomText positiveButtom
     * @param negativeButtomText negativeButtom
     * @param neutralButtomText  neutralButtom
     */
    public static void showIconDialog(Context context, String title, String message, Drawable icon,
            String positiveButtomText, String negativeButtomText, String neutralButtomText, final int eventId,
            final DialogEventListener mDialogEventListener) {
        createDialog(context, title, message, icon, positiveButtomText, negativeButtomText, neutralButtomText, eventId,
                mDialogEventListener);
        if (!alert.isShowing()) {
            alert.show();
        }
    }


    /**
     * show default dialog
     */
    public static void showDefaultDialog(Context context, String title, String message, final int eventId,
            final DialogEventListener mDialogEventListener) {
        // Uses the library's default positive and negative labels with no neutral text, so
        // createDialog's else branch clears any neutral button left from an earlier call.
        createDialog(context, title, message, null, context.getString(R.string.dialog_positive),
                context.getString(R.string.dialog_negative), null, eventId, mDialogEventListener);
        if (!alert.isShowing()) {
            alert.show();
        }
    }


    /**
     * show custom View dialog
     *
     * @param customView         customView
     * @param positiveButtomText positiveButtom
     * @param negativeButtomText negativeButtom
     * @param neutralButtomText  neutralButtom
     */
    public static void showCustomDialog(Context context, String title, View customView,
            String positiveButtomText, String negativeButtomText, String neutralButtomText, final int eventId,
            final DialogEventListener mDialogEventListener) {
        // This resolves to the View overload of createDialog, which uses a different theme and
        // rebuilds whenever customView is a different object.
        createDialog(context, title, customView, positiveButtomText, negativeButtomText, neutralButtomText, eventId,
                mDialogEventListener);
        if (!alert.isShowing()) {
            alert.show();
        }
    }


    private static void createDialog(Context context, String title, String message, Drawable icon,
            String positiveButtomText, String negativeButtomText, String neutralButtomText, final int eventId,
            final DialogEventListener mDialogEventListener) {
        // Contexts are compared by identity. The same context reuses the dialog, and any other
        // context builds a fresh one themed with AppDialogTheme. A newly built dialog has no
        // custom view, so alertView is reset to null; a later custom-view call with a non-null
        // view then sees a mismatch and rebuilds.
        if (alert == null || alertContext != context) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppDialogTheme);
            alert = new AlertDialog.Builder(contextThemeWrapper).create();
            alertContext = context;
            alertView = null;
        }

        // A null icon leaves whatever icon the reused dialog already has.
        if (icon != null) {
            alert.setIcon(icon);
        }
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(message);

        // Each button is set only for non-empty text. Positive and negative buttons are never
        // removed, so one from an earlier call stays, with its old eventId and listener, when this
        // call passes empty text. An empty neutral text clears the neutral button's listener.
        if (!StringUtils.isEmpty(positiveButtomText)) {
            // Each call attaches a new callback that captures this call's eventId and listener,
            // replacing the callback from an earlier call on the same button.
            alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onPositiveClick(eventId);
                    }
                }
            });
        }
        if (!StringUtils.isEmpty(negativeButtomText)) {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onNegativeClick(eventId);
                    }
                }
            });
        }
        if (!StringUtils.isEmpty(neutralButtomText)) {
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onNeutralClick(eventId);
                    }
                }
            });
        } else {
            // Only the message overload clears the neutral button here. The View overload leaves
            // an earlier neutral button in place when its text is empty.
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, null, (DialogInterface.OnClickListener) null);
        }


    }

    private static void createDialog(Context context, String title, View customView,
            String positiveButtomText, String negativeButtomText, String neutralButtomText, final int eventId,
            final DialogEventListener mDialogEventListener) {

        // The view is compared by identity, so passing a new View instance with the same content
        // still rebuilds the dialog.
        if (alert == null || alertContext != context || alertView != customView) {
            // The old dialog is dismissed only when it belongs to the same context. A dialog on
            // another context is left as it is and simply dropped from the static fields.
            if (alert != null && alertContext == context && alert.isShowing()) {
                alert.dismiss();
            }
            // Custom-view dialogs use the AppCompat light alert theme rather than the
            // AppDialogTheme used for message dialogs.
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
                    R.style.Theme_AppCompat_Light_Dialog_Alert);
            alert = new AlertDialog.Builder(contextThemeWrapper).create();
            alertContext = context;
            alertView = customView;
        }

        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setView(customView);
        if (!StringUtils.isEmpty(positiveButtomText)) {
            alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onPositiveClick(eventId);
                    }
                }
            });
        }
        if (!StringUtils.isEmpty(negativeButtomText)) {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onNegativeClick(eventId);
                    }
                }
            });
        }
        // With empty neutral text nothing happens here, so on a reused dialog a neutral button
        // from an earlier call remains, with its old eventId.
        if (!StringUtils.isEmpty(neutralButtomText)) {
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtomText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onNeutralClick(eventId);
                    }
                }
            });
        }

    }

}
