/*
 * Lets the user pick a city, either by tapping a name in a grid loaded from the local area
 * database on a background task or by tapping the city found by location lookup. The located city
 * arrives through a BDLbsService callback that writes gprsCity, which the GPS row, back handling
 * and isLocated all read; an empty value means no fix yet. Every pick goes through setCurrentCity,
 * which stores it in AppContent, flags it as manual, returns it as the "city" extra with RESULT_OK
 * and finishes. When AppContent holds neither a GPS city nor a selected city, the close button is
 * hidden and back is refused until a location is known.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.ProgressWheel;

import java.io.Serializable;
import java.util.List;

public class NewCitySelectActitiy extends PopOutActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Created on the first completion of InitDataTask and reused after that; it stays null until
	 * the city list has loaded.
	 */
	GridViewAdapter adapter;
	GridView cityGridView;
	/**
	 * Assigned on the worker thread in doInBackground and read on the UI thread afterwards; it is
	 * null until loading finishes, so grid clicks can only come after that.
	 */
	private CityModel cityModel;

	private ImageButton title_back_btn;
	private TextView citySetView;
	/**
	 * True when AppContent has neither a GPS city nor a current selected city; it hides the close
	 * button and gates onBackPressed.
	 */
	private boolean mustSelect = false;
	private ImageButton btn_refresh;
	private ProgressWheel pb_loading;
	private ProgressWheel pb_loading_data;
	/**
	 * Keeps the city name exactly as located, with any 市 suffix; the label shows it stripped.
	 */
	private String gprsCity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cityselect_fragment);
		initView();
		// The adapter and item click listener are attached only in onPostExecute, so the grid is
		// empty and inert while the database is being read.
		new InitDataTask().execute();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		((TextView) findViewById(R.id.textview_title)).setText("选择城市");
		title_back_btn = (ImageButton) findViewById(R.id.title_back_btn);
		title_back_btn.setOnClickListener(this);
		title_back_btn.setImageResource(R.drawable.close);
		findViewById(R.id.title_txt_right).setVisibility(View.GONE);
		mustSelect = Utils.isNull(AppContent.getInstance().getmGspCity())
				&& Utils.isNull(AppContent.getInstance().getCurrentSelectCity());
		if (mustSelect) {
			title_back_btn.setVisibility(View.GONE);
		}
		citySetView = (TextView) findViewById(R.id.gps_city);
		btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		pb_loading = (ProgressWheel) findViewById(R.id.pb_loading);
		pb_loading_data = (ProgressWheel) findViewById(R.id.pb_loading_data);

		cityGridView = (GridView) findViewById(R.id.grid_view);
		// A transparent selector means the only highlight a cell gets is the text color set in the
		// adapter.
		cityGridView.setSelector(new ColorDrawable(0));
		findViewById(R.id.gpscity_layout).setOnClickListener(this);

		initLbs();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same getNames() list the adapter displays, so the full stored
		// name, including 市, is what gets saved.
		setCurrentCity(cityModel.getNames().get(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.gpscity_layout:
			// Until a location callback fills gprsCity, tapping the GPS row does nothing.
			if (Utils.notNull(gprsCity)) {
				setCurrentCity(gprsCity);
			}
			break;
		case R.id.btn_refresh:
			refreshLbs();
			break;
		default:
			break;

		}
	}

	/**
	 * 定位是否成功
	 */
	public boolean isLocated() {
		return Utils.notNull(gprsCity);
	}

	/**
	 * 获取GPS定位的城市
	 */
	public String getGpsCity() {
		return this.gprsCity;
	}

	/**
	 * On success the label drops 市 (for example 杭州市 shows as 杭州) while gprsCity keeps the full
	 * name; an empty city, a thrown exception or notifyfail clears gprsCity and shows the failure
	 * text, and every path restores the refresh button.
	 */
	private BDLbsService.LocationNotify locationNotify = new BDLbsService.LocationNotify() {
		@Override
		public void notify(String provice, String city, String latitude,
				String longitude, String district, String street) {
			try {
				if (Utils.notNull(city)) {
					citySetView
							.setText(city.contains("市") ? city.replace("市", "")
									: city);
					gprsCity = city;
				} else {
					citySetView.setText("定位失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				gprsCity = "";
				citySetView.setText("定位失败");
			} finally{
				hideRefresh();
			}
		}

		@Override
		public void notifyfail() {
			citySetView.setText("定位失败");
			gprsCity = "";
			hideRefresh();
		}
	};

	/**
	 * Only registers the callback, without asking for a new fix; gprsCity is cleared first so the
	 * GPS row stays inert until the callback runs.
	 */
	private void initLbs() {
		citySetView.setText("正在定位...");
		gprsCity = "";
		showRefresh();
		BDLbsService.getInstance().addNotify(locationNotify);
	}

	/**
	 * Unlike initLbs, this also calls startRealTime to ask for a fresh location before registering
	 * the callback.
	 */
	private void refreshLbs() {
		citySetView.setText("正在定位...");
		gprsCity = "";
		showRefresh();
		BDLbsService.getInstance().startRealTime();
		BDLbsService.getInstance().addNotify(locationNotify);
	}

	/**
	 * Swaps the refresh button for a spinning wheel; hideRefresh undoes this and resets the
	 * wheel's progress.
	 */
	private void showRefresh() {
		btn_refresh.setVisibility(View.GONE);
		pb_loading.setVisibility(View.VISIBLE);
		pb_loading.spin();
	}

	private void hideRefresh() {
		btn_refresh.setVisibility(View.VISIBLE);
		pb_loading.setVisibility(View.GONE);
		pb_loading.setProgress(0.0f);
		pb_loading.stopSpinning();
	}

	/**
	 * Shared by grid taps, the GPS row and back handling; it finishes the activity, so callers
	 * need no further step.
	 */
	public void setCurrentCity(String city) {
		AppContent.getInstance().setCurrentSelectCity(city);
		AppContent.getInstance().setSelectCityManual();
		setResult(RESULT_OK, new Intent().putExtra("city", city));
		finish();
	}

	@Override
	public void onBackPressed() {
		// A forced selection is satisfied by the located city when there is one; otherwise a toast
		// asks the user to pick, and the activity stays open.
		if (mustSelect) {
			if (isLocated()) {
				setCurrentCity(getGpsCity());
				super.onBackPressed();
			}  else{
				ToastUtils.showToast(this, "请先选择您的城市");
			}
		} else {
			super.onBackPressed();
		}
	}

	class GridViewAdapter extends BaseAdapter {
		Context mContext;
		CityModel model;
		private LayoutInflater mInflater;
		private List<String> countries;
		private List<String> pinyins;
		/**
		 * Compared against full city names with 市, because that is the form setCurrentCity stores.
		 */
		public String selectedStr = "";

		public void setSelectedStr(String selectedStr) {
			this.selectedStr = selectedStr;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView text;
		}

		private int[] mSectionIndices;
		private String[] mSectionLetters;

		GridViewAdapter(Context context, CityModel cityModel) {
			mContext = context;
			model = cityModel;
			mInflater = LayoutInflater.from(context);
			countries = cityModel.getNames();
			pinyins = cityModel.getPinyins();
		}

		public void setData(CityModel cityModel) {
			model = cityModel;
			notifyDataSetChanged();
		}

		public int getCount() {
			return countries != null ? countries.size() : 0;
		}

		public Object getItem(int position) {
			return countries != null ? (Serializable) countries.get(position)
					: 0;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is offered; the holder kept as the tag
			// saves a findViewById on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.city_item, parent,
						false);
				holder.text = (TextView) convertView.findViewById(R.id.city_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String current = countries.get(position);
			holder.text.setText(current.contains("市") ? current.replace("市", "")
					: current);
			// A cell is highlighted when it matches the stored selection; all other cells use the
			// default color.
			if (selectedStr == null || current.equals(selectedStr)) {
				holder.text.setTextColor(0xfffea129);
			} else {
				holder.text.setTextColor(0xff2c2c2c);
			}
			return convertView;
		}
	}

	private class InitDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			pb_loading_data.setVisibility(View.VISIBLE);
			pb_loading_data.spin();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread, so the database read does not block the screen; the result
			// is passed on only through the cityModel field.
			AreaDBManager areaDB = AreaDBManager.getInstance();
			cityModel = areaDB.getAllCity();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				pb_loading_data.setProgress(0.0f);
				pb_loading_data.stopSpinning();
				pb_loading_data.setVisibility(View.GONE);
				// The first completion builds the adapter and wires clicks; a later one only hands
				// the adapter the new model.
				if (adapter == null) {
					adapter = new GridViewAdapter(
							NewCitySelectActitiy.this, cityModel);
					cityGridView.setAdapter(adapter);
					cityGridView.setSelector(new ColorDrawable(0));
					cityGridView.setOnItemClickListener(NewCitySelectActitiy.this);
				} else {
					adapter.setData(cityModel);
				}
				// A null current city becomes an empty string, so getView's null branch, which
				// would color every cell, is not taken.
				adapter.setSelectedStr(AppContent.getInstance()
						.getCurrentSelectCity() != null ? AppContent
						.getInstance().getCurrentSelectCity() : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
