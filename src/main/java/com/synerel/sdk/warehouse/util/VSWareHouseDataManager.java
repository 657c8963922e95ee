/*
 * Reads and writes the warehouse record kept in the SQLite table wrapped by VSWareHouseDatabase.
 * Each call builds its own database instance, opens it, runs a full-table query or a write, and
 * closes it in finally, so no connection outlives a call. The two getters walk every row and keep
 * the value from the last row returned. updateWareHouse calls getWareHouse to choose between
 * insert and update, which opens a second instance while its own is still open. All methods are
 * static synchronized on the class, so the nested call re-enters the same lock and calls within
 * the process run one at a time.
 */
package com.synerel.sdk.warehouse.util;

import android.content.Context;
import android.database.Cursor;

import com.synerel.sdk.base.utils.Utils;

public class VSWareHouseDataManager {
    public synchronized static String getWareHouse(Context context) {
        Cursor cur = null;
        VSWareHouseDatabase db = null;
        String warehouse = null;
        try {
            db = new VSWareHouseDatabase(context);
            db.open();
            cur = db.getAll();
            if (Utils.notNull(cur) && cur.moveToFirst()) {
                do {
                    // Column 1 is the warehouse because getAll projects _id, warehouse, area_id in
                    // that order; the loop overwrites on every row, so with several rows the last
                    // one returned wins.
                    warehouse = cur.getString(1);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // return whatever has been read so far
        } finally {
            // Closing has its own try so that a failing close still lets the method return what
            // was read.
            try {
                if (null != cur) {
                    cur.close();
                }
                if (null != db) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when the table is empty or when the open or query failed before any row was read.
        return warehouse;
    }

    public synchronized static String getAreaId(Context context) {
        Cursor cur = null;
        VSWareHouseDatabase db = null;
        String areaId = null;
        try {
            db = new VSWareHouseDatabase(context);
            db.open();
            cur = db.getAll();
            if (!Utils.isNull(cur) && cur.moveToFirst()) {
                do {
                    // Column 2 is area_id, from the same projection order used above.
                    areaId = cur.getString(2);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // return whatever has been read so far
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
                if (null != db) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return areaId;
    }

    public static synchronized void updateWareHouse(Context context,
                                                    String... parmas) {
        VSWareHouseDatabase db = null;
        // parmas[0] is the warehouse; an empty argument array throws here, outside the try.
        String warehouse = parmas[0];
        String area_id = "";
        // The area is optional. If it is missing or null it stays "", and a longer value is cut to
        // six characters, so "12345678" becomes "123456".
        if (parmas.length > 1 && parmas[1] != null) {
            area_id = parmas[1];
            if (area_id.length() > 6) {
                area_id = area_id.substring(0, 6);
            }
        }
        try {
            if (warehouse != null) {
                warehouse = warehouse.trim();
            }

            db = new VSWareHouseDatabase(context);
            db.open();
            // A null read means no row yet, or a failed read, so the first call inserts and later
            // calls update every row. A blank area takes the one-column update, which leaves the
            // stored area unchanged.
            if (getWareHouse(context) == null) {
                db.insert(warehouse, area_id);
            } else {
                if (StringHelper.isBlank(area_id)) {
                    db.update(warehouse);
                } else {
                    db.update(warehouse, area_id);
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, and the caller gets no result to check.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
