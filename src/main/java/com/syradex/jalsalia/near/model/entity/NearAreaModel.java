/*
 * Holds the area lists that NearAreaActivity shows and returns by code. AreasInfo and DistrictInfo
 * are non-static inner classes, so each instance needs an enclosing NearAreaModel.
 */
package com.syradex.jalsalia.near.model.entity;

import java.util.List;

public class NearAreaModel {
    public List<AreasInfo> allAreas;
    public List<AreasInfo> hotAreas;
    public List<DistrictInfo> allDistricts;


    public class AreasInfo{
        public int areaCode;
        public String areaName;
        public String logo;
        public String geo;
        public int weight;//可为添加权重查询字段
        public String initial;//该地区名称的首字母
        public float radius;//确定一个线上的商品是否在该地区
        public int areaType;//区域代码类型
        public boolean recommend ;//强制该地区出现在热力区
        public boolean diy;//自定义区

    }

    public class DistrictInfo{
        public int districtCode;
        public String districtName;
        public int areaType;
    }

}
