/*
 * Encodes a latitude and longitude given as decimal text into a 12-character geohash by repeatedly
 * halving the coordinate ranges.
 */
package com.jalsalia.sdk.util;

public class Geohash {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private static final int PRECISION = 12;

    /**
     * Standard base32 geohash of the latitude and longitude given as decimal text.
     */
    public static String encode(String latitude, String longitude) {
        // Text that is not a number throws NumberFormatException.
        double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
        // These ranges shrink in place, and each step keeps the half that contains the value.
        double[] latRange = {-90, 90}, lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder(PRECISION);
        // Bits alternate and start with longitude. Every five bits become one base32 character, so
        // 12 characters take 60 halvings.
        boolean even = true;
        int bit = 0, ch = 0;
        while (hash.length() < PRECISION) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            // A value exactly on the midpoint goes to the upper half. For example, a longitude of
            // 0 gives a first bit of 1.
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
