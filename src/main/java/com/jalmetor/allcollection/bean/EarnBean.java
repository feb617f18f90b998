/*
 * Groups three authentication values, for car, ship and mod, with a phone number, each held as a
 * plain string. Each getter returns what the matching setter last stored, or null before that. The
 * class has no logic that ties the four values together, so callers set and read each one
 * separately.
 */
package com.jalmetor.allcollection.bean;

/**
 * 收益 bean
 */
public class EarnBean {
    private String carAuthentication;      //选择车辆
    private String shipAuthentication;             //添加邮轮
    private String modAuthentication;             //添加接口
    private String phoneNum;             //获取手机

    public String getCarAuthentication() {
        return carAuthentication;
    }

    public void setCarAuthentication(String carAuthentication) {
        this.carAuthentication = carAuthentication;
    }

    public String getShipAuthentication() {
        return shipAuthentication;
    }

    public void setShipAuthentication(String shipAuthentication) {
        this.shipAuthentication = shipAuthentication;
    }

    public String getModAuthentication() {
        return modAuthentication;
    }

    public void setModAuthentication(String modAuthentication) {
        this.modAuthentication = modAuthentication;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
