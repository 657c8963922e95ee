/*
 * Adds a located city name string to BaseCityLoadingData through a getter and setter.
 */
package com.syradex.jalsalia.model.entity;

public class LocationViewData extends BaseCityLoadingData {
    private String locationCity;

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }
}
