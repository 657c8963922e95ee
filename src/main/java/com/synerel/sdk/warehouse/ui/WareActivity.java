/*
 * Shows a sectioned list of provinces with warehouses, lets the user pick one, saves that choice
 * and then starts the main screen. initData starts the location lookup and then the warehouse list
 * load. The location callback fills the title and lets a tap on the title row save the located
 * province. The list callback copies the saved province to the top under a current-area label and
 * then hands the list to the adapter. A row tap either warns once, when the located province does
 * not contain the tapped name, or marks the row and saves through dealWareSetting, whose success
 * finishes this screen and opens the main activity.
 */
package com.synerel.sdk.warehouse.ui;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.warehouse.R;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.adapter.WareAdapter;
import com.synerel.sdk.warehouse.adapter.WareAdapterCreator;
import com.synerel.sdk.warehouse.callback.LbsCallback;
import com.synerel.sdk.warehouse.control.WareCreator;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 位置页面
 */

public class WareActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PinnedHeaderListView wareListView;

	private TextView brand_name_title;

	/**
	 * Province name from the location callback; it stays null until matchLocation runs, and while
	 * Utils.isNull reports it empty a row tap never shows the mismatch warning.
	 */
	private String liactionProvinceName;

	private WareAdapter warehouseAdapter;

	private ProgressBar myProgressBar;

	private Button radio;

	/**
	 * The same list object that gets the current-area copy inserted at index 0, so setWareHouse
	 * receives that copy too when one was added.
	 */
	private List<HouseResult> houseResultList;

	/**
	 * Set once the user confirms the mismatch warning; after that every row tap saves without
	 * asking again.
	 */
	private boolean isClick = false;

	private LinearLayout myLinear;

	/**
	 * Row positions handed to the adapter's notifySelected; it is cleared before each put, so it
	 * holds at most the one tapped position.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	@Override
	protected int provideLayoutResId() {
		return R.layout.newwarehouse;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		wareListView = (PinnedHeaderListView) findViewById(R.id.wareListView);

		brand_name_title = (TextView) findViewById(R.id.new_brand_name_title);

		myProgressBar = (ProgressBar) findViewById(R.id.pb_myProgressBar);

		myLinear = (LinearLayout) findViewById(R.id.mylinear);

		radio = (Button) findViewById(R.id.radio);
		// The location button only shows state; taps that save the located province go through
		// myLinear instead.
		radio.setClickable(false);

	}

	@Override
	protected void initListener() {

		wareListView.setOnItemClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// The progress dialog opened here is dismissed only by the list load's success callback,
		// after the adapter is attached.
		initLBS();
		SimpleProgressDialog.show(this);

		loadWare();

	}

	private void initLBS() {
		WareHouseHelper.initLbs(new LbsCallback() {

			@Override
			public void matchLocation(String province) {

				liactionProvinceName = province;
				// Only a non-empty province hides the spinner, shows the radio button and arms the
				// title row; an empty match leaves the spinner showing.
				if (!Utils.isNull(liactionProvinceName)) {
					myProgressBar.setVisibility(View.GONE);
					brand_name_title.setText(liactionProvinceName);
					radio.setVisibility(View.VISIBLE);
					// Tapping the title row saves the located province directly, without going
					// through the list, and clears the stored row selection.
					myLinear.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showProvince(liactionProvinceName);
							map.clear();

						}
					});

				}

			}

			@Override
			public void notMatchLocation() {
				// On failure the title shows the error text, the spinner and radio button are
				// hidden, and no click handler is set on the title row here.
				brand_name_title.setText("定位失败");
				myProgressBar.setVisibility(View.GONE);
				radio.setVisibility(View.GONE);

			}
		});

	}

	private void loadWare() {
		WareCreator.getWareController().loadWareData(false, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);

				// The callback data is cast straight to an ArrayList of HouseResult, and the saved
				// warehouse id picks which entry is copied to the top.
				ArrayList<HouseResult> list = (ArrayList<HouseResult>) data;
				houseResultList = list;
				String areaId = WareHouseHelper.getWareHouseId(WareActivity.this);
				HouseResult destHouseResult = null;
				String currentProvinceName = null;
				// Stops at the first entry whose province id equals the saved id; if none matches,
				// no current-area row is added.
				for (HouseResult result : list) {
					if (result.getProvince_id().equals(areaId)) {
						destHouseResult = result;
						currentProvinceName = result.getProvince_name();
						break;
					}
				}
				if (destHouseResult != null && currentProvinceName != null) {
					// A new object is built so the original row keeps its own area name while the
					// copy shows the current-area label; e.g. when the saved id matches the entry
					// at index 4, the list grows by one and that province appears at index 0 and
					// again at index 5.
					HouseResult current = new HouseResult();
					current.setProvince_name(currentProvinceName);
					current.setProvince_id(destHouseResult.getProvince_id());
					current.setWarehouse(destHouseResult.getWarehouse());
					current.setArea_sort(destHouseResult.getArea_sort());
					current.setFourth_province_id(destHouseResult.getFourth_province_id());
					current.setShort_name(destHouseResult.getShort_name());
					current.setArea_name(getString(R.string.lable_current_area));
					list.add(0, current);
				}

				initDataSouce(list);
				SimpleProgressDialog.dismiss();

			}
		});

	}

	private void initDataSouce(ArrayList<HouseResult> result) {

		// The adapter receives the list view as well and is also set as its scroll listener.
		warehouseAdapter = WareAdapterCreator.getInstance().createAdapter(this, wareListView, result);
		wareListView.setAdapter(warehouseAdapter);
		wareListView.setOnScrollListener(warehouseAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// Positions index the adapter's list, which includes the current-area row at 0 when one
		// was added.
		String provinceName = warehouseAdapter.getItem(position).getProvince_name();
		String provinceId = warehouseAdapter.getItem(position).getProvince_id();

		String province_id = provinceId.length() > 6 ? provinceId.substring(0, 6) : null;

		// Warns only when a located province exists, its name does not contain the tapped name,
		// and the warning has not been confirmed; e.g. a located name "Hebei Province" contains a
		// tapped "Hebei", so that tap saves at once.
		if (!Utils.isNull(liactionProvinceName) && !liactionProvinceName.contains(provinceName) && !isClick) {
			showWareDialog();

		} else {
			// Hides the radio button and marks just this position in the adapter before saving.
			radio.setVisibility(View.GONE);
			map.clear();
			map.put(position, position);
			warehouseAdapter.notifySelected(map);
			SimpleProgressDialog.show(this);

			dealWareSetting(provinceName, null);
		}

	}

	/**
	 * reset is passed unchanged to setWareHouse, and both callers here pass null; on success this
	 * screen closes and the main activity starts.
	 */
	private void dealWareSetting(String provinceName, String reset) {
		SimpleProgressDialog.show(this);
		WareCreator.getWareController().setWareHouse(houseResultList, provinceName, reset, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				SimpleProgressDialog.dismiss();
				WareActivity.this.finish();
				WareHouseHelper.startMainActivity(WareActivity.this);
			}
		});
	}

	private void showWareDialog() {
		// 提示用户
		new CustomDialogBuilder(this).text(getString(R.string.lable_ware_tipinfo))
				.leftBtn(BaseApplication.getAppContext().getString(R.string.button_comfirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming only refreshes the list and sets isClick; the user must tap
						// the row again to save it.
						warehouseAdapter.notifyDataSetChanged();
						isClick = true;

					}
				}).rightBtn(BaseApplication.getAppContext().getString(R.string.button_cancel), null).build().show();
	}

	@Override
	protected void onDestroy() {

		// The adapter exists only after the list has loaded, so it is checked before release.
		if (!Utils.isNull(warehouseAdapter)) {

			warehouseAdapter.onDestory();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back ends this activity and then the process itself rather than returning to an earlier
		// screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
			System.exit(0);
			System.gc();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// The slide-out animation applies to every finish, including the one after a successful
		// save.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	private void showProvince(String provinceName) {
		// Called from the title-row tap with the located province; an empty name only shows a
		// toast asking for a province.
		if (!Utils.isNull(provinceName)) {
			SimpleProgressDialog.show(this);
			dealWareSetting(provinceName, null);
		} else {
			ToastUtils.showToast("请选择省份");
		}

	}

}
