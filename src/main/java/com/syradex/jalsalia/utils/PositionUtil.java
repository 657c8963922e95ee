/*
 * Converts Baidu bd09 coordinates to WGS84 in two steps. First it undoes the bd09 offset to reach
 * gcj02. Then, for points inside a rough China box, it estimates the gcj02 shift at that point
 * with the transformLat and transformLon polynomials and subtracts it. Outside the box the gcj02
 * values are returned unchanged. The result comes back in an immutable Gps holder.
 */
package com.syradex.jalsalia.utils;

/**
 * Conversion of Baidu (bd09) coordinates to GPS (WGS84) through the Mars (gcj02) system.
 */
public class PositionUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static Gps bd09_To_Gps84(double bdLat, double bdLon) {
        // Removes bd09's fixed shift; the radius and angle are then corrected in polar form and
        // turned back into latitude and longitude.
        double x = bdLon - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta), gcjLon = z * Math.cos(theta);
        if (outOfChina(gcjLat, gcjLon)) {
            return new Gps(gcjLat, gcjLon);
        }
        // The polynomials take offsets from the point 105 E, 35 N.
        double dLat = transformLat(gcjLon - 105.0, gcjLat - 35.0);
        double dLon = transformLon(gcjLon - 105.0, gcjLat - 35.0);
        double radLat = gcjLat / 180.0 * PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Scales the polynomial offsets to degrees. Latitude uses the meridian radius of curvature
        // and longitude the parallel radius at this latitude, both from semi-major axis A and
        // eccentricity squared EE.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        // The shift is evaluated at the gcj02 point rather than at the unknown WGS84 one, which
        // gives a one-pass approximation.
        return new Gps(gcjLat - dLat, gcjLon - dLon);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A rectangle, not a border: any point within these ranges gets the shift.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static class Gps {
        private final double wgLat;
        private final double wgLon;

        public Gps(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }
}
