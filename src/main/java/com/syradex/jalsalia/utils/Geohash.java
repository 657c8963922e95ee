package com.syradex.jalsalia.utils;

/**
 * Geohash encoding (base 32, 12 characters) of a latitude/longitude pair given as strings.
 */
public class Geohash {

    /**
     * Returns null when either coordinate is missing or not a number.
     */
    public static String encode(String latitude, String longitude) {
        try {
            return com.jalsalia.sdk.util.Geohash.encode(latitude, longitude);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }
}
