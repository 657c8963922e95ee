package com.syradex.jalsalia.common;

import com.synerel.sdk.api.ManagerConfig;

/**
 * The app talks to two backends: neptune answers code 200 on success, xapi answers code 1.
 */
public class YouWuManagerConfig extends ManagerConfig {
    @Override
    public boolean isAPISuccessCode(int code) {
        return code == 1 || super.isAPISuccessCode(code);
    }
}
