/*
 * Turns the server's two existence flags, which arrive as strings, into booleans. A flag counts
 * only when it is non-empty and equals "true" in any letter case. So null, empty or "yes" all read
 * as false, and isExists is the OR of the other two checks.
 */
package com.syradex.jalsalia.session.model.entity;

import android.text.TextUtils;

public class AccountCheckInfo {
    private String existsInPassport;
    private String existsInOrignSys;

    //账号是否存在于passport系统或原有系统
    public boolean isExists() {
        return (!TextUtils.isEmpty(existsInPassport) && existsInPassport.toLowerCase().equals("true"))
                || (!TextUtils.isEmpty(existsInOrignSys) && existsInOrignSys.toLowerCase().equals("true"));
    }

    //账号是否存在于原有系统
    public boolean isVipUser() {
        return !TextUtils.isEmpty(existsInOrignSys) && existsInOrignSys.toLowerCase().equals("true");
    }

    //账号是否存在于passport系统
    public boolean isYWUser() {
        return !TextUtils.isEmpty(existsInPassport) && existsInPassport.toLowerCase().equals("true");
    }
}
