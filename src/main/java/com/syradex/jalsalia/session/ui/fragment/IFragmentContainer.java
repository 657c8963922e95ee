/*
 * Lets a session fragment ask its host to switch screens by numeric id with a bundle of data, and
 * lets the host build fragments from those ids.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.os.Bundle;

public interface IFragmentContainer {
    public static final int FRAGMENT_LOGIN = 0;
    public static final int FRAGMENT_REGISTER = 1;
    public static final int FRAGMENT_VERIFYCODE = 2;
    public static final int FRAGMENT_PASSWORD = 3;
    public static final int FRAGMENT_BIND = 4;
    public static final int FRAGMENT_BIND_VERIFYCODE = 5;
    public static final int FRAGMENT_BIND_SUCCESS = 6;
    public static final int FRAGMENT_FIND_PWD = 7;
    public static final int FRAGMENT_FIND_VERIFYCODE = 8;
    public static final int FRAGMENT_FIND_RESET_PWD = 9;

    /**
     * type takes one of the FRAGMENT_ ids above.
     */
    public void changeFragment(int type, Bundle bundle);

    public int getDefaultFragment();

    public int getContainerId();

    public SessionFragment produceFragment(int type);
}
