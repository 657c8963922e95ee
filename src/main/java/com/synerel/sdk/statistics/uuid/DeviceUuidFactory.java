package com.synerel.sdk.statistics.uuid;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A UUID for this device, made from its Android id; a random one when the device gives none.
 */
public class DeviceUuidFactory {

    private static UUID sUuid;

    public static synchronized UUID getDeviceUuid(Context context) {
        if (sUuid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            sUuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                    : UUID.randomUUID();
        }
        return sUuid;
    }
}
