/*
 * Holds one distance filter option for car matching: a display name paired with an id. Both are
 * unvalidated strings that read back as null until they are set.
 */
package com.jalmetor.allcollection.bean;

/**
 * 配车
 * 车型距离
 */
public class DistanceListBean {

    private String distanceName;
    private String distanceId;

    public String getDistanceName() {
        return distanceName;
    }

    public void setDistanceName(String distanceName) {
        this.distanceName = distanceName;
    }

    public String getDistanceId() {
        return distanceId;
    }

    public void setDistanceId(String distanceId) {
        this.distanceId = distanceId;
    }
}
