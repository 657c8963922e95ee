/*
 * Holds a nick_name value, exposed only through its getter.
 */
package com.syradex.jalsalia.newmodel;

public class UserInfoNew {

	private String nick_name;

	public String getNick_name() {
		return nick_name;
	}
}
