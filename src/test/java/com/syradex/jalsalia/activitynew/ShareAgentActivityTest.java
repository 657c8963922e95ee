/*
 * Follows which share ShareAgentActivity keeps by reading its private static holder field through
 * reflection. It opens a panel with no sharer and waits for a holder, opens a store share for
 * brand 2001 and waits for the holder's id to become "2001", then opens a brand share whose
 * loading AsyncTasks are held back until the panel is destroyed. Once those tasks run after the
 * destroy, the holder must be null.
 */
package com.syradex.jalsalia.activitynew;

import static com.syradex.jalsalia.session.ui.activity.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syradex.jalsalia.util.share.ShareHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The share panel keeps the share it last built, for the next panel of the same item. */
@RunWith(RobolectricTestRunner.class)
public class ShareAgentActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private static ShareHolder holder() throws Exception {
        // The field is looked up by its name, so renaming it in the activity breaks this test;
        // being static, it is read with get(null).
        Field holder = ShareAgentActivity.class.getDeclaredField("holder");
        holder.setAccessible(true);
        return (ShareHolder) holder.get(null);
    }

    private static ActivityController<ShareAgentActivity> panel(Serializable sharer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAgentActivity.class);
        // setup takes the panel through create, start and resume; a null sharer opens it without a
        // specific item.
        return Robolectric.buildActivity(ShareAgentActivity.class, intent.putExtra(ShareAgentActivity.SHARER, sharer)).setup();
    }

    @Test
    public void aStoreShareOpensOverTheAppShareAndABrandShareLeftBeforeItLoadedLeavesNothing() throws Exception {
        panel(null);
        // A holder exists once the panel with no sharer has built its share; the store share is
        // then expected to replace it.
        await(() -> holder() != null);
        ShareAgentActivity.StoreSharer store = new ShareAgentActivity.StoreSharer();
        store.brandId = "2001";
        store.brandName = "澜图";
        store.storeName = "北京路店";
        store.agio = "4折";
        panel(store);
        await(() -> "2001".equals(holder().id));
        assertEquals("2001", holder().id);

        ShareAgentActivity.BrandSharer brand = new ShareAgentActivity.BrandSharer();
        brand.brandId = "2002";
        brand.brandName = "北岭";
        brand.agio = "5折";
        List<Runnable> loading = new ArrayList<>();
        // The executor only collects tasks, so the brand share's loading cannot start before the
        // panel is torn down.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        panel(brand).pause().stop().destroy();
        // Order matters: destroy first, then run the held loading, then idle the main looper so
        // its results are delivered to the destroyed panel.
        loading.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // Null, not the 2001 store share and not brand 2002: loading that ends after the panel is
        // gone leaves nothing behind.
        assertNull(holder());
    }
}
