// Stand-in for the Baidu Location SDK's LocationClientOption (the stand-in fix needs no GPS, coordinate type or timeout).
package com.baidu.location;

public class LocationClientOption {
    private int mScanSpan;

    public enum LocationMode {
        Battery_Saving
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setAddrType(String type) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setTimeOut(int millis) {
    }

    public void setScanSpan(int millis) {
        mScanSpan = millis;
    }

    public int getScanSpan() {
        return mScanSpan;
    }
}
