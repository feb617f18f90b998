/*
 * Bundles the car-matching filter choices, which are lists of colour, seat and distance options,
 * together with a phone number. The lists are stored and returned by reference without copying, so
 * a screen that edits a returned list also alters this bean. Each list is null until its setter
 * runs.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 配车
 * 车型型号 车型距离 车型类型
 */
public class GetCarIdentificationBean {

    private String phoneNum;  //手机号
    private List<ColourListBean> colourList;   //颜色筛选
    private List<SeatListBean> seatList;       //座椅类型
    private List<DistanceListBean> distanceList; //距离

    public List<DistanceListBean> getDistanceList() {
        return distanceList;
    }

    public void setDistanceList(List<DistanceListBean> distanceList) {
        this.distanceList = distanceList;
    }

    public List<ColourListBean> getColourList() {
        return colourList;
    }

    public void setColourList(List<ColourListBean> colourList) {
        this.colourList = colourList;
    }

    public List<SeatListBean> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<SeatListBean> seatList) {
        this.seatList = seatList;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
