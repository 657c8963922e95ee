/*
 * Serializable short user profile: id, avatar URLs at two sizes, nickname and an integer follow
 * flag.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class SimpleUserData implements Serializable {

    private static final long serialVersionUID = 1000089; //标志训令号，用于分辨序列化Object的类型
    
    public String user_id;
	    public String avatar;
	    public String avatar_small;
	    public String nick_name;
	    public int is_follow;
}
