/*
 * Wraps a one-table SQLite database holding warehouse and area_id text with an autoincrement _id.
 * A caller constructs it, calls open() to get the writable database through the nested helper,
 * uses insert, update, the queries or delete, then calls close(). Each instance is single-use:
 * close() nulls the helper, so calling open() afterwards throws NullPointerException and a new
 * instance is needed. Both update methods pass no WHERE clause and rewrite every row.
 */
package com.synerel.sdk.warehouse.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class VSWareHouseDatabase {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_WAREHOUSE = "warehouse";
	public static final String AREA_ID = "area_id";
	private static final String TAG = "VSDatabase";
	private static final String DATABASE_NAME = "vsWareHouseDB";
	private static final String DATABASE_TABLE = "vsWareHouseTbl";

	private static final int DATABASE_VERSION = 1;
	/**
	 * warehouse is not null and area_id may be null. IF NOT EXISTS lets onUpgrade run this
	 * statement again against an existing table without an error.
	 */
	private static final String DATABASE_CREATE = "create table IF NOT EXISTS "
			+ DATABASE_TABLE + " (" + KEY_ROWID
			+ " integer primary key autoincrement, " + KEY_WAREHOUSE
			+ " text not null, " + AREA_ID + " text);";

	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Set only by open(). The data methods use it directly, so calling them before open() or after
	 * close() throws NullPointerException.
	 */
	SQLiteDatabase db;

	public VSWareHouseDatabase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	public SQLiteOpenHelper getSQLHelper() {
		return this.DBHelper;
	}

	public class DatabaseHelper extends SQLiteOpenHelper {
		private Context context = null;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Re-running the create statement keeps an existing table and its rows as they are.
			onCreate(db);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// A downgrade drops the table with all its rows, then recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	public synchronized VSWareHouseDatabase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public synchronized void close() {
		// Any failure while closing is printed, so close() never throws to the caller.
		try {
			if (DBHelper != null) {
				DBHelper.close();
				DBHelper = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long insert(String value, String area_id) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_WAREHOUSE, value);
		initialValues.put(AREA_ID, area_id);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean delete(long rowId) {
		// True only if a row with that _id existed. rowId is a long concatenated into the clause,
		// so no quoting is involved.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public Cursor getAll() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_WAREHOUSE, AREA_ID }, null, null, null, null, null);
	}

	public Cursor get(long rowId) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_WAREHOUSE, AREA_ID }, KEY_ROWID + "=" + rowId,
				null, null, null, null, null);
		if (mCursor != null) {
			// The cursor is moved to its first row, so callers can read columns at once; an
			// unknown id gives an empty cursor, which callers should check with getCount.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean update(String warehouse, String area_id) {
		ContentValues args = new ContentValues();
		args.put(KEY_WAREHOUSE, warehouse);
		args.put(AREA_ID, area_id);
		// With a null WHERE clause every row changes. The result is true if at least one row
		// changed, so it is false on an empty table.
		return db.update(DATABASE_TABLE, args, null, null) > 0;
	}

	public boolean update(String warehouse) {
		ContentValues args = new ContentValues();
		args.put(KEY_WAREHOUSE, warehouse);
		// Only the warehouse column is set, and each row keeps its area_id.
		return db.update(DATABASE_TABLE, args, null, null) > 0;
	}
}
