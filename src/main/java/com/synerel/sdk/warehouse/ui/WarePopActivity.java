/*
 * Shows the warehouse province list in a centered dialog that this activity builds itself, so the
 * user can switch area without leaving the current screen. The list load puts a current-area copy
 * at row 0 when the saved province is found, and the layout stays invisible until that load fills
 * the adapter. A row tap closes the popup when nothing changes, saves a new province inside the
 * same warehouse without reset, or saves with the reset flag when the warehouse changes. Before a
 * reset save it asks for confirmation if the first registered warehouse callback reports a cartNum
 * above zero. Every close path goes through finish, which sets the pop return result and cancels
 * the dialog.
 */
package com.synerel.sdk.warehouse.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.warehouse.R;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.WareHouseKey;
import com.synerel.sdk.warehouse.adapter.PopWareAdapter;
import com.synerel.sdk.warehouse.adapter.PopWareAdapterCreator;
import com.synerel.sdk.warehouse.control.WareCreator;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商品列表間射位置列表頁
 */

public class WarePopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so it outlives this activity: the first load in the process passes false and every
	 * later load passes true.
	 */
	private static boolean isForceLocal = false;
	/**
	 * Hosts the inflated layout; cancelling it, by the back key or the close button, finishes the
	 * activity through its cancel listener.
	 */
	private Dialog dialog = null;
	private View layoutView = null;

	private List<HouseResult> houseResultList;
	/**
	 * True only when loadWare inserted the current-area copy at row 0; onItemClick then treats row
	 * 0 as close.
	 */
	private boolean hasCurrentArea = false;

	private PinnedHeaderListView wareListView;
	private PopWareAdapter warehouseAdapter;
	/**
	 * Format pattern for the success toast, read once in initView and filled with the string
	 * setWareHouse returns.
	 */
	private String goText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected int provideLayoutResId() {
		// Returns 0 because all visible content lives in the dialog built in initView.
		return 0;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		initView();
	}

	@Override
	protected void initListener() {
		// layoutView is created in initView, so this needs initView to run before initListener.
		layoutView.findViewById(R.id.ware_close).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		SimpleProgressDialog.show(this);
		loadWare();
	}

	private void initView() {
		
		layoutView = LayoutInflater.from(this).inflate(R.layout.newpopwarehouse, null);
		// Hidden until loadWare's success callback fills the list, so the dialog first appears
		// without its content.
		layoutView.setVisibility(View.INVISIBLE);
		wareListView = (PinnedHeaderListView) layoutView.findViewById(R.id.wareListView);

		goText = getString(R.string.lable_ware_gothere);

		dialog = new Dialog(this, R.style.NoTitleDialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(layoutView);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// The dialog is the screen size less 46dp wide and 136dp high; e.g. a 1080x1920 screen at
		// density 3 gives 1080-138=942 by 1920-408=1512 pixels.
		lp.width = dm.widthPixels - Utils.dip2px(this, 46.0F);
		lp.height = dm.heightPixels - Utils.dip2px(this, 136.0F);
		dialog.show();

	}

	private void loadWare() {
		// isForceLocal is read here before the line below sets it to true, so that assignment only
		// affects later opens.
		WareCreator.getWareController().loadWareData(isForceLocal, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);

				ArrayList<HouseResult> list = (ArrayList<HouseResult>) data;
				houseResultList = list;
				String areaId = WareHouseHelper.getWareHouseId(WarePopActivity.this);
				HouseResult destHouseResult = null;
				String currentProvinceName = null;
				for (HouseResult result : list) {
					if (result.getProvince_id().equals(areaId)) {
						destHouseResult = result;
						currentProvinceName = result.getProvince_name();
						break;
					}
				}
				if (destHouseResult != null && currentProvinceName != null) {
					HouseResult current = new HouseResult();
					current.setProvince_name(currentProvinceName);
					current.setProvince_id(destHouseResult.getProvince_id());
					current.setWarehouse(destHouseResult.getWarehouse());
					current.setArea_sort(destHouseResult.getArea_sort());
					current.setFourth_province_id(destHouseResult.getFourth_province_id());
					current.setShort_name(destHouseResult.getShort_name());
					current.setArea_name(getString(R.string.lable_current_area));
					// Same copy as the original entry but labelled as the current area; e.g. a
					// match at index 2 leaves the province at rows 0 and 3.
					list.add(0, current);
					hasCurrentArea = true;
				}

				initDataSouce(list);
				// The layout becomes visible and the spinner closes only after the adapter is
				// attached.
				layoutView.setVisibility(View.VISIBLE);
				SimpleProgressDialog.dismiss();
			}
		});
		// Set right after the request is started, not in the callback, so later opens pass true
		// whatever this load returns.
		isForceLocal = true;
	}

	private void initDataSouce(ArrayList<HouseResult> result) {

		warehouseAdapter = PopWareAdapterCreator.getInstance().createAdapter(this, wareListView, result);
		wareListView.setAdapter(warehouseAdapter);
		wareListView.setOnScrollListener(warehouseAdapter);
		// The click listener is attached only together with the adapter, so no row tap arrives
		// before data exists.
		wareListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// Row 0 only closes the popup when it holds the current-area copy.
		if (position == 0 && hasCurrentArea) {
			finish();
		} else {
			// The saved warehouse key and province id are compared with the tapped row; a null on
			// either side counts as different.
			String currentWarehouse = WareHouseHelper.getWareHouseKey(WarePopActivity.this);
			String currentProvinceId = WareHouseHelper.getWareHouseId(WarePopActivity.this);

			String selectWarehouse = warehouseAdapter.getItem(position).getWarehouse();
			String proviceName = warehouseAdapter.getItem(position).getShort_name();
			String proviceId = warehouseAdapter.getItem(position).getProvince_id();

			// Same warehouse: the same province closes the popup, and a different province saves
			// without reset.
			if (currentWarehouse != null && selectWarehouse != null && currentWarehouse.equals(selectWarehouse)) {
				if (currentProvinceId != null && proviceId != null && currentProvinceId.equals(proviceId)) {
					finish();
				} else {
					dealWareSetting(proviceName, null);
				}
			} else {
				// Different warehouse: the first registered callback's cartNum decides whether to
				// ask first; with no callbacks or a count of 0 the reset save starts at once.
				if (WareHouseHelper.getWareHouseCallBack().size() > 0) {
					if (WareHouseHelper.getWareHouseCallBack().get(0).cartNum() > 0) {
						showWareDialog(proviceName);
					} else {
						SimpleProgressDialog.show(this);
						dealWareSetting(proviceName, "reset");
					}
				} else {
					SimpleProgressDialog.show(this);
					dealWareSetting(proviceName, "reset");
				}

			}

		}

	}

	private void dealWareSetting(String provinceName, String reset) {
		SimpleProgressDialog.show(this);
		WareCreator.getWareController().setWareHouse(houseResultList, provinceName, reset, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				SimpleProgressDialog.dismiss();

				// data is cast to String and formatted into goText before the popup closes.
				String toastText = String.format(goText, (String) data);
				ToastUtils.showToast(toastText);
				finish();
			}
		});
	}

	private void showWareDialog(final String provinceName) {
		// 提示用户
		new CustomDialogBuilder(this).text(getString(R.string.lable_ware_pop_tipinfo))
				.leftBtn(BaseApplication.getAppContext().getString(R.string.button_comfirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming starts the reset save at once; the cancel button has no
						// listener and leaves the current warehouse as it is.
						warehouseAdapter.notifyDataSetChanged();
						SimpleProgressDialog.show(WarePopActivity.this);
						dealWareSetting(provinceName, "reset");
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
	public void onClick(View v) {
		// The close button cancels the dialog, and the dialog's cancel listener then finishes the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	public void finish() {
		// The result code is set on every close, whether or not a new warehouse was saved.
		setResult(WareHouseKey.WARE_POP_RETURN);
		super.finish();
		// Cancels the dialog if it is still shown when finish comes from a row tap or a save.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
