// Stand-in for the Baidu Location SDK's BDLocation: a fix from the system property jalsalia.location = "lat,lng,province,city[,district,street]" (default Guangzhou); an empty/bad value gives a failed fix (type 62).
package com.baidu.location;

public class BDLocation {
    static final String DEFAULT = "23.1291,113.3270,广东省,广州市,天河区,天河路";
    private double mLatitude, mLongitude;
    private int mLocType = 62;
    private String mProvince, mCity, mDistrict, mStreet;

    BDLocation(String setting) {
        String[] f = setting.split(",", -1);
        try {
            mLatitude = Double.parseDouble(f[0].trim());
            mLongitude = Double.parseDouble(f[1].trim());
            mProvince = f[2].trim();
            mCity = f[3].trim();
            mDistrict = f.length > 4 ? f[4].trim() : "";
            mStreet = f.length > 5 ? f[5].trim() : "";
            mLocType = 161;
        } catch (RuntimeException e) {
            mLatitude = mLongitude = 0;
            mProvince = mCity = null;
        }
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The radius is a fixed 30 on a successful fix, whereas the Baidu SDK reports the fix's
     * measured accuracy radius.
     */
    public float getRadius() {
        return mLocType == 161 ? 30f : 0f;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getAddrStr() {
        return mProvince == null ? null : mProvince + mCity + mDistrict + mStreet;
    }
}
