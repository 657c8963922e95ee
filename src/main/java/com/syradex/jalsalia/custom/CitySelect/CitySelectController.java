/*
 * Wraps the CitySelectManager from CitySelectCreator for UI code. It requests the hot and all city
 * list, keeps the last successful result in a field, and reports the outcome through local
 * broadcasts instead of returning data. Receivers of the success broadcast are expected to call
 * getHotAndAllCity. The remaining calls forward to the manager or read GPS values from AreaUtils.
 */
package com.syradex.jalsalia.custom.CitySelect;

import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.model.result.CityListResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;

public class CitySelectController
{

	/**
	 * Null until a request succeeds, and null again after clear.
	 */
	private CityListResult hotAndAllCity;

	public CityListResult getHotAndAllCity()
	{
		return hotAndAllCity;
	}

	public void requestHotAndAllCity()
	{
		CitySelectCreator.getCitySelectManager().getHotAndAllCity(new VipAPICallback()
		{
			@Override
			public void onSuccess(Object data)
			{
				super.onSuccess(data);
				// Stored before the broadcast, so a receiver that calls getHotAndAllCity already
				// sees the new list.
				hotAndAllCity = (CityListResult) data;
				LocalBroadcasts.sendLocalBroadcast(CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_SUCCESS);
			}

			@Override
			public void onFailed(VipAPIStatus exception)
			{
				super.onFailed(exception);
				// The field is left as it was on failure, so an earlier result stays readable.
				LocalBroadcasts.sendLocalBroadcast(CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_FAILED);
			}
		});
	}

	public CityModel readHistorySelectCity()
	{
		return CitySelectCreator.getCitySelectManager().readHistorySelectCity();
	}

	public void writeCityToHistory(String city, long time)
	{
		CitySelectCreator.getCitySelectManager().writeCityToHistory(city, time);
	}

	public void startLbs()
	{
		CitySelectCreator.getCitySelectManager().startLbs();
	}

	public boolean isLocated()
	{
		return CitySelectCreator.getCitySelectManager().isLocated();
	}

	public String getGpsCity()
	{
		return AreaUtils.getmGspCity();
	}

	public String getLatitude()
	{
		return AreaUtils.getmGspLat();
	}

	public String getLongitude()
	{
		return AreaUtils.getmGspLng();
	}

	public void clear()
	{
		hotAndAllCity = null;
		// The manager's clear resets its history in memory and its locating flag, not the stored
		// preferences.
		CitySelectCreator.getCitySelectManager().clear();
	}
}
