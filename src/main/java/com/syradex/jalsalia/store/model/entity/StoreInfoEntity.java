package com.syradex.jalsalia.store.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop of a brand, with its distance (m) from the user when a position was sent.
 */
public class StoreInfoEntity implements Serializable {
    private String id;
    private String name;
    private String address;
    private String distance;
    private String plan;
    private ArrayList<String> tel;
    public double latitude;
    public double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getPlan() {
        return plan;
    }

    public ArrayList<String> getTel() {
        return tel;
    }
}
