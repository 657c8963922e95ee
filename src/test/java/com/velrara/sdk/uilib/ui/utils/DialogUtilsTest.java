/*
 * Checks that DialogUtils dialogs send button clicks only to the listener they were shown with. A
 * custom three-button dialog is answered with its negative button, and then a default dialog is
 * shown. A later click on the first dialog's neutral button must not reach any listener.
 */
package com.velrara.sdk.uilib.ui.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.velrara.sdk.uilib.ui.DialogEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final List<String> clicks = new ArrayList<>();

    /**
     * Each listener appends its name, the button kind and the event id to clicks in call order, so
     * one string comparison checks both which listener fired and in what order.
     */
    private DialogEventListener listener(final String name) {
        return new DialogEventListener() {
            public void onPositiveClick(int eventId) {
                clicks.add(name + " positive " + eventId);
            }

            public void onNegativeClick(int eventId) {
                clicks.add(name + " negative " + eventId);
            }

            public void onNeutralClick(int eventId) {
                clicks.add(name + " neutral " + eventId);
            }
        };
    }

    @Test
    public void aDefaultDialogAfterOneWithANeutralButtonDoesNotFireTheEarlierNeutralEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showCustomButtonDialog(activity, "更新", "有新版本", "更新", "取消", "稍后", 1, listener("update"));
        // The cast assumes DialogUtils builds a support-library AlertDialog, and getLatestDialog
        // returns the one just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread before the next dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();

        DialogUtils.showDefaultDialog(activity, "删除", "删除这个地址？", 2, listener("delete"));
        // dialog still refers to the first dialog, so this clicks its neutral button after the
        // second dialog is up.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[update negative 1]", clicks.toString());
    }
}
