/*
 * Fills every request with a common parameter set. The constructor records fixed values (ver
 * "2.0", format "json") and the values of the abstract getters, and the setters add fields, user
 * token or new-customer values through the inherited setParam. getRequest and getSignedParams both
 * call makeSign first and then read the parameters back.
 */
package com.jalsalia.sdk.rest;

import java.lang.reflect.Field;
import java.util.TreeMap;

public abstract class PlatformApi extends Api {
    private static final String SERVICE = "service";
    private static final String VER = "ver";
    private static final String APP_VERSION = "app_version";
    private static final String STANDBY_ID = "standby_id";
    private static final String FORMAT = "format";
    private static final String TIMESTAMP = "timestamp";
    private static final String WAREHOUSE = "warehouse";
    private static final String FIELDS = "fields";
    private static final String API_KEY = "api_key";
    private static final String API_SIGN = "api_sign";
    private static final String MARS_CID = "mars_cid";
    private static final String CLIENT = "client";
    private static final String APP_NAME = "app_name";
    private static final String USER_TOKEN = "user_token";
    private static final String NEW_CUSTOMER = "newcustomer";

    /**
     * UTF-8 是我的接口输入字符集
     */
    private static final String INPUT_CHARSET = "UTF-8";
    /**
     * UTF-8 是我的接口输出字符集
     */
    private static final String OUTPUT_CHARSET = "UTF-8";

    public abstract String getService();

    public abstract String getAppVersion();

    public abstract String getStandby();

    public abstract String getTime();

    public abstract String getWarehouse();

    public abstract String getMars();

    public abstract String getClient();

    public abstract String getApiKey();

    public abstract String getAppName();

    /**
     * Runs before any subclass field initializer or constructor body, so the getters it calls must
     * not depend on instance fields; the timestamp is also fixed when the object is created, not
     * when it is sent.
     */
    public PlatformApi() {
        //常量参数
        setParam(VER, "2.0");
        setParam(APP_VERSION, getAppVersion());
        setParam(STANDBY_ID, getStandby());
        setParam(FORMAT, "json");
        setParam(TIMESTAMP, getTime());
        setParam(WAREHOUSE, getWarehouse());
        setParam(API_KEY, getApiKey());
        setParam(MARS_CID, getMars());
        setParam(CLIENT, getClient());
        setParam(APP_NAME, getAppName());
    }

    public void setFields(String fields) {
        setParam(FIELDS, fields);
    }

    /**
     * Joins keys with commas and drops the final comma: ("id", "name") gives "id,name". A single
     * String argument picks the setFields(String) overload instead, with the same effect.
     */
    public void setFields(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append(",");
        }
        String fields = sb.toString();
        // With no keys the string is empty and is kept as an empty field list.
        if (fields.length() > 0) {
            fields = fields.substring(0, fields.length() - 1);
        }
        setParam(FIELDS, fields);
    }

    public void setUserToken(String userToken) {
        setParam(USER_TOKEN, userToken);
    }

    public void setNewCustomer(String isNewCustomer) {
        setParam(NEW_CUSTOMER, isNewCustomer);
    }

    public <T> void setFields(Class<T> clazz) {
        StringBuilder sBuilder = new StringBuilder();
        // getDeclaredFields lists the class's own fields, private and static included but not
        // inherited ones, in no order the Java spec fixes.
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                sBuilder.append(field.getName()).append(",");
            }

            String fieldsb = sBuilder.toString();
            // A class with no declared fields gives an empty field list.
            if (fieldsb.length() > 0) {
                fieldsb = fieldsb.substring(0, fieldsb.length() - 1);
            }
            setParam(FIELDS, fieldsb);
        }
    }

    @Override
    public String getRequest() {
        makeSign();
        return getRequest(null);
    }

    /**
     * The TreeMap returns parameters in key order.
     */
    public TreeMap<String, String> getSignedParams() {
        makeSign();
        return getParams();
    }

    private void makeSign() {
    }
}
