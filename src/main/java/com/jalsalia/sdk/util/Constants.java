/*
 * Re-exports the push layer's notification extra key under the util package.
 */
package com.jalsalia.sdk.util;

import com.jalsalia.sdk.push.PushConfig;

public class Constants {
    public static final String NOTIFICATION_GET_EXTRA = PushConfig.NOTIFICATION_GET_EXTRA;
}
