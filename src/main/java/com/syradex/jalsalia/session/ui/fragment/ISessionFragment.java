/*
 * Shared keys, limits and setup calls for session fragments, through which a container passes
 * itself and screen data.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.os.Bundle;

public interface ISessionFragment {

    public static final String PHONE = "phone";
    public static final String VERIFY_CODE = "verify_code";
    public static final String VERIFY_CODE_SSID = "ssid";
    
    public static final int PHONE_NUMBER_MAX_LENGTH = 11;

    /**
     * Resend countdown length in milliseconds, that is 60 seconds.
     */
    public static final int VERIFY_CODE_DURATION = 60000;

    public void clear();

    public void setFragmentContainer(IFragmentContainer container);
    
    public void addData(Bundle data);
}
