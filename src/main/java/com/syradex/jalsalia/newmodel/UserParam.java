/*
 * Holds the account fields on top of those of BaseParam, each private and readable through its
 * getter. The class declares no setters or constructor, so it never writes these fields itself.
 */
package com.syradex.jalsalia.newmodel;

/** Account fields of the o2o login and registration. */
public class UserParam extends BaseParam {

	private String login_id;
	private String login_type;
	private String use_name;
	private String password;
	private String gender;
	private String birthday;
	private String invite;
	private String verify_token;

	public String getLogin_id() {
		return login_id;
	}

	public String getLogin_type() {
		return login_type;
	}

	public String getUse_name() {
		return use_name;
	}

	public String getPassword() {
		return password;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getInvite() {
		return invite;
	}

	public String getVerify_token() {
		return verify_token;
	}
}
