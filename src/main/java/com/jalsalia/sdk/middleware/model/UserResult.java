/*
 * A result holding a user's profile as nine strings: user_id, nick_name, avatar, gender, mobile,
 * address, email, birthday and youcode. Each field has a getter and a setter, except youcode,
 * which has only a setter.
 */
package com.jalsalia.sdk.middleware.model;

public class UserResult extends BaseResult {
    /**
     * Field names match the getters and setters one to one, underscores included; for example,
     * user_id pairs with getUser_id.
     */
    private String user_id;
    private String nick_name;
    private String avatar;
    private String gender;
    private String mobile;
    private String address;
    private String email;
    private String birthday;
    /**
     * With no getter, this value cannot be read back through the class once set, and nothing in
     * this class reads it.
     */
    private String youcode;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setYoucode(String youcode) {
        this.youcode = youcode;
    }
}
