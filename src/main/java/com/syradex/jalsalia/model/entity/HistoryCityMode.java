package com.syradex.jalsalia.model.entity;

/**
 * A city the user picked and when (ms), kept in the recent-city history.
 */
public class HistoryCityMode {
    public String city;
    public long time;

    public String getCity() {
        return city;
    }

    public long getTime() {
        return time;
    }
}
