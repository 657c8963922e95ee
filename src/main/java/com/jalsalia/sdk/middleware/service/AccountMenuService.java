/*
 * Requests the account menu for a given app name and version and parses it into AccountMenuResult.
 * Any failure is logged and swallowed, including an error code that validateMessage turns into an
 * exception, so callers get null for both empty and failed responses.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.AccountMenuAPI;
import com.jalsalia.sdk.middleware.model.AccountMenuResult;
import com.jalsalia.sdk.middleware.param.AccountMenuParam;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.MyLog;

/**
 * 获取账户菜单管理server
 * 
 * 
 */
public class AccountMenuService extends BaseService {
	private AccountMenuAPI api;
	private Context context;

	public AccountMenuService(Context context) {
		this.api = new AccountMenuAPI(context);
		this.context = context;
	}

	public AccountMenuResult getAccountMenu(String app_name, String app_version) throws Exception {
		AccountMenuResult accountMenuResult = null;
		AccountMenuParam accountMenuParam = new AccountMenuParam();
		accountMenuParam.setApp_name(app_name);
		accountMenuParam.setApp_version(app_version);
		accountMenuParam.setService("mobile.user.menu.get");
		accountMenuParam.setFields(AccountMenuResult.class);

		// The try block covers both the request and validateMessage, so neither exception reaches
		// the caller and the method returns null instead.
		try {
			jsonData = api.getMenuList(accountMenuParam);
			MyLog.debug(getClass(), jsonData);
			if (validateMessage(jsonData)) {
				accountMenuResult = JsonUtils.parseJson2Obj(jsonData, AccountMenuResult.class);
			}
		} catch (Exception e) {
			MyLog.error(getClass(), "getAccountMenu Exception:" + e.getMessage());
			e.printStackTrace();
		}

		return accountMenuResult;
	}
}
