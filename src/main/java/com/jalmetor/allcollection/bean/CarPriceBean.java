/*
 * Holds one row of a car-model price list as plain strings plus nested price objects, filled
 * through setters and read back through matching getters with no checks or conversion. Counts and
 * prices such as turnoverNum and carPrice stay text, so any arithmetic or sorting needs the caller
 * to parse them first. Each price and its unit are separate fields, and nothing here pairs them.
 * Three MarryPriceBean tiers and three BusinessPriceBean tiers sit side by side, with memberAuth
 * carrying the member/merchant marker next to them.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车型价格列表 bean
 */
public class CarPriceBean {
    //车型图片
    private String carImgUrl;
    //车型名称
    private String carName;
    //评价
    private String evaluate;
    //成交数量
    private String turnoverNum;
    //收藏数量
    private String collectNum;
    //产地
    private String carSite;
    //价格
    private String carPrice;
    //单位
    private String carPriceUnit;
    //普通会员
    private MarryPriceBean commonMarry;
    //白金会员
    private MarryPriceBean silverMarry;
    //黄金会员
    private MarryPriceBean goldMarry;
    /**
     * These three BusinessPriceBean tiers parallel the three MarryPriceBean tiers above. Each one
     * is independent and stays null until its own setter runs.
     */
    private BusinessPriceBean commonCar;
    private BusinessPriceBean silverCar;
    private BusinessPriceBean goldCar;
    private String memberAuth; //会员/商家标识

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getTurnoverNum() {
        return turnoverNum;
    }

    public void setTurnoverNum(String turnoverNum) {
        this.turnoverNum = turnoverNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCarSite() {
        return carSite;
    }

    public void setCarSite(String carSite) {
        this.carSite = carSite;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarPriceUnit() {
        return carPriceUnit;
    }

    public void setCarPriceUnit(String carPriceUnit) {
        this.carPriceUnit = carPriceUnit;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * MarryPriceBean's setters also change this row.
     */
    public MarryPriceBean getCommonMarry() {
        return commonMarry;
    }

    public void setCommonMarry(MarryPriceBean commonMarry) {
        this.commonMarry = commonMarry;
    }

    public MarryPriceBean getSilverMarry() {
        return silverMarry;
    }

    public void setSilverMarry(MarryPriceBean silverMarry) {
        this.silverMarry = silverMarry;
    }

    public MarryPriceBean getGoldMarry() {
        return goldMarry;
    }

    public void setGoldMarry(MarryPriceBean goldMarry) {
        this.goldMarry = goldMarry;
    }

    public BusinessPriceBean getCommonCar() {
        return commonCar;
    }

    public void setCommonCar(BusinessPriceBean commonCar) {
        this.commonCar = commonCar;
    }

    public BusinessPriceBean getSilverCar() {
        return silverCar;
    }

    public void setSilverCar(BusinessPriceBean silverCar) {
        this.silverCar = silverCar;
    }

    public BusinessPriceBean getGoldCar() {
        return goldCar;
    }

    public void setGoldCar(BusinessPriceBean goldCar) {
        this.goldCar = goldCar;
    }

    public String getMemberAuth() {
        return memberAuth;
    }

    /**
     * Any string, including null, is accepted as it is. No set of allowed values is enforced here.
     */
    public void setMemberAuth(String memberAuth) {
        this.memberAuth = memberAuth;
    }
}
