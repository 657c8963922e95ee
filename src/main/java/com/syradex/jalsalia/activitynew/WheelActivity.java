/*
 * Pops up a three-wheel picker that works in one of two modes, chosen by the WHEEL_TYPE extra. In
 * city mode it is a province, city and area chooser fed by AreaDBManager; in date mode it is a
 * year, month and day chooser that reuses the same three wheels. In city mode, scrolling a higher
 * wheel rebuilds the lower ones through updateCities and updateAreas, which keep the current names
 * in fields, and confirming returns area codes and names to the caller. In date mode, every wheel
 * change runs updateDays, which resizes the day wheel and rebuilds the birthday string in age.
 * Confirming in date mode sends age to the user service and stores the returned profile.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.Wheel.ArrayWheelAdapter;
import com.syradex.jalsalia.widget.Wheel.NumericWheelAdapter;
import com.syradex.jalsalia.widget.Wheel.OnWheelChangedListener;
import com.syradex.jalsalia.widget.Wheel.OnWheelScrollListener;
import com.syradex.jalsalia.widget.Wheel.WheelView;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WheelActivity extends PopOutActivity implements OnWheelScrollListener, View.OnClickListener {

	// Province wheel
	private WheelView mProvince;
	// City wheel
	private WheelView mCity;
	// Area wheel
	private WheelView mArea;
	private DateNumericAdapter dayAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter yearAdapter;
	private String[] mProvinceDatas; // 所有省
	/**
	 * Replaced by the maps from AreaDBManager in setCityData; in date mode these empty maps stay
	 * unused.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>(); // key - 省 value - 市
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>(); // key - 市 value - 区
	private String mCurrentProviceName;// 当前省的名称
	private String mCurrentCityName;// 当前市的名称
	private String mCurrentAreaName = ""; // 当前区的名称

	/**
	 * These are wheel indexes, not calendar values: year index 80 shows the current year minus 20,
	 * month index 5 shows 6, and day index 14 shows 15.
	 */
	private int mCurYear = 80;
	private int mCurMonth = 5;
	private int mCurDay = 14;
	/**
	 * Birthday as year-month-day with a two-digit month and day, rebuilt by each updateDays call
	 * and sent by onConnection.
	 */
	private String age;

	public static final String WHEEL_TYPE = "WHEEL_TYPE";
	public static final int WHEEL_CITY = 1;
	public static final int WHEEL_DATE = 2;

	private int type = WHEEL_CITY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheelwidget);
		Intent intent = getIntent();
		type = intent.getIntExtra(WHEEL_TYPE, WHEEL_CITY);
		init();
		// City data must be loaded before setCurrentArea, which searches mProvinceDatas and both
		// maps.
		if (type == WHEEL_CITY) {
			setCityData();
			setCurrentArea();
		} else {
			setDateData();
		}
		// Scroll listeners are added only after the wheels hold their starting items.
		addListener();
	}

	private void setCurrentArea() {
		// Without all three name extras, the wheels keep the first items chosen by setCityData.
		if (getIntent() == null || !getIntent().hasExtra("curProvinceName")
				|| !getIntent().hasExtra("curCityName")
				|| !getIntent().hasExtra("curAreaName")) {
			return;
		}
		String curCityName = getIntent().getStringExtra("curCityName");
		String curProvinceName = getIntent().getStringExtra("curProvinceName");
		String curAreaName = getIntent().getStringExtra("curAreaName");
		int pCurrent = 0;
		// A province name that is not found leaves index 0, the first province.
		for (int i = 0; i < mProvinceDatas.length; i++) {
			if (mProvinceDatas[i].equals(curProvinceName)) {
				pCurrent = i;
				break;
			}
		}
		mProvince.setCurrentItem(pCurrent);

		// updateCities sets mCurrentProviceName and resets the city wheel to item 0, so the city
		// search must come after it.
		updateCities();
		int curCity = 0;
		String[] curCities = mCitisDatasMap.get(mCurrentProviceName);
		for (int i = 0; curCities != null && i < curCities.length; i++) {
			if (curCities[i].equals(curCityName)) {
				curCity = i;
				break;
			}
		}
		mCity.setCurrentItem(curCity);

		// updateAreas sets mCurrentCityName from the city just selected, and that name is the key
		// for the area lookup below.
		updateAreas();
		int curArea = 0;
		String[] curAreas = mAreaDatasMap.get(mCurrentCityName);
		// Mirrors updateAreas, which shows one empty item when a city has no areas, so index 0
		// then gives an empty name.
		if (curAreas == null || curAreas.length == 0) {
			curAreas = new String[] { "" };
		}
		for (int i = 0; i < curAreas.length; i++) {
			if (curAreas[i].equals(curAreaName)) {
				curArea = i;
				break;
			}
		}
		mArea.setCurrentItem(curArea);

		// Overrides the first-area name that updateAreas stored with the area matched from the
		// intent.
		mCurrentAreaName = curAreas[curArea];
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		mArea = (WheelView) findViewById(R.id.id_area);

		mProvince.setCyclic(true);
		mCity.setCyclic(true);
		mArea.setCyclic(true);
		findViewById(R.id.txt_cancle).setOnClickListener(this);
		findViewById(R.id.txt_sure).setOnClickListener(this);
		findViewById(R.id.shadwo_layout).setOnClickListener(this);

	}

	/**
	 * 添加监听事件
	 */
	private void addListener() {
		mProvince.addScrollingListener(this);
		mCity.addScrollingListener(this);
		mArea.addScrollingListener(this);

	}

	/**
	 * 任何一个滚轮开始滚动的时候触发本方法
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	/**
	 * 滚轮停止滚动时触发本方法
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// In date mode nothing happens here; the changing listeners added in setDateData handle
		// those wheels.
		if (type == WHEEL_CITY && wheel == mProvince) {
			// 滚动的是省级的滚轮进行City相关数据的更新
			updateCities();
		} else if (type == WHEEL_CITY && wheel == mCity) {
			// 滚动的是市级的滚轮进行Area相关数据的更新
			updateAreas();
		} else if (type == WHEEL_CITY && wheel == mArea) {
			// 滚动的是地域的滚轮，进行赋值
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) != null ? mAreaDatasMap
					.get(mCurrentCityName)[mArea.getCurrentItem()] : "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancle:
			finish();
			break;
		case R.id.txt_sure:
			if (type == WHEEL_CITY) {
				// Codes are looked up by name in the order province, city, area, so the list
				// always holds three entries.
				ArrayList<String> areaCodes = new ArrayList<String>();
				AreaDBManager dbManager = AreaDBManager.getInstance();
				areaCodes.add(dbManager
						.getProvinceCodeByName(mCurrentProviceName));
				areaCodes.add(dbManager.getAreaCodeByName(mCurrentCityName));
				areaCodes.add(dbManager.getAreaCodeByName(mCurrentAreaName));

				Intent i = new Intent();
				i.putStringArrayListExtra("areaCodes", areaCodes);
				if (!StringUtil.isEmptyOrNull(mCurrentProviceName)) {
					i.putExtra("curProvinceName", mCurrentProviceName);
				}
				if (!StringUtil.isEmptyOrNull(mCurrentCityName)) {
					i.putExtra("curCityName", mCurrentCityName);
				}
				if (!StringUtil.isEmptyOrNull(mCurrentAreaName)) {
					i.putExtra("curAreaName", mCurrentAreaName);
				}
				// Empty names are left out of the extras; callers read the picked place under
				// result code 1.
				setResult(1, i);
				finish();
			} else {
				showLoading();
				// Request 2 is the case handled by onConnection and onProcessData; the screen
				// stays open until the update succeeds.
				async(2);
			}
			break;
		case R.id.shadwo_layout:
			finish();
			break;

		}
	}

	@Override
	public Object onConnection(int what, Object... params) throws Exception {
		Object result = null;
		switch (what) {
		case 2:
			// Any exception is swallowed and result stays null, which onProcessData reports with
			// the failure toast.
			try {
				UserService userService = new UserService(this);
				result = userService.editUserBaseInfo(UserInfoManager
						.getInstance().getmUserToken().getTokenId(),
						UserInfoManager.getInstance().getmUserInfo().getGender(),
						"birthday", age);
			} catch (Exception e) {
			}
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int what, Object result, Object... params)
			throws Exception {
		hideLoading();
		switch (what) {
		// 修改用户基本信息
		case 2:
			RestResult<UserResult> data = (RestResult<UserResult>) result;
			if (data == null || data.code != 1) {
				ToastUtils.showToast(this, "修改生日失败");
				break;
			}

			// The returned profile takes its avatar and nickname from the cached profile before it
			// replaces that profile in UserInfoManager.
			UserResult userResult = UserInfoManager.getInstance().getmUserInfo();
			data.data.setAvatar(userResult.getAvatar());
			data.data.setNick_name(userResult.getNick_name());
			UserInfoManager.getInstance().setmUserInfo(data.data);
			finish();
			break;
		}
		super.onProcessData(what, result, params);
	}

	@Override
	public void onException(int ex, Exception e, Object... params) {
		// Loading is hidden on errors too, so the indicator never stays up after a failed request.
		hideLoading();
		super.onException(ex, e, params);
	}

	public void setDateData() {
		Calendar calendar = Calendar.getInstance();

		// One listener serves all three wheels: any change of year, month or day recomputes the
		// day range and age.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(mProvince, mCity, mArea);
			}
		};

		int curYear = calendar.get(Calendar.YEAR);
		// Turns a stored birthday back into wheel indexes; a birth year 30 before the current one
		// gives year index 100 - 30 = 70, matching the year adapter that starts 100 years back.
		if (age != null && age.contains("-")) {
			String str[] = age.split("-");
			mCurYear = 100 - (curYear - Integer.parseInt(str[0]));
			mCurMonth = Integer.parseInt(str[1]) - 1;
			mCurDay = Integer.parseInt(str[2]) - 1;
		}

		// month
		monthAdapter = new DateNumericAdapter(this, 1, 12, 5);
		monthAdapter.setTextType("月");
		// The month wheel shows 1 to 12, so its index is the month minus one.
		mCity.setViewAdapter(monthAdapter);
		mCity.setCurrentItem(mCurMonth);
		// The listener is attached after the initial setCurrentItem call, so that initial
		// selection does not trigger it.
		mCity.addChangingListener(listener);
		mCity.setCyclic(true);

		// year
		yearAdapter = new DateNumericAdapter(this, curYear - 100, curYear + 100, 80);
		// The year wheel spans 100 years on each side of the current year, so index 100 is the
		// current year.
		yearAdapter.setTextType("年");
		mProvince.setViewAdapter(yearAdapter);
		mProvince.setCurrentItem(mCurYear);
		mProvince.addChangingListener(listener);
		mProvince.setCyclic(true);

		// day
		updateDays(mProvince, mCity, mArea);
		// The first updateDays sizes the day wheel for the chosen month before the day index is
		// set; the second clamps that day and rebuilds age with it.
		mArea.setCurrentItem(mCurDay);
		updateDays(mProvince, mCity, mArea);
		mArea.addChangingListener(listener);
		mArea.setCyclic(true);
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 is set before the month so that a day such as 31 cannot push the date into the
		// following month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayAdapter.setTextType("日");
		day.setViewAdapter(dayAdapter);
		// Keeps the chosen day when it fits: day index 30 (the 31st) in a 30-day month gives
		// min(30, 31) = 30, so index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);

		// Removes the 100 that the year index is offset by: with index 80 the calendar holds the
		// current year + 80, and age gets the current year - 20.
		int years = calendar.get(Calendar.YEAR) - 100;
		age = years + "-" + getStrWithZero(month.getCurrentItem() + 1) + "-" + getStrWithZero(day.getCurrentItem() + 1);
	}

	/**
	 * Pads 1 to 9 with a leading zero, e.g. 5 becomes 05; 10 and above stay unchanged.
	 */
	private String getStrWithZero(int i) {
		String str = String.valueOf(i);
		if (i < 10) {
			str = "0" + i;
		}
		return str;
	}

	/**
	 * Adapter for numeric wheels.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
		}

		@Override
		public CharSequence getItemText(int index) {
			// Records the last index whose text was requested.
			currentItem = index;
			return super.getItemText(index);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
		}
	}

	public void setCityData() {
		try {
			AreaDBManager dbManager = AreaDBManager.getInstance();
			// Wheel data is loaded into the database manager only when it reports that it needs
			// it.
			if (dbManager.shouldInitWheelData()) {
				dbManager.initWheelData();
			}
			// 获取省的列表
			mProvinceDatas = dbManager.getmProvinceDatas();
			mCitisDatasMap = dbManager.getmCitisDatasMap();
			mAreaDatasMap = dbManager.getmAreaDatasMap();

			// 将省的列表赋值给mProvince
			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
					mProvinceDatas));

			updateCities();
			updateAreas();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新地区的滚轮，本方法关联于city滚轮的滚动方法，既下面的滚轮随上面滚轮的变化而变化
	 */
	private void updateAreas() {
		// Depends on updateCities having set mCurrentProviceName first.
		int pCurrent = mCity.getCurrentItem();
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province without cities shows updateCities' empty item, so the city name is empty.
		mCurrentCityName = cities != null && cities.length > 0 ? cities[pCurrent] : "";
		String[] areas = mAreaDatasMap.get(mCurrentCityName);

		// A city missing from the map still gets one empty item, so the area wheel has something
		// to show.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mArea.setCurrentItem(0);

		// 如果小于规定的个数就不再循环
		if (areas.length < 8) {
			mArea.setCyclic(false);
		} else {
			mArea.setCyclic(true);
		}

		// 当前areaName
		mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) != null
				&& mAreaDatasMap.get(mCurrentCityName).length > 0 ? mAreaDatasMap
				.get(mCurrentCityName)[mArea.getCurrentItem()] : "";
	}

	/**
	 * 更新城市的滚轮，本方法关联于province滚轮的滚动方法，既下面的几个滚轮随上面滚轮的变化而变化
	 */
	private void updateCities() {
		// Requires mProvinceDatas from setCityData; the wheel's current item must index into it.
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);

		if (cities == null || cities.length == 0) {
			cities = new String[] { "" };
		}

		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Each province change starts at its first city, and the area wheel is then rebuilt
		// through updateAreas.
		mCity.setCurrentItem(0);

		// 如果小于规定的个数就不再循环
		if (cities.length < 8) {
			mCity.setCyclic(false);
		} else {
			mCity.setCyclic(true);
		}

		updateAreas();
	}

}
