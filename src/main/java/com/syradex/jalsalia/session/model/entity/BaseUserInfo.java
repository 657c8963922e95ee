/*
 * Plain holder of a user's profile fields. Every value is kept as a string, so ids, dates and
 * phone numbers stay in whatever form the server sends. Because the avatar bitmap is transient,
 * Java serialization and Gson's default both skip it.
 */
package com.syradex.jalsalia.session.model.entity;

import android.graphics.Bitmap;

public class BaseUserInfo {
    //用户的ID
    public String userId;
    /**
     * 性别
     */
    public String gender;
    public String nickName;
    /**
     * 地址
     */
    public String address;
    /**
     * 地域信息
     */

    public String countryId;
    /**
     * 邮箱
     */
    public String email;

    /**
     * 头像地址
     */
    public String avatar;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 邮编
     */
    public String postCode;
    /**
     * 固定电话
     */
    public String telephone;
    public String youcode;

    public String provinceId;
    public String cityId;

    //手机
    public String mobile;
    public String areaCode;

    //用来上传图片
    public transient Bitmap avatarBm;
}
