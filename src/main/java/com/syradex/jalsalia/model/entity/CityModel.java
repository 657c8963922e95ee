package com.syradex.jalsalia.model.entity;

import java.util.List;

/**
 * Areas of one level (provinces, cities or districts) as parallel lists: name, code, pinyin and
 * geohash at the same index.
 */
public class CityModel {
    private List<String> names;
    private List<String> codes;
    private List<String> pinyins;
    private List<String> geos;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public void setPinyins(List<String> pinyins) {
        this.pinyins = pinyins;
    }

    public void setGeos(List<String> geos) {
        this.geos = geos;
    }
}
