/*
 * Looks up provinces, cities and districts in a SQLite area table, where a child row's parent_code
 * equals its parent row's area_code. getInstance computes the database path and copies the bundled
 * asset database into the app's databases directory if the file is missing or the stored city
 * version is lower than the configured one. After that, each query method opens the file by path,
 * runs one or two parameterized queries and closes it. initWheelData walks province to city to
 * district through getAllProvince and getCityorDistrictByParentCode and caches the names for the
 * getters. The copy methods overwrite the same file from an outside source and record the version
 * they were given.
 */
package com.syradex.jalsalia.sqlitehelper.SqliteSelect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AreaDBManager {
	private static String DBNAME = "city.db";
	/**
	 * Absolute path of the local database file, assigned only in getInstance; every query and copy
	 * method reads it, so they depend on getInstance having run first.
	 */
	private static String DBPATH;
	private static String packageName;
	private String TABLENAME = "o2o_area";
	private static AreaDBManager instance;
	public static final String AREA_ID = "area_id";
	public static final String AREA_NAME = "area_name";
	public static final String FIRST_LETTER = "first_letter";
	public static final String PIN_YIN = "pin_yin";
	public static final String AREA_TYPE = "area_type";
	public static final String GEO = "geo";
	public static final String AREA_CODE = "area_code";
	public static final String PARENT_CODE = "parent_code";
	/**
	 * Filled lazily by getAllCity from getCity and reused afterwards.
	 */
	private CityModel allCity;
	/**
	 * Province names in getAllProvince order, including the leading "0"-coded entry; null until
	 * initWheelData has run.
	 */
	private String[] mProvinceDatas;
	/**
	 * Province name to that province's city names. Keys are names, so a later province with the
	 * same name replaces the earlier entry.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * City name to that city's district names, keyed by name across all provinces, so two cities
	 * with the same name share one entry and the last one written wins.
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	/**
	 * Becomes true only when initWheelData got a non-null province name list; shouldInitWheelData
	 * reports the inverse.
	 */
	private boolean hasInit = false;
	/**
	 * Application context set by getInstance; copyDB2Local needs it to open the asset.
	 */
	private static Context context = null;

	/**
	 * Synchronized, so the path setup and the asset copy run once even when several threads make
	 * the first call at the same time.
	 */
	public synchronized static AreaDBManager getInstance() {
		if (instance == null) {
			instance = new AreaDBManager();
			context = AppContent.getInstance();
			packageName = context.getPackageName();
			DBPATH = "/data/data/" + packageName + "/databases/" + DBNAME;
			Log.d("DBPATH", DBPATH);
			// Must come after packageName and DBPATH are set, because copyDB2Local builds its
			// directory and target file from them.
			copyDB2Local();
			// Opens the database once and closes it at once; no handle is kept, because each query
			// method opens its own.
			SQLiteDatabase db = AppContent.getInstance().openOrCreateDatabase(DBPATH, 268435456, null);
			db.close();
		}
		return instance;
	}

	/**
	 * Builds the cascade data by reading provinces, then each province's cities, then each city's
	 * districts. For the leading entry with code "0", getCityorDistrictByParentCode returns only
	 * the "0" entry without a query, so that entry maps to a one-element array in both maps.
	 */
	public synchronized void initWheelData() {
		CityModel mCityModels = getAllProvince();
		ArrayList<String> mProvinceName = (ArrayList<String>) mCityModels.getNames();
		ArrayList<String> mProvinceCode = (ArrayList<String>) mCityModels.getCodes();

		// Leaves hasInit false when no name list came back, so shouldInitWheelData keeps returning
		// true and the caller can try again.
		if (mProvinceName != null) {

			mProvinceDatas = new String[mProvinceName.size()];
			mProvinceDatas = mProvinceName.toArray(mProvinceDatas);

			for (int i = 0; i < mProvinceName.size(); i++) {
				// Names and codes are index-aligned lists, so index i of the codes is the parent
				// key for the cities of province i.
				String parent_code_city = mProvinceCode.get(i);
				CityModel mCities = getCityorDistrictByParentCode(parent_code_city);

				ArrayList<String> mCityName = (ArrayList<String>) mCities.getNames();
				ArrayList<String> parent_codes_citys = (ArrayList<String>) mCities.getCodes();
				String[] mCityNames = new String[mCityName.size()];
				mCityNames = mCityName.toArray(mCityNames);
				mCitisDatasMap.put(mProvinceName.get(i), mCityNames);

				for (int j = 0; j < mCityName.size(); j++) {
					String parent_code_dis = parent_codes_citys.get(j);
					CityModel mDistrict = getCityorDistrictByParentCode(parent_code_dis);

					ArrayList<String> mAreaName = (ArrayList<String>) mDistrict.getNames();
					String[] mAreaNames = new String[mAreaName.size()];
					mAreaNames = mAreaName.toArray(mAreaNames);

					mAreaDatasMap.put(mCityName.get(j), mAreaNames);
				}

			}
			hasInit = true;
		}

	}

	/**
	 * Returns null for an empty name. Otherwise it returns five slots: the name, its area_code,
	 * its parent_code, then the parent row's area_name and area_id. If the name has no row,
	 * reading from the empty cursor throws, the exception is caught, and the slots stay null.
	 */
	public synchronized String[] getAreaInfo(String city_name) {
		String[] results = new String[5];
		if (Utils.isNull(city_name)) {
			return null;
		} else {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			String code_sql = "select * from " + TABLENAME + " where " + AREA_NAME + "= ? ";
			String sql = "select * from " + TABLENAME + " where " + AREA_CODE + "= ? ";

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(code_sql, new String[] { city_name });
				// When several rows share the name, only the first one is used.
				cursor.moveToFirst();
				String city_code = cursor.getString(cursor.getColumnIndex(AREA_CODE));
				String provice_code = cursor.getString(cursor.getColumnIndex(PARENT_CODE));
				if (Utils.notNull(city_code)) {
					
					results[0] = city_name;
					results[1] = city_code;
					results[2] = provice_code;
					cursor.close();
					// The second lookup matches area_code against the child's parent_code, which
					// gets the parent row.
					cursor = db.rawQuery(sql, new String[] { provice_code });
					cursor.moveToFirst();
					results[3] = cursor.getString(cursor.getColumnIndex(AREA_NAME));
					results[4] = cursor.getString(cursor.getColumnIndex(AREA_ID));
				}
				

				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (cursor != null) cursor.close();
				db.close();
			}
		}
		return results;
	}
	
	/**
	 * Returns the area_code of the first row with this name, or "" for empty input or when no row
	 * matches and the read throws.
	 */
	public synchronized String getAreaCodeByName(String city_name) {
		String areacode = "";
		if (Utils.isNull(city_name)) {
			return areacode;
		} else {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			String sql = "select * from " + TABLENAME + " where " + AREA_NAME + "= ? ";

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, new String[] { city_name });
				cursor.moveToFirst();
				areacode = cursor.getString(cursor.getColumnIndex(AREA_CODE));

				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (cursor != null) cursor.close();
				db.close();
			}
		}
		return areacode;
	}
	
	public synchronized String getProviceCodeByName(String city_name) {
		String provice_code = "";
		if (Utils.isNull(city_name)) {
			return provice_code;
		} else {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			String sql = "select * from " + TABLENAME + " where " + AREA_NAME + "= ? ";

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, new String[] { city_name });
				// When the name appears more than once, the last row in cursor order is used
				// instead of the first, and its area_code is returned.
				if ( cursor.getCount() > 1 ) {
					cursor.moveToLast();
				} else {
					cursor.moveToFirst();
				}
				
				provice_code = cursor.getString(cursor.getColumnIndex(AREA_CODE));

				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (cursor != null) cursor.close();
				db.close();
			}
		}
		return provice_code;
	}

	public synchronized String getProvinceCodeByName(String city_name) {
		String provicecode = "";
		if (Utils.isNull(city_name)) {
			return provicecode;
		} else {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			// Restricts the match to area_type 1, the same type getAllProvince loads, so a city or
			// district with the same name is not picked up.
			String sql = "select * from " + TABLENAME + " where " + AREA_TYPE + " = ? and " + AREA_NAME + " = ? ";

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, new String[] { "1", city_name });
				cursor.moveToFirst();
				provicecode = cursor.getString(cursor.getColumnIndex(AREA_CODE));

				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (cursor != null) cursor.close();
				db.close();
			}
		}
		return provicecode;
	}

	public synchronized boolean shouldInitWheelData() {
		return hasInit == false ? true : false;
	}

	/**
	 * The three getters return the cached fields themselves, filled by initWheelData and empty or
	 * null before that.
	 */
	public String[] getmProvinceDatas() {
		return mProvinceDatas;
	}

	public Map<String, String[]> getmCitisDatasMap() {
		return mCitisDatasMap;
	}

	public Map<String, String[]> getmAreaDatasMap() {
		return mAreaDatasMap;
	}

	/**
	 * Synchronized, so concurrent first calls build allCity only once.
	 */
	public synchronized CityModel getAllCity(){
		if (allCity == null)
			allCity = getCity();
		return allCity;
	}

	/**
	 * Not synchronized, unlike most query methods. Always limits the search to area_type 2. A
	 * single letter "b" matches first_letter = "B". Longer letters such as "bei" match pin_yin
	 * like "%bei%". Anything else matches area_name as a substring. An empty string counts as
	 * letters with length 0, so it becomes pin_yin like "%%". filterStr must be non-null because
	 * matches is called on it.
	 */
	public CityModel searchCity(String filterStr) {
		String sql;
		String[] confir;
		if (isEnglish(filterStr)) {
			if ( filterStr.length() == 1 ) {
				sql = "select * from " + TABLENAME + " where " + AREA_TYPE + " = ? and " + FIRST_LETTER + " = ? ";
				confir = new String[] { "2", filterStr.toUpperCase() };
			} else {
				sql = "select * from " + TABLENAME + " where " + AREA_TYPE + " = ? and " + PIN_YIN + " like ? ";
				confir = new String[] { "2", "%" + filterStr + "%" };
			}
		} else {
			sql = "select * from " + TABLENAME + " where " + AREA_TYPE + " = ? and " + AREA_NAME + " like ? ";
			confir = new String[] { "2", "%" + filterStr + "%" };
		}

		CityModel cityModel = new CityModel();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);

		List<String> names = new ArrayList<String>();
		List<String> geos = new ArrayList<String>();

		try {
			Cursor cursor = db.rawQuery(sql, confir);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
				geos.add(cursor.getString(cursor.getColumnIndex(GEO)));
			}
			cityModel.setNames(names);
			cityModel.setGeos(geos);
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		}

		return cityModel;
	}

	private boolean isEnglish(String charaString) {
		// matches tests the whole string, and * accepts zero letters, so "" is treated as English
		// while "b1" is not.
		return charaString.matches("^[a-zA-Z]*");
	}

	/**
	 * Looks up the city's area_code by name, then lists every row whose parent_code equals it.
	 * Returns null when the name has no row, because the read throws before cityModel is set.
	 */
	public synchronized CityModel getAreasByCity(String cityName) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		CityModel cityModel = null;
		List<String> names = new ArrayList<String>();
		List<String> codes = new ArrayList<String>();
		String sql_code = "select * from " + TABLENAME + " where " + AREA_NAME + " = ?";
		String sql = "select * from " + TABLENAME + " where " + PARENT_CODE + " = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql_code, new String[] { cityName });
			cursor.moveToFirst();
			String city_code = cursor.getString(cursor.getColumnIndex(AREA_CODE));
			if (Utils.notNull(city_code)) {
				cityModel = new CityModel();
				cursor.close();
				cursor = db.rawQuery(sql, new String[] { city_code });
				while (cursor.moveToNext()) {
					names.add(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
					codes.add(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
				}
			}
			// The "0"-coded entry is placed at index 0 of both lists, so real districts start at
			// index 1 and the names and codes stay aligned.
			names.add(0, "全城");
			codes.add(0, "0");
			cityModel.setNames(names);
			cityModel.setCodes(codes);
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
			db.close();
		}

		return cityModel;
	}

	/**
	 * Returns the area_id of the first row with this name, or "" when the lookup throws.
	 */
	public synchronized String getAreaIdByCity(String cityName) {
		String areaId = "";
		Log.d("areaid", cityName);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		String sql = "select * from " + TABLENAME + " where " + AREA_NAME + " = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { cityName });
			cursor.moveToFirst();
			areaId = cursor.getString(cursor.getColumnIndex(AREA_ID));

			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
			db.close();
		}

		return areaId;
	}
	
	/**
	 * Two steps with the same query: the code leads to its row's parent_code, and that value leads
	 * to the parent row, whose area_name is returned. For a code whose parent_code is P, the
	 * result is the name of the row with area_code P, or "" if either step finds nothing.
	 */
	public String getParentNameByCode(String code) {
		String province = "";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		String sql = "select * from " + TABLENAME + " where " + AREA_CODE + " = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { code });
			cursor.moveToFirst();
			String parentCode = cursor.getString(cursor.getColumnIndex(PARENT_CODE));

			cursor.close();
			cursor = db.rawQuery(sql, new String[] { parentCode  });
			cursor.moveToFirst();
			province = cursor.getString(cursor.getColumnIndex(AREA_NAME));
			
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
			db.close();
		}
		return province;
	}

	/**
	 * Same two-step climb as getParentNameByCode, but it starts from a name and uses the first row
	 * with that name.
	 */
	public String getParentNameByCity(String cityName) {
		String province = "";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		String sql_parent = "select * from " + TABLENAME + " where " + AREA_NAME + " = ?";
		String sql = "select * from " + TABLENAME + " where " + AREA_CODE + " = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql_parent, new String[] { cityName });
			cursor.moveToFirst();
			String parentCode = cursor.getString(cursor.getColumnIndex(PARENT_CODE));

			cursor.close();
			cursor = db.rawQuery(sql, new String[] { parentCode  });
			cursor.moveToFirst();
			province = cursor.getString(cursor.getColumnIndex(AREA_NAME));
			
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
			db.close();
		}
		return province;
	}

	/**
	 * Loads every area_type 1 row in query order, then inserts the "0" entry at index 0 of all
	 * three lists so their indices still refer to the same row. initWheelData relies on that
	 * alignment.
	 */
	public CityModel getAllProvince() {
		CityModel cityModel = new CityModel();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		List<String> names = new ArrayList<String>();
		List<String> geos = new ArrayList<String>();
		List<String> codes = new ArrayList<String>();
		try {
			Cursor cursor = db.query(TABLENAME, null, AREA_TYPE + "=?", new String[] { "1" }, null, null, null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
				geos.add(cursor.getString(cursor.getColumnIndex(GEO)));
				codes.add(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
			}
			names.add(0, "全部");
			geos.add(0, "0");
			codes.add(0, "0");
			cityModel.setNames(names);
			cityModel.setGeos(geos);
			cityModel.setCodes(codes);

			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		}

		return cityModel;
	}

	public CityModel getCityorDistrictByParentCode(String parent_code) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
		CityModel cityModel = new CityModel();
		List<String> names = new ArrayList<String>();
		List<String> geos = new ArrayList<String>();
		List<String> codes = new ArrayList<String>();
		// Code "0" is the entry added by getAllProvince and has no children, so it returns only
		// that entry without querying. The database is still opened and then closed. parent_code
		// must be non-null because equals is called on it.
		if(parent_code.equals("0")){
			names.add(0, "全部");
			geos.add(0, "0");
			codes.add(0, "0");
			cityModel.setNames(names);
			cityModel.setGeos(geos);
			cityModel.setCodes(codes);
			db.close();
		}else{
			String sql = "select * from " + TABLENAME + " where " + PARENT_CODE + " = ?";
			try {
				Cursor cursor = db.rawQuery(sql, new String[] { parent_code });
				while (cursor.moveToNext()) {
					names.add(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
					geos.add(cursor.getString(cursor.getColumnIndex(GEO)));
					codes.add(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
				}
				cityModel.setNames(names);
				cityModel.setGeos(geos);
				cityModel.setCodes(codes);
				cursor.close();

				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			}
		}
		return cityModel;

	}

	/**
	 * Does not read the database: it builds a fixed list of eleven cities, each with the same
	 * pinyin label and a geo string at the same index.
	 */
	public CityModel getCity() {
		CityModel cityModel = new CityModel();
		try {
			List<String> names = new ArrayList<String>();
			List<String> pinyins = new ArrayList<String>();
			List<String> geos = new ArrayList<String>();

			// Each add inserts at index 0, so the final order is the reverse of these lines: the
			// last name added ends up first. The pinyin and geo lists are filled the same way, so
			// index i matches across all three.
			names.add(0, "西安市");
			names.add(0, "南京市");
			names.add(0, "杭州市");
			names.add(0, "武汉市");
			names.add(0, "天津市");
			names.add(0, "重庆市");
			names.add(0, "成都市");
			names.add(0, "深圳市");
			names.add(0, "广州市");
			names.add(0, "上海市");
			names.add(0, "北京市");

			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");
			pinyins.add(0, "热门");

			geos.add(0, "1|12128735.39,4041877.19;12128735.39,4041877.19|12128735.39,4041877.19;");
			geos.add(0, "1|13222458.63,3747938.29;13222458.63,3747938.29|13222458.63,3747938.29;");
			geos.add(0, "1|13382905.27,3515188.13;13382905.27,3515188.13|13382905.27,3515188.13;");
			geos.add(0, "1|12725759.65,3556525.70;12725759.65,3556525.70|12725759.65,3556525.70;");
			geos.add(0, "1|13047990.00,4715083.22;13047990.00,4715083.22|13047990.00,4715083.22;");
			geos.add(0, "1|11859065.08,3423884.18;11859065.08,3423884.18|11859065.08,3423884.18;");
			geos.add(0, "1|11584914.30,3569251.03;11584914.30,3569251.03|11584914.30,3569251.03;");
			geos.add(0, "1|12693451.44,2560682.35;12693451.44,2560682.35|12693451.44,2560682.35;");
			geos.add(0, "1|12613487.11,2629614.08;12613487.11,2629614.08|12613487.11,2629614.08;");
			geos.add(0, "1|13524118.26,3642780.37;13524118.26,3642780.37|13524118.26,3642780.37;");
			geos.add(0, "1|12958160.97,4825907.72;12958160.97,4825907.72|12958160.97,4825907.72;");
			cityModel.setNames(names);
			cityModel.setPinyins(pinyins);
			cityModel.setGeos(geos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityModel;
	}

	// 本地数据库拷贝
	private static void copyDB2Local() {
		// Creates the databases directory before the file is created in it.
		File file = new File("/data/data/" + packageName + "/databases/");
		if (!file.exists()) {
			file.mkdirs();
		}
		File dbFile = new File(DBPATH);
		// Versions are compared as numbers, not part by part. A stored "1.0" against a configured
		// "1.1" triggers a copy, while a stored "1.10" against "1.9" also does, because 1.1 < 1.9.
		float oldversion = Float.valueOf(PerfersUtils.getCityVersion());
		float newversion = Float.valueOf(AppConfig.CITY_VERSION);
		if (oldversion < newversion || !dbFile.exists()) {
			if (!dbFile.exists()) {
				try {
					dbFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
					return;
				}
			}
			try {
				// Overwrites the local file with the bundled asset in 1 KB chunks.
				InputStream is = context.getResources().getAssets().open("databases/" + DBNAME);
				OutputStream os = new FileOutputStream(DBPATH);

				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				is.close();
				// The version is recorded only after the whole copy succeeded, so a copy that hits
				// an IOException is tried again the next time getInstance initializes.
				PerfersUtils.setCityVersion(AppConfig.CITY_VERSION);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从SD卡上的zip包拷贝数据库
	 * 
	 * @param zipFile
	 * @param version
	 */
	public void copyDB2LocalFromSDcard(File zipFile, String version) {
		// Replaces the local database with the first entry of a zip file. It uses DBPATH and
		// packageName, which are set by getInstance.
		File file = new File("/data/data/" + packageName + "/databases/");
		file.mkdirs();

		File dbFile = new File(DBPATH);
		try {
			// If the target file cannot be created, it returns before touching the database or the
			// stored version.
			dbFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(zipFile);
			// With no entries it returns before the output stream is opened, so the existing
			// database content and version are left as they were.
			ZipInputStream fileStream = getFileFromZip(is);
			if (fileStream == null) {
				return;
			}
			os = new FileOutputStream(DBPATH);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fileStream.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			fileStream.close();
			// Records the version passed in by the caller, and only after the entry has been fully
			// written.
			PerfersUtils.setCityVersion(version);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return for an empty zip, so the input file
			// is always closed.
			Utils.closeQuietly(os);
			Utils.closeQuietly(is);
		}
	}
	
	/**
	 * 未zip包
	 * @param zipFile
	 * @param version
	 */
	public void copyDB2LocalFromSDcardNotZip(File zipFile, String version) {
		// Copies the given file byte for byte, without unzipping it, over the local database, then
		// records the version passed in.
		File file = new File("/data/data/" + packageName + "/databases/");
		file.mkdirs();

		File dbFile = new File(DBPATH);
		try {
			dbFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		try {
			InputStream fileStream = new FileInputStream(zipFile);
			OutputStream os = new FileOutputStream(DBPATH);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fileStream.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			fileStream.close();
			PerfersUtils.setCityVersion(version);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定位到zip包的第一个条目，没有条目时返回null
	 */
	private ZipInputStream getFileFromZip(InputStream zipFileString) throws FileNotFoundException, IOException {
		// getNextEntry positions the stream at the first entry, so later reads return only that
		// entry's uncompressed bytes.
		ZipInputStream inZip = new ZipInputStream(zipFileString);

		ZipEntry zipEntry = inZip.getNextEntry();

		return zipEntry == null ? null : inZip;
	}

}
