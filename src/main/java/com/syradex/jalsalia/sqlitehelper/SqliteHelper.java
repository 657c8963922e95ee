/*
 * Stores scan records in a local SQLite database and reads them back in pages. onCreate builds the
 * scanhistory and datasource tables from SQL held in string resources, and onUpgrade drops both
 * tables before rebuilding them through onCreate. insertPostBitMapResp writes a PostBitMapResp's
 * fields to same-named columns, and getPostBitMapRespPagin reads those columns back into new
 * objects. Every method except deleteOne is synchronized on the helper instance.
 */
package com.syradex.jalsalia.sqlitehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper {

	private static final String TAG = "SqliteHelper";

	// 数据库表名
	public static final String SCAN_HISTORY = "scanhistory";
	public static final String GAMELIST = "gamelist";
	/**
	 * getDBVersion returns this value, but the constructor uses the version its caller passes, not
	 * this field.
	 */
	private static int DB_VERSION = 1024;

	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						int version) {
		super(context, name, factory, version);
	}

	public static int getDBVersion() {
		return DB_VERSION;
	}

	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		//scanhistory
		db.execSQL(AppContent.getInstance().getResources().getString(R.string.sql_create_scanhistory));
		//datasource
		db.execSQL(AppContent.getInstance().getResources().getString(R.string.sql_create_datasource));

	}

	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// A higher version discards all stored rows in both tables; otherwise onCreate runs
		// against the existing database.
		if (oldVersion < newVersion) {
			// The {0} placeholder is filled with each table name in turn.
			String strSql = "DROP TABLE IF EXISTS {0};";
			db.execSQL(StringUtil.format(strSql, SCAN_HISTORY));
			db.execSQL(StringUtil.format(strSql, "datasource"));
			onCreate(db);
		} else {
			onCreate(db);
		}
	}

	/**
	 * The table name is used as given, and the null where clause removes every row.
	 */
	public synchronized void delete(String table) {// 删除所有
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table, null, null);
	}

	//delete one record
	public void deleteOne(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as text to the single ? placeholder in the where clause.
		String[] args = { ""+id };
		db.delete(SCAN_HISTORY, "_id=?", args);
	}

	public synchronized void insertPostBitMapResp(PostBitMapResp resp) {
		ContentValues values = new ContentValues();
		values.put("url", resp.url);
		values.put("logo_url", resp.logo_url);
		values.put("brand_name", resp.brand_name);
		values.put("localPath", resp.localPath);
		values.put("logoName", resp.logoName);
		values.put("time", resp.time);
		values.put("type", resp.type);
		values.put("brand_sn", resp.brand_sn);
		values.put("scanle_value", resp.scanle_value);
		values.put("act_id", resp.act_id);
		values.put("schedule_id", resp.schedule_id);
		values.put("produceName", resp.produceName);
		values.put("identify", resp.identify);
		// resp.id is not written; only the listed columns are set.
		getWritableDatabase().insert(SCAN_HISTORY, null, values);
	}

	/**
	 * Scan records, newest first, count rows from offset on; where (with no arguments) narrows
	 * them when given.
	 */
	public synchronized List<PostBitMapResp> getPostBitMapRespPagin(String where, int offset, int count) {
		List<PostBitMapResp> list = new ArrayList<PostBitMapResp>();
		// All columns are selected, and the limit string is offset,count: offset 20 and count 10
		// give "20,10", which is rows 21 to 30 in newest-first order.
		Cursor c = getReadableDatabase().query(SCAN_HISTORY, null, where, null, null, null, "_id DESC", offset + "," + count);
		while (c.moveToNext()) {
			PostBitMapResp resp = new PostBitMapResp();
			resp.id = c.getInt(c.getColumnIndex("_id"));
			resp.url = c.getString(c.getColumnIndex("url"));
			resp.logo_url = c.getString(c.getColumnIndex("logo_url"));
			resp.brand_name = c.getString(c.getColumnIndex("brand_name"));
			resp.localPath = c.getString(c.getColumnIndex("localPath"));
			resp.logoName = c.getString(c.getColumnIndex("logoName"));
			resp.time = c.getString(c.getColumnIndex("time"));
			resp.type = c.getInt(c.getColumnIndex("type"));
			resp.brand_sn = c.getString(c.getColumnIndex("brand_sn"));
			resp.scanle_value = c.getString(c.getColumnIndex("scanle_value"));
			resp.act_id = c.getInt(c.getColumnIndex("act_id"));
			resp.schedule_id = c.getString(c.getColumnIndex("schedule_id"));
			resp.produceName = c.getString(c.getColumnIndex("produceName"));
			resp.identify = c.getInt(c.getColumnIndex("identify"));
			list.add(resp);
		}
		// The cursor is closed after the last row so its resources are released before the list is
		// returned.
		c.close();
		return list;
	}
}
