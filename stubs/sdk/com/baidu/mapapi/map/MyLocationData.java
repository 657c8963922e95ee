// Stand-in for the Baidu Map SDK's MyLocationData: the device position shown on the map (accuracy and direction are not drawn).
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;

    MyLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        public Builder latitude(double v) {
            latitude = v;
            return this;
        }

        public Builder longitude(double v) {
            longitude = v;
            return this;
        }

        public Builder accuracy(float v) {
            return this;
        }

        public Builder direction(float v) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude);
        }
    }
}
