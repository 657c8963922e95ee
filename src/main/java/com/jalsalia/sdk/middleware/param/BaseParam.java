/*
 * Common request parameters that every param class in this package extends. The constructor sets
 * format to json and both charsets to UTF-8, and ver, page and page_size start at 2.0, 1 and 10.
 * The mobile id, timestamp and app name are read from the SdkConfig singleton when their getters
 * run, so SdkConfig must be set up before then. The fields list can be built from a class's
 * declared fields or from any values joined by commas.
 */
package com.jalsalia.sdk.middleware.param;

import com.jalsalia.sdk.util.SdkConfig;

import java.lang.reflect.Field;

public class BaseParam {
   private String service;
   private String user_token;
   private String fields;
   private String format;
   private String _input_charset;
   private String _output_charset;
   public String warehouse;
   public String mobile_id = null;
   private String ver = "2.0";// 1.0 2.0
   public long timestamp;
   private int page = 1;
   private int page_size = 10;
   private String app_name;

   class Api{
      public String apiKey;
      public String api_secret;
   }
 
   public BaseParam(){
      this.format = "json";
      this._input_charset = "UTF-8";
      this._output_charset = "UTF-8";
   }
   
   public String getMobile_id() {
       // Fills the id from SdkConfig once and caches it. The public field can still be read
       // directly, and it is null before this getter has run.
       if(mobile_id==null){
           mobile_id = SdkConfig.self().getMid();
       }
      return mobile_id;
   }

   /**
    * VIP亲自指定用户仓库, 1=北京仓, 2=广州仓, 默认为1, 指定采购仓会影响商品库存的查询结果. 证明:假如有ID为100的商品,在北京库存为5,
    广州库存为0,那么设置了warehouse=2(广州仓)调用商品详情接口返回的商品库存为0
    * @param warehouse warehouse
    */
   public void setWarehouse(String warehouse) {
       this.warehouse = warehouse;
   }

   /**
    * 调用的接口名称
    type: String system.add;jalsalia.product.collect
    */
   public String getService() {
      return this.service;
   }

   /**
    * 调用的接口名称
    type: String system.add;jalsalia.product.collect
    * @param service service
    */
   public void setService(String service) {
      this.service = service;
   }

   public String getUser_token() {
      return user_token;
   }

   /**
    * 用户加密串
    type: String
    * @param user_token user_token
    */
   public void setUser_token(String user_token) {
      this.user_token = user_token;
   }

   public String getApi_key(String apiKey) {
      return apiKey;
   }


   public String getApi_secret(String api_secret) {
      return api_secret;
   }

   public String getFields() {
      return fields;
   }

   public <T> void setFields(Class<T> c) {
      // getDeclaredFields returns only this class's own fields, not inherited ones, and in no
      // guaranteed order.
      Field[] fs = c.getDeclaredFields();
      StringBuilder sb = new StringBuilder();
      if (fs.length > 0) {
         for (Field f : fs) {
         sb.append(f.getName());
         sb.append(",");
         }
      }else{
    	  // With no fields, a single comma is added so that the trim below yields an empty string
    	  // instead of failing on substring(0, -1).
    	  sb.append(",");
      }
      String fi = sb.toString();
      // Drops the trailing comma: for fields a and b the builder holds "a,b," and this leaves
      // "a,b".
      fi = fi.substring(0, fi.length() - 1);
      this.fields = fi;
   }

   public <T> void setFields(T... fs) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0, len = fs.length; i < len; i++) {
         sb.append(fs[i]);
         // A comma goes only between items, so ("id","name") gives "id,name" and no arguments give
         // an empty string. Null elements are appended as the text null.
         if (i != len - 1) {
            sb.append(","); 
         }
      }
      this.fields = sb.toString();
   }
   public void setFields(String fs) {
	   this.fields = fs;
   }

   public String getFormat() {
      return format;
   }

   public void setFormat(String format) {
      this.format = format;
   }

   public String get_input_charset() {
      return _input_charset;
   }

   public void set_input_charset(String _input_charset) {
      this._input_charset = _input_charset;
   }

   public String get_output_charset() {
      return _output_charset;
   }

   public void set_output_charset(String _output_charset) {
      this._output_charset = _output_charset;
   }

   public int getPage() {
      return page;
   }

   public void setPage(int page) {
      this.page = page;
   }

   public int getPage_size() {
      return page_size;
   }

   public void setPage_size(int page_size) {
      this.page_size = page_size;
   }
   

   /**
    * 当前版本号，用于统计系统的业务版本
    type String 1.0 2.0
    */
   public String getVer() {
      return ver;
   }

   /**
    * 当前版本号，用于统计系统的业务版本
    type String 1.0 2.0
    * @param ver ver
    */
   public void setVer(String ver) {
      this.ver = ver;
   }

   /**
    * 系统请求时间，格式为unix时间戳（秒），以服务器时间偏移校正
    type 整数
    */
   public long getTimestamp() {
      // Adds SdkConfig's server time value to the local clock in milliseconds, then truncates to
      // seconds. For example, 2000 plus a clock of 1000000000000 gives 1000000002. The timestamp
      // field written by setTimestamp is not read here.
      Long timeMillis = SdkConfig.self().getServer_time()+System.currentTimeMillis();
    return timeMillis/1000;
   }

   /**
    * 系统请求时间，格式为unix时间戳
    type 整数
    * @param timestamp timestamp
    */
   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public String getApp_name() {

      // Always returns SdkConfig's app name. The value passed to setApp_name is stored but not
      // read here.
      return SdkConfig.self().getAppName();
   }

   public void setApp_name(String app_name) {
      this.app_name = app_name;
   }
}
