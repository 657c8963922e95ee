/*
 * Lets the user pick a province, city and district, a birth date, or a gender on up to three
 * wheels, and uploads the choice to the user profile. The WHEEL_TYPE intent extra picks the mode.
 * The same three WheelView fields serve every mode: province/city/district in city mode,
 * year/month/day in date mode, and only the middle wheel in gender mode. Wheel listeners keep the
 * selection fields (names, age, selectGenderValue) current. The confirm button passes them to
 * updateUserInfo, which on success copies them into the cached user info and closes the screen.
 * Cancel, or a tap on the shade, closes without saving.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.PopOutActivity;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.model.request.UpLoadUserInfoParam;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.Wheel.ArrayWheelAdapter;
import com.syradex.jalsalia.widget.Wheel.NumericWheelAdapter;
import com.syradex.jalsalia.widget.Wheel.OnWheelChangedListener;
import com.syradex.jalsalia.widget.Wheel.OnWheelScrollListener;
import com.syradex.jalsalia.widget.Wheel.WheelView;
import com.syradex.jalsalia.widget.Wheel.WheelViewAdapter;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WheelActivity extends PopOutActivity implements OnWheelScrollListener, View.OnClickListener {
    static final String DEFAULT_GENDER_VALUE = "FEMALE";
    public static final int WHEEL_CITY = 1;
    public static final int WHEEL_DATE = 2;
    public static final int WHEEL_GENDER = 3;
    /**
     * Intent extra key whose int value selects WHEEL_CITY, WHEEL_DATE or WHEEL_GENDER; onCreate
     * falls back to WHEEL_CITY when it is absent.
     */
    public static final String WHEEL_TYPE = "WHEEL_TYPE";
    /**
     * Parallel arrays: GENDER holds the shown label and GENDER_VALUE the code at the same index,
     * so wheel index 0 maps to MALE and 1 to FEMALE.
     */
    static final String[] GENDER = new String[]{"男", "女"};
    static final String[] GENDER_VALUE = new String[]{"MALE", "FEMALE"};
    /**
     * 省名
     */
    private String[] mProvinceDatas;
    /**
     * key是省名<br>
     * value是该省份下的所有市名
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key是市名<br>
     * value是该市名下的所有区名
     */
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    /**
     * Names under the province and city wheels; updateCities and updateAreas keep them in step
     * with the wheel indexes, and onClick joins them into the address.
     */
    private String mCurrentProviceName;
    private String mCurrentCityName;
    /**
     * Empty when the selected city has no districts, so appending it to the address adds nothing.
     */
    private String mCurrentAreaName = "";
    /**
     * Gender sent along with city and date uploads; initData replaces this default with the stored
     * user's gender.
     */
    private String mGender = "FEMALE";
    /**
     * Reused by every mode: year, month and day wheels in date mode, and only mCity, holding the
     * two gender labels, in gender mode.
     */
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;
    private YWUserEntityKeeper mYWUserEntityKeeper;
    /**
     * Adapters for the numeric date wheels.
     */
    private DateNumericAdapter monthAdapter, dayAdapter, yearAdapter;
    /**
     * Year wheel index, not a year: the year adapter starts 100 years before now, so 80 means
     * twenty years ago and 100 the current year.
     */
    private int mCurYear = 80; //默认年 20年 +-100
    /**
     * Zero-based indexes, so 5 selects the sixth month and 14 the fifteenth day.
     */
    private int mCurMonth = 5; //默认月
    private int mCurDay = 14; //默认日
    private int type = WHEEL_CITY;
    /**
     * Birth date as yyyy-MM-dd, rebuilt by updateDays from the date wheels and uploaded on confirm
     * in date mode.
     */
    private String age;
    /**
     * Set only by the gender wheel's change listener; it stays null if that wheel never moves, and
     * confirm then uploads nothing.
     */
    String selectGenderValue;
    /**
     * Gender code selected when the picker opened; confirm uploads only when the selection differs
     * from it.
     */
    String currentGenderValue = "FEMALE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheelwidget);
        type = getIntent().getIntExtra(WHEEL_TYPE, WHEEL_CITY);
        init();
        // City mode loads the area data first because setCurrentArea searches mProvinceDatas and
        // the city and district maps that setCityData fills.
        if (type == WHEEL_CITY) {
            setCityData();
            setCurrentArea();
        } else if (type == WHEEL_DATE) {
            setDateData();
        } else if (type == WHEEL_GENDER) {
            setWheelGender();
        }
        addListener();
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the logged-in user's gender from the cached user info, so address and birthday
        // uploads resend it unchanged.
        mYWUserEntityKeeper = YWUserEntityKeeper.getInstance();
        mGender = mYWUserEntityKeeper.getmUserInfo().gender;
    }

    /**
     * 如果传递过来有区域，则设置加载该地区
     */
    private void setCurrentArea() {
        // All three extras must be present; any name not found leaves its wheel at index 0.
        if (getIntent() != null && getIntent().hasExtra("curProvinceName") && getIntent().hasExtra("curCityName")
                && getIntent().hasExtra("curAreaName")) {
            String curCityName = getIntent().getStringExtra("curCityName");
            String curProvinceName = getIntent().getStringExtra("curProvinceName");
            String curAreaName = getIntent().getStringExtra("curAreaName");
            int pProvinceCurrent = 0;
            int i = 0;
            for (i = 0; i < mProvinceDatas.length; i++) {
                if (mProvinceDatas[i].equals(curProvinceName)) {
                    pProvinceCurrent = i;
                    break;
                }
            }
            int pCityCurrent = 0;
            mProvince.setCurrentItem(pProvinceCurrent);
            // updateCities resets the city wheel to 0 and reloads the city list, so the saved city
            // is searched only after the chosen province's cities are in place.
            updateCities();
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            for (i = 0; cities != null && i < cities.length; i++) {
                if (cities[i].equals(curCityName)) {
                    pCityCurrent = i;
                    break;
                }
            }
            int pAreaCurrent = 0;
            mCity.setCurrentItem(pCityCurrent);
            // Same order for districts: updateAreas rebuilds the district list for the chosen city
            // before the saved district name is matched.
            updateAreas();
            String[] totalAreas = mAreaDatasMap.get(mCurrentCityName);
            // A city without districts leaves the area name empty, as updateAreas does.
            if (totalAreas == null || totalAreas.length == 0) {
                totalAreas = new String[]{""};
            }
            for (i = 0; i < totalAreas.length; i++) {
                if (totalAreas[i].equals(curAreaName)) {
                    pAreaCurrent = i;
                    break;
                }
            }
            mArea.setCurrentItem(pAreaCurrent);
            // Stored here because updateAreas left the name at the first district.
            mCurrentAreaName = totalAreas[pAreaCurrent];
        }
    }

    private void init() {

        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mArea = (WheelView) findViewById(R.id.id_area);
        // All three wheels wrap by default; updateCities and updateAreas turn wrapping off when a
        // list holds fewer than 8 items.
        mProvince.setCyclic(true);
        mCity.setCyclic(true);
        mArea.setCyclic(true);

        // Cancel, confirm and the shade around the wheels all route to onClick.
        findViewById(R.id.txt_cancle).setOnClickListener(this);
        findViewById(R.id.txt_sure).setOnClickListener(this);
        findViewById(R.id.shadwo_layout).setOnClickListener(this);
    }

    private void addListener() {
        // 添加change事件
        mProvince.addScrollingListener(this);
        // 添加change事件
        mCity.addScrollingListener(this);
        // 添加change事件
        mArea.addScrollingListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shadwo_layout:
            case R.id.txt_cancle:
                finish();
                break;
            case R.id.txt_sure:
                if (type == WHEEL_CITY) {
                    ArrayList<String> codes = new ArrayList<String>();
                    AreaDBManager areaDBManager = AreaDBManager.getInstance();
                    codes.add(areaDBManager.getProvinceCodeByName(mCurrentProviceName));
                    codes.add(areaDBManager.getAreaCodeByName(mCurrentCityName));
                    codes.add(areaDBManager.getAreaCodeByName(mCurrentAreaName));

                    // The address is the province, city and district names joined with no
                    // separator, skipping any part that Utils.isNull rejects.
                    StringBuffer strAddress = new StringBuffer();
                    if (!Utils.isNull(mCurrentProviceName)) {
                        strAddress.append(mCurrentProviceName);
                    }
                    if (!Utils.isNull(mCurrentCityName)) {
                        strAddress.append(mCurrentCityName);
                    }
                    if (!Utils.isNull(mCurrentAreaName)) {
                        strAddress.append(mCurrentAreaName);
                    }
                    updateUserInfo(mGender, strAddress.toString(), null);
                } else if (type == WHEEL_DATE) {
                    // Uploads the age string last built by updateDays.
                    updateUserInfo(mGender, null, age);
                } else if (type == WHEEL_GENDER) {
                    // Uploads only a real change: nothing if the wheel never moved, or if it ended
                    // on the starting gender.
                    if (!TextUtils.isEmpty(selectGenderValue) && !currentGenderValue.equals(selectGenderValue)) {
                        updateUserInfo(selectGenderValue, null, null);
                    }
                }
                break;
        }
    }


    public void setDateData() {
        // Get current date
        final Calendar calendar = Calendar.getInstance();
        // One listener, added to all three date wheels, recomputes the day range and age on any
        // change, so moving to a shorter month clamps the day.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Update days
                updateDays(mProvince, mCity, mArea);
            }
        };

        final int curYear = calendar.get(Calendar.YEAR);
        // 如果有生日显示用户生日
        if (age != null && age.contains("-")) {
            String[] str = age.split("-");
            mCurYear = 100 - (curYear - Integer.parseInt(str[0]));
            mCurMonth = Integer.parseInt(str[1]) - 1;
            mCurDay = Integer.parseInt(str[2]) - 1;
        }

        // Months
        monthAdapter = new DateNumericAdapter(this, 1, 12, 5);
        monthAdapter.setTextType("月"); //设置显示文字
        mCity.setViewAdapter(monthAdapter);
        mCity.setCurrentItem(mCurMonth); //设置默认月
        mCity.addChangingListener(listener);
        mCity.setCyclic(true);
        // Years
        yearAdapter = new DateNumericAdapter(this, curYear - 100, curYear + 100, 80); //默认年 20年 +-100
        yearAdapter.setTextType("年");
        mProvince.setViewAdapter(yearAdapter);
        mProvince.setCurrentItem(mCurYear); //设置默认年
        mProvince.addChangingListener(listener);
        mProvince.setCyclic(true);
        // Days
        updateDays(mProvince, mCity, mArea);

        mArea.setCurrentItem(mCurDay); //设置默认日
        updateDays(mProvince, mCity, mArea);

        mArea.addChangingListener(listener);
        mArea.setCyclic(true);
    }

    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so the month change cannot roll over; e.g. with the 31st set,
        // switching to a 30-day month would spill into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The calendar year is the current year plus the wheel index, 100 above the shown year;
        // the age line below subtracts 100 again, so index 80 yields the year twenty years ago.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayAdapter.setTextType("日");
        day.setViewAdapter(dayAdapter);
        // Keeps the day within the month: index 30 (the 31st) in a 30-day month becomes day 30,
        // index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        int curYear = calendar.get(Calendar.YEAR) - 100;
        age = curYear + "-" + getStrWithZero((month.getCurrentItem() + 1)) + "-" + getStrWithZero((day.getCurrentItem() + 1));
    }

    //小于10返回带0的数据
    private String getStrWithZero(int i) {
        // e.g. 7 becomes "07" and 12 stays "12", giving age two-digit month and day parts.
        String str = String.valueOf(i);
        if (i < 10) {
            str = "0" + i;
        }
        return str;
    }

    /**
     * Adapter for numeric date wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Value of current item
        int currentValue;

        /**
         * current is kept in currentValue, and currentItem records the last index rendered;
         * neither changes the text, which NumericWheelAdapter supplies with the unit set through
         * setTextType.
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            return super.getItemText(index);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
        }
    }


    /**
     * 将省市区的数据添加在map中.<br>
     * map1的key为省 value为市<br>
     * map2 的key为市 value为区
     */
    public void setCityData() {
        try {
            // Area data is held by AreaDBManager and loaded when it reports that it should be; any
            // exception here is printed and swallowed, leaving the wheels without data.
            AreaDBManager areaDBManager = AreaDBManager.getInstance();
            if (areaDBManager.shouldInitWheelData()) {
                areaDBManager.initWheelData();
            }
            mProvinceDatas = areaDBManager.getmProvinceDatas();
            mCitisDatasMap = areaDBManager.getmCitisDatasMap();
            mAreaDatasMap = areaDBManager.getmAreaDatasMap();

            // 设置省市区选择实例对象
            mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));

            // Fills the city wheel for province index 0, which cascades to its districts.
            updateCities();
            updateAreas();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置区的信息显示
     */
    private void updateAreas() {
        // Resolves the city name from the current province's list at the city wheel's index, then
        // shows that city's districts starting from the first.
        int pCurrent = mCity.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province without cities shows updateCities' empty item, so the city name is empty.
        mCurrentCityName = cities != null && cities.length > 0 ? cities[pCurrent] : "";
        String[] areas = mAreaDatasMap.get(mCurrentCityName);

        // A city missing from the map still gets one empty item, so the wheel has something to
        // show.
        if (areas == null) {
            areas = new String[]{""};
        }
        mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mArea.setCurrentItem(0);
        // Lists shorter than 8 stop wrapping; e.g. 5 districts scroll end to end, while 12 wrap
        // around.
        if (areas.length < 8) {
            mArea.setCyclic(false);
        } else {
            mArea.setCyclic(true);
        }

        // Name of the first district, or empty when the city has none.
        mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) != null && mAreaDatasMap.get(mCurrentCityName).length > 0 ? mAreaDatasMap
                .get(mCurrentCityName)[mArea.getCurrentItem()]
                : "";
    }

    /**
     * 设置市的信息显示
     */
    private void updateCities() {
        // Records the province under the wheel and resets the city wheel to its first city before
        // refreshing districts, so a province change never keeps a city from another province.
        int pCurrent = mProvince.getCurrentItem();
        String provinceName = mProvinceDatas[pCurrent];
        mCurrentProviceName = provinceName;
        String[] cities = mCitisDatasMap.get(provinceName);
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mCity.setCurrentItem(0);
        if (cities.length < 8) {
            mCity.setCyclic(false);
        } else {
            mCity.setCyclic(true);
        }
        updateAreas();
    }

    /*******
     * update user info
     ******/
    public void updateUserInfo(final String gender, final String address, final String birthday) {
        // Builds the upload from the stored access token plus whichever of gender, address and
        // birthday Utils.isNull accepts, so null arguments leave those fields unset.
        UpLoadUserInfoParam upLoadUserInfoParam = new UpLoadUserInfoParam();
        upLoadUserInfoParam.userSecret = YWUserEntityKeeper.readAccessToken().getUserSecret();
        upLoadUserInfoParam.userToken = YWUserEntityKeeper.readAccessToken().getUserToken();
        if (!com.syradex.jalsalia.utils.Utils.isNull(gender)) {
            upLoadUserInfoParam.gender = gender;
        }
        if (!com.syradex.jalsalia.utils.Utils.isNull(address)) {
            upLoadUserInfoParam.address = address;
        }
        if (!com.syradex.jalsalia.utils.Utils.isNull(birthday)) {
            upLoadUserInfoParam.birthday = birthday;
        }
        // upload user info
        YWSessionController mAccountController = (YWSessionController) SessionCreator.getSessionController();
        // On success the same accepted fields are copied into the cached user info and the picker
        // closes; on failure it stays open.
        mAccountController.uploadUserInfo(upLoadUserInfoParam, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                BaseUserInfo baseInfo = mYWUserEntityKeeper.getmUserInfo();
                if (!com.syradex.jalsalia.utils.Utils.isNull(gender)) {
                    baseInfo.gender = gender;
                }
                if (!com.syradex.jalsalia.utils.Utils.isNull(address)) {
                    baseInfo.address = address;
                }
                if (!com.syradex.jalsalia.utils.Utils.isNull(birthday)) {
                    baseInfo.birthday = birthday;
                }
                mYWUserEntityKeeper.setmUserInfo(baseInfo);
                finish();
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                // Only gender and date failures show a toast; a failed city upload gives no
                // message.
                if (type == WHEEL_GENDER) {
                    ToastUtils.showToast(getString(R.string.change_error));
                } else if (type == WHEEL_DATE) {
                    ToastUtils.showToast(getString(R.string.change_error));
                }
            }
        });
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Only city mode reacts, and only once a scroll ends: a province change cascades to cities
        // and districts, a city change to districts, and a district scroll just records its name.
        if (type == WHEEL_CITY) {
            if (wheel == mProvince) {
                updateCities();
            } else if (wheel == mCity) {
                updateAreas();
            } else if (wheel == mArea) {
                mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) != null ? mAreaDatasMap
                        .get(mCurrentCityName)[mArea.getCurrentItem()]
                        : "";
            }
        }
    }

    /**
     * Shows only the middle wheel with the two labels. The gender extra selects index 0 only when
     * it equals 男; any other value, or none, selects 1 (FEMALE).
     */
    private void setWheelGender() {
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectGenderValue = GENDER_VALUE[newValue];
            }
        };

        mProvince.setVisibility(View.GONE);
        mArea.setVisibility(View.GONE);
        WheelViewAdapter genderAdapter = new ArrayWheelAdapter<String>(this, GENDER);
        String gender = getIntent().getStringExtra("gender");
        int currentValue = 1;
        if (!TextUtils.isEmpty(gender) && "男".equals(gender)) {
            currentValue = 0;
        }
        currentGenderValue = GENDER_VALUE[currentValue];
        mCity.setViewAdapter(genderAdapter);
        mCity.setCurrentItem(currentValue);
        mCity.addChangingListener(listener);
        mCity.setCyclic(false);
    }
}
