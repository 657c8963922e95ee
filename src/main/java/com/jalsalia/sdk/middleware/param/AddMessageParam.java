/*
 * A parameter of seven public strings for a message: content, device name, network type, soft and
 * system versions, title and user name. Only getters exist, so values are assigned to the fields
 * directly.
 */
package com.jalsalia.sdk.middleware.param;

public class AddMessageParam extends BaseParam {
    public String content, deviceName, networkType, softVersion, systemVersion, title, userName;

    public String getContent() {
        return content;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }
}
