/*
 * Detects whether a raw server reply reports an invalid user token by parsing its code field.
 */
package com.jalsalia.sdk.middleware.service;

import com.jalsalia.sdk.middleware.model.UserTokenInvalidResult;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.Utils;

public class UserTokenService {

  /**
   * Returns true only when the reply contains code and the parsed, trimmed code equals 11000;
   * null, empty, unparsable or other replies give false, and parse exceptions are swallowed.
   */
  public static boolean isUserTokenInvalid(String response){
    boolean isResult = false;
    if(Utils.isNull(response)){
      return isResult;
    }
    try{
      if (response.contains("code")) {
        UserTokenInvalidResult userTokenInvalid =
            JsonUtils.parseJson2Obj(response,
                UserTokenInvalidResult.class);
        if(userTokenInvalid != null && !Utils.isNull(userTokenInvalid.getCode())
            && userTokenInvalid.getCode().trim().equals("11000")){
          isResult = true;
        }
      }
    }catch(Exception e){
    }
    return isResult;
  }
}
