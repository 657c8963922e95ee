/*
 * Caches log objects in a SQLite table and uploads them one row at a time through an IUploader.
 * cache posts a CacheRunner to a shared "vip_record" looper thread, which turns the object's
 * public fields into JSON and inserts a row with times 0. send takes one row out of the table,
 * uploads it, and on failure writes it back with times raised by one and the uploader's extra
 * text. A count of failures in a row feeds isMetContinuousErrors, which DataStrategy uses to pause
 * before sending.
 */
package com.jalsalia.sdk.viplog.mechanism.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.jalsalia.sdk.viplog.Function;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * logs cache strategy using android data store system
 * {@link #Get_DB_Strategy(Context)}.<br>
 * With two queue thread. Names of thread is "vip_record" and "vip_send". But
 * recommended to use the service(implemented by LogService) .<br>
 * send data (GET). if it goes wrong, we will resend data at next time.
 * 
 */
public class Get_DB_Strategy implements DataStrategy.DataStrategyImpl {

	private Function.IUploader uploader;

	private Handler handler;

	private static final String RECORD = "vip_record";

	private HandlerThread record_th;

	private LogDataHelper helper;

	/**
	 * Failed sends since the last success: incremented on each failure, reset to 0 on a success.
	 */
	private AtomicInteger continuousErrorCount;

	public Get_DB_Strategy(Context context) {
		this(context, new Function.AqueryGet(context));
	}

	public Get_DB_Strategy(Context context, Function.IUploader uploader) {
		this.uploader = uploader;

		// Any live HandlerThread named RECORD is reused, so several instances share one recording
		// queue and their posts run in order.
		record_th = initRecorder(); // initiation Recorder
		handler = new Handler(record_th.getLooper());
		helper = new LogDataHelper(context);

		continuousErrorCount = new AtomicInteger(0);
	}

	private HandlerThread initRecorder() {
		HandlerThread when_thread = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof HandlerThread && RECORD.equals(t.getName())) {
				when_thread = (HandlerThread) t;
				break;
			}

		if (when_thread == null) {
			when_thread = new HandlerThread(RECORD);
			when_thread.start();
		}

		return when_thread;
	}

	@Override
	public void cache(Object log) {
		// Returns at once; the row is written later on the record thread.
		handler.post(new CacheRunner(helper, log, uploader));
	}

	@Override
	public void save() {
		// Locking the helper keeps uploader.onEnd from running in the middle of a CacheRunner's
		// insert and statistics call; close then shuts the database.
		synchronized (helper) {
			uploader.onEnd();
		}
		helper.close();
	}

	@Override
	public void send() {

		// get deletes the row as it reads it, so a failed upload must write it back below to keep
		// it.
		LogDatas log = helper.get();
		if (log != null && log.data != null) {
			boolean success = false;
			String extra = "";
			String result = null;
			// An exception from upload or status leaves success false; if upload throws, result
			// stays null and extra is still asked for with that null.
			try {
				result = (String) uploader.upload(log);
				success = uploader.status(result);
			} catch (Exception e) {
			}

			try {
				extra = uploader.extra(result);
			} catch (Exception e) {
			}

			if (!success) {
				// A row read with times 2 goes back as a new row with times 3, which places it
				// later in the trimming order of record.
				helper.record(log.data, ++log.times, extra);
				continuousErrorCount.incrementAndGet();
			} else
				continuousErrorCount.set(0);
		}

	}

	@Override
	public boolean isMetContinuousErrors() {
		// True only from six failures in a row; a count of 5 still gives false.
		return continuousErrorCount.get() > 5;
	}

	@Override
	public boolean empty() {
		return helper.empty();
		
	}

	private static class CacheRunner implements Runnable {

		private LogDataHelper helper;

		private Function.IUploader uploader;

		private Object log;

		public CacheRunner(LogDataHelper helper, Object log, Function.IUploader uploader) {
			this.log = log;
			this.helper = helper;
			this.uploader = uploader;
		}

		@Override
		public void run() {
			// Holding the helper's monitor makes the insert and the statistics call one step
			// relative to save.
			synchronized (helper) {
				try {
					helper.record(getLogJson(log), 0, null);
					if (uploader != null)
						uploader.statistics(log);
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Reads every public field of the log's class, inherited ones included, and puts null as
		 * JSONObject.NULL and other values as they are; a reflection or JSON error goes to run,
		 * which drops that log.
		 */
		private String getLogJson(Object log) throws Exception {
			JSONObject jo = new JSONObject();
			Field[] fs = log.getClass().getFields();
			String name;
			Object value;
			for (Field field : fs) {
				name = field.getName();
				value = log.getClass().getField(name).get(log);
				if (value == null)
					jo.put(name, JSONObject.NULL);
				else if (value instanceof Integer)
					jo.put(name, Integer.parseInt(value.toString()));
				else if (value instanceof String)
					jo.put(name, (String) value);
				else if (value instanceof Long)
					jo.put(name, Long.parseLong(value.toString()));
				else
					jo.put(name, value);
			}

			return jo.toString();
		}

	}

	/**
	 * One row taken from the cache: the JSON text, the uploader's extra text and the number of
	 * failed sends.
	 */
	public static class LogDatas {
		public String data;
		public String extra;
		public int times;
	}

	private static class LogDataHelper extends SQLiteOpenHelper {

		private static final String DB = "logcache"; // database name

		private static final String TAB = "cache"; // table's name

		private static final int VERSION = 2; // version value

		private static final String ID = "id"; // column name

		private static final String TIMES = "times"; // column name

		private static final String DATA = "data";

		private static final String EXTRA = "extra";

		private static final int MAX_SIZE = 1000;

		private static final String OLDER_PATH = "/vip_log_";

		private Context context;

		public LogDataHelper(Context context) {
			super(context, DB, null, VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database does not exist yet; besides creating the table it
			// deletes a file under the app's files directory built from OLDER_PATH and the package
			// name.
			StringBuilder creater = new StringBuilder(
					"create table if not exists ");
			creater.append(TAB).append(" (").append(ID)
					.append(" integer primary key autoincrement, ").append(TIMES)
					.append(" integer, ").append(EXTRA).append(" text, ")
					.append(DATA).append(" text);");
			db.execSQL(creater.toString());
			// delete the file earlier
			File file = new File(context.getFilesDir().getAbsolutePath()
					+ OLDER_PATH + context.getPackageName());
			if (file.exists())
				file.delete();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Dropping the table discards every cached row on a version change.
			db.execSQL("drop table if exists " + TAB);

			StringBuilder creater = new StringBuilder(
					"create table if not exists ");
			creater.append(TAB).append(" (").append(ID)
					.append(" integer primary key autoincrement, ").append(TIMES)
					.append(" integer default 0, ").append(EXTRA)
					.append(" text, ").append(DATA).append(" text);");
			db.execSQL(creater.toString());
		}

		public synchronized void record(String log, int times, String extra) {
			try {
				SQLiteDatabase db = getReadableDatabase();
				StringBuilder deleteStr = new StringBuilder();
				// Rows are ranked by times ascending, then newest id first; the rows after the
				// first MAX_SIZE, at most 10, are deleted. With 1005 rows, ranks 1001 to 1005
				// (most retried, then oldest) go, leaving 1000, and the insert makes 1001.
				deleteStr.append("DELETE FROM ").append(TAB).append(" WHERE ")
						.append(ID).append(" IN (SELECT ").append(ID)
						.append(" FROM ").append(TAB).append(" ORDER BY ")
						.append(TIMES).append(" ASC,").append(ID)
						.append(" DESC").append(" LIMIT ").append(MAX_SIZE)
						.append(",10)");
				db.execSQL(deleteStr.toString());
				ContentValues values = new ContentValues();
				// Null data or extra is stored as an empty string.
				values.put(DATA, log == null ? "" : log);
				values.put(EXTRA, extra == null ? "" : extra);
				values.put(TIMES, times);
				db.insert(TAB, null, values);
			} catch (Exception e) {
			}
		}

		/**
		 * Any failure, including a null cursor reaching close, leaves the default true.
		 */
		public synchronized boolean empty() {
			boolean empty=true;
			try {
				SQLiteDatabase db = getReadableDatabase();
				Cursor c=null;
				c = db.query(TAB, new String[] { ID }, null, null, null, null,
						null, "1");
				if (c != null && c.moveToFirst())
					empty = false;
				else {
					empty = true;
				}
				c.close();
			} catch (Exception e) {
				
			}
			return empty;
		}

		public synchronized LogDatas get() {
			LogDatas top_log = null;
			try {
				SQLiteDatabase db = getReadableDatabase();
				// take the first cached row and remove it from the table
				Cursor c = db.query(TAB, new String[] { ID, TIMES, DATA, EXTRA },
						null, null, null, null, null, "1");
				if (c != null && c.moveToFirst()) {
					int id = c.getInt(c.getColumnIndex(ID));
					int times = c.getInt(c.getColumnIndex(TIMES));
					String data = c.getString(c.getColumnIndex(DATA));
					String extra = c.getString(c.getColumnIndex(EXTRA));
					int rows = db.delete(TAB, ID + " = ?",
							new String[] { String.valueOf(id) });
					// The row is handed out only if the delete removed it, so a returned row is no
					// longer stored.
					if (rows != 0) {
						top_log = new LogDatas();
						top_log.data = data;
						top_log.extra = extra;
						top_log.times = times;
					}
				}
				c.close();
			} catch (Exception e) {
			}
			return top_log;
		}

		@Override
		public synchronized void close() {
			super.close();
		}
	}

}
