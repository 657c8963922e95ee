/*
 * Opens the warehouse database on the test application, inserts one row, updates it, and reads the
 * whole table back to check that the update replaced the row instead of adding a second one.
 */
package com.synerel.sdk.warehouse.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VSWareHouseDatabaseTest {

    @Test
    public void updateReplacesTheStoredWarehouse() {
        VSWareHouseDatabase db = new VSWareHouseDatabase(RuntimeEnvironment.getApplication()).open();
        db.insert("VIP_NH", "104104");
        // A row count of 1 afterwards shows the update replaced the inserted row; both columns
        // must hold the new values.
        assertTrue(db.update("VIP_SH", "103101"));
        Cursor c = db.getAll();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("VIP_SH", c.getString(c.getColumnIndex(VSWareHouseDatabase.KEY_WAREHOUSE)));
        assertEquals("103101", c.getString(c.getColumnIndex(VSWareHouseDatabase.AREA_ID)));
        // The cursor is closed before the database it reads from.
        c.close();
        db.close();
    }
}
