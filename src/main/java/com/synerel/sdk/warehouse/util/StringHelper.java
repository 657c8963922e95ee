package com.synerel.sdk.warehouse.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringHelper {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Reads the stream to its end as UTF-8 text; the caller closes it. */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
