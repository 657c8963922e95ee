/*
 * Serializable user relation record: a status string plus two user ids.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class UserObject implements Serializable {
    private static final long serialVersionUID = 1000089L; //标志训令号，用于分辨序列化Object的类型
    public String status;
	public String user_id;
	public String by_userid;
}
