package com.syradex.jalsalia.activity;

import static com.syradex.jalsalia.session.ui.activity.LoginActivityTest.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.http.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShowImagePageTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** A long press on the shown picture offers to save it, and the picture lands among the pictures. */
    @Test
    public void longPressSavesTheShownPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImagePage.class)
                .putExtra("image", StubServer.ensureStarted() + "/img/brand-7.png");
        ShowImagePage page = Robolectric.buildActivity(ShowImagePage.class, intent).setup().get();
        ImageView image = (ImageView) page.findViewById(R.id.imageBtn);
        await(() -> image.getDrawable() != ImageLoader.defaultDrawable);
        image.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NullPointerException toastWithoutText) {
            // the "saved" toast: ToastUtils hands Toast.makeText a null text with a view of its
            // own, which a device takes and Robolectric's Toast doesn't
        }
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeiZheKou_IMAGE/brand-7.png");
        assertTrue(saved.length() > 0);
    }
}
