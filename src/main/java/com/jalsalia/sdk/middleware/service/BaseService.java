/*
 * Holds the response check that the older services run before parsing. validateMessage treats
 * empty or no-data bodies as absent and reports an invalid user token both on the SDK event bus
 * and as an exception. It also maps short error-code bodies to exceptions through ERROR_TABLE.
 * Subclasses store each raw response in the shared protected jsonData field before calling it.
 */
package com.jalsalia.sdk.middleware.service;

import com.jalsalia.sdk.event.SdkEvent;
import com.jalsalia.sdk.exception.CartNoGoodsException;
import com.jalsalia.sdk.exception.ErrorLoginIDException;
import com.jalsalia.sdk.exception.ErrorPasswordException;
import com.jalsalia.sdk.exception.FavourableErrorException;
import com.jalsalia.sdk.exception.LoginFaildException;
import com.jalsalia.sdk.exception.NoDataException;
import com.jalsalia.sdk.exception.NoGoodsException;
import com.jalsalia.sdk.exception.NoSizeException;
import com.jalsalia.sdk.exception.NoStockException;
import com.jalsalia.sdk.exception.NotForSaleException;
import com.jalsalia.sdk.exception.NotSellingException;
import com.jalsalia.sdk.exception.OutOfBoundException;
import com.jalsalia.sdk.exception.OverLimitException;
import com.jalsalia.sdk.exception.RequireParameterMissException;
import com.jalsalia.sdk.exception.ServerErrorlException;
import com.jalsalia.sdk.exception.StatusParameterErrorException;
import com.jalsalia.sdk.exception.UserExistsException;
import com.jalsalia.sdk.exception.UserNotExistsException;
import com.jalsalia.sdk.exception.UserNotFoundeException;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.util.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础的网络调用server
 * 
 * 
 */
public class BaseService {
	private static int test = 0;

	/**
	 * Keys are matched against the trimmed, upper-cased response, so Latin keys must be upper
	 * case. One exception object per key is created here, and that same object is thrown on every
	 * match. A later put with the same key replaces the earlier entry.
	 */
	public static final Map<String, JalsaLiaException> ERROR_TABLE = new HashMap<String, JalsaLiaException>(23);

	static {
		ERROR_TABLE.put("ERROR_LOGIN_ID", new ErrorLoginIDException());
		ERROR_TABLE.put("PASSWORD NOT MATCH", new ErrorPasswordException());
		ERROR_TABLE.put("LOGIN_FAILED", new LoginFaildException());
		ERROR_TABLE.put("NO_DATA", new NoDataException());
		ERROR_TABLE.put("NO_GOODS", new NoGoodsException());
		ERROR_TABLE.put("NO_SIZE", new NoSizeException());
		ERROR_TABLE.put("NO_STOCK", new NoStockException());
		ERROR_TABLE.put("NOT_FOR_SALE", new NotForSaleException());
		ERROR_TABLE.put("CART_NO_GOODS", new CartNoGoodsException());
		ERROR_TABLE.put("FAVOURABLE_ERROR", new FavourableErrorException());
		ERROR_TABLE.put("OUT_OF_BOUND", new OutOfBoundException());

		ERROR_TABLE.put("参数错误", new StatusParameterErrorException());
		ERROR_TABLE.put("REQUIRE_PARAMETER_MISS", new RequireParameterMissException());
		ERROR_TABLE.put("SERVER_ERROR", new ServerErrorlException());
		ERROR_TABLE.put("USER_EXISTS", new UserExistsException());
		ERROR_TABLE.put("USER NOT EXISTS", new UserNotExistsException());
		ERROR_TABLE.put("BRAND_NOT_SELLING", new NotSellingException());
		ERROR_TABLE.put("NO_DATA", new NoDataException());
		ERROR_TABLE.put("TIMESTAMP_OUT_OF_RANGE", new NoDataException());
		ERROR_TABLE.put("TIMESTAMP_TIMEOUT", new NoDataException());
		ERROR_TABLE.put("USER_NOT_FOUND", new UserNotFoundeException());
		ERROR_TABLE.put("OVER_LIMIT", new OverLimitException());// 购买数量超限
		ERROR_TABLE.put("SERVICE ERROR", new JalsaLiaException("SERVICE_ERROR"));
	}

	protected String jsonData;

	public BaseService() {
		super();
	}

	public static boolean validateMessage(String jsonData) throws JalsaLiaException {

		// Returns false rather than throwing for null, empty, {} and [] bodies and for the two
		// plain no-data messages; callers then return null.
		if (jsonData == null || "".equals(jsonData) || jsonData.trim().equals("{}") || jsonData.trim().equals("[]")
				|| jsonData.trim().equals("找不到相关数据") || jsonData.trim().equals("NO_DATA")) {
			return false;
		}

		// This check runs before the error table, so a token failure posts UserTokenInvalidEvent
		// and then throws UserTokenErrorException.
		if (UserTokenService.isUserTokenInvalid(jsonData)) {
			SdkConfig.self().getEventBus().post(new SdkEvent.UserTokenInvalidEvent());

			throw new UserTokenErrorException();
		}

		// 短响应可能是错误码，按错误表转换为异常
		String trimedJsonData = jsonData.trim();
		// Only bodies under 100 characters after trimming are looked up; longer bodies skip the
		// table and return true. For example, " no_stock\n" trims to "no_stock", becomes
		// "NO_STOCK" and throws NoStockException, while an unknown short string still returns
		// true.
		if (trimedJsonData.length() < 100) {
			JalsaLiaException exception = ERROR_TABLE.get(trimedJsonData.toUpperCase());
			if (exception != null) {
				throw exception;
			}

		}

		return true;
	}

	protected String getJsonData() {
		return jsonData;
	}

	protected void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

}
