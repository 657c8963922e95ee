package com.syradex.jalsalia.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.StringUtil;

/**
 * Builds the scanhistory and datasource tables from SQL held in string resources.
 */
public class SqliteHelper extends SQLiteOpenHelper {

	private static final String TAG = "SqliteHelper";

	// 数据库表名
	public static final String SCAN_HISTORY = "scanhistory";
	public static final String GAMELIST = "gamelist";
	/**
	 * Only exposed through getDBVersion; the constructor uses whatever version its caller passes.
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
		// Any version increase drops both tables and recreates them, so all stored rows are lost.
		if (oldVersion < newVersion) {
			String strSql = "DROP TABLE IF EXISTS {0};";
			db.execSQL(StringUtil.format(strSql, SCAN_HISTORY));
			db.execSQL(StringUtil.format(strSql, "datasource"));
			onCreate(db);
		} else {
			onCreate(db);
		}
	}

	/**
	 * Removes every row but keeps the table.
	 */
	public synchronized void delete(String table) {// 删除所有
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table, null, null);
	}

	//delete one record
	public void deleteOne(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as a string argument against the _id column.
		String[] args = { ""+id };
		db.delete(SCAN_HISTORY, "_id=?", args);
	}

}
