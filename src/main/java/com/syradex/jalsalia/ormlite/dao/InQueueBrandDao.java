/*
 * Stores, deletes and reads queued-brand rows through an ORMLite Dao that the constructor builds
 * once and every method shares. Each operation has a blocking sync method and an async twin that
 * runs that sync method in an AsyncTask's background thread. SQL errors are printed and swallowed,
 * so writes report nothing and reads return null. Rows are matched on user and brand, on user and
 * warehouse, or on the finish timestamp for expiry.
 */
package com.syradex.jalsalia.ormlite.dao;

import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syradex.jalsalia.ormlite.YwDataBaseHelper;
import com.syradex.jalsalia.ormlite.tables.InQueueBrand;

import java.sql.SQLException;
import java.util.List;

public class InQueueBrandDao {
    /**
     * Every method checks this for null first and does nothing, or returns null, when it is
     * missing.
     */
    private Dao<InQueueBrand, Integer> inQueueBrandDaoOpe;

    public InQueueBrandDao(YwDataBaseHelper ywDataBaseHelper) {
        inQueueBrandDaoOpe = ywDataBaseHelper.getDao(InQueueBrand.class);
    }

    /**
     * Inserts one row, and ORMLite's create writes the generated id back into the passed object.
     */
    public void syncAdd(InQueueBrand inQueueBrand) {
        if (inQueueBrandDaoOpe == null || inQueueBrand == null) {
            return;
        }
        try {
            inQueueBrandDaoOpe.create(inQueueBrand);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget: the caller gets no signal when the insert finishes or fails.
     */
    public void asyncAdd(final InQueueBrand inQueueBrand) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                syncAdd(inQueueBrand);
                return null;
            }
        }.execute();
    }

    /**
     * Deletes by the object's generated id only, so the object must have been created in or read
     * from the table, and its other fields are not compared.
     */
    public void syncRemove(InQueueBrand inQueueBrand) {
        if (inQueueBrandDaoOpe == null || inQueueBrand == null) {
            return;
        }
        try {
            inQueueBrandDaoOpe.delete(inQueueBrand);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void asyncRemove(final InQueueBrand inQueueBrand) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                syncRemove(inQueueBrand);
                return null;
            }
        }.execute();
    }


    /**
     * Deletes every row where both user and brand match, so duplicate entries for the pair all go
     * at once, whatever their warehouse.
     */
    public void syncRemove(String userId, String brandId) {
        if (inQueueBrandDaoOpe == null || userId == null || brandId == null) {
            return;
        }
        try {
            DeleteBuilder<InQueueBrand, Integer> deleteBuilder = inQueueBrandDaoOpe.deleteBuilder();
            deleteBuilder.where().eq(InQueueBrand.USER_ID, userId).and().eq(InQueueBrand.BRAND_ID, brandId);
            deleteBuilder.delete();
         } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void asyncRemove(final String userId, final String brandId) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                syncRemove(userId, brandId);
                return null;
            }
        }.execute();
    }


    /**
     * Expires entries by removing rows whose finish timestamp is strictly before timeStamp. With
     * timeStamp 1000, a row finishing at 999 is deleted and one finishing at 1000 is kept.
     */
    public void syncTimeUp(long timeStamp) {
        if (inQueueBrandDaoOpe == null) {
            return;
        }
        try {
            DeleteBuilder<InQueueBrand, Integer> deleteBuilder = inQueueBrandDaoOpe.deleteBuilder();
            deleteBuilder.where().lt(InQueueBrand.FINISH_TIME_STAMP, timeStamp);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void asyncTimeUp(final long timeStamp) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                syncTimeUp(timeStamp);
                return null;
            }
        }.execute();
    }


    /**
     * Returns rows matching both user and warehouse. It returns null when the user id is null, the
     * Dao is missing or the query fails, and an empty list when nothing matches.
     */
    public List<InQueueBrand> syncGetInQueueBrandByUid(String userId, String wareHouseId) {
        if (inQueueBrandDaoOpe == null || userId == null) {
            return null;
        }
        try {
            QueryBuilder<InQueueBrand, Integer> builder = inQueueBrandDaoOpe.queryBuilder();
            builder.where().eq(InQueueBrand.USER_ID, userId)
                    .and().eq(InQueueBrand.WARE_HOUSE, wareHouseId);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The listener is called inside doInBackground, so it runs on the background thread rather
     * than the UI thread, and it receives null on failure.
     */
    public void asyncGetInQueueBrandByUid(final String userId, final String wareHouseId,
                                          final OnGetInQueueBrandListListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                List<InQueueBrand> list = syncGetInQueueBrandByUid(userId, wareHouseId);
                listener.onGetInQueueBrandList(list);
                return null;
            }
        }.execute();
    }

    public interface OnGetInQueueBrandListListener {
        void onGetInQueueBrandList(List<InQueueBrand> list);
    }
}
