/*
 * Holds two price plans, each as a price string and a separate unit string. The setters never link
 * a price to its unit, so a reader must pair marryFirstPrice with marryFirstUnit and
 * marrySecondPrice with marrySecondUnit. CarPriceBean keeps three of these objects, one for each
 * membership tier.
 */
package com.jalmetor.allcollection.bean;

/**
 * 工厂
 *
 */
public class MarryPriceBean {
    private String marryFirstPrice;//方案一价格
    private String marryFirstUnit;//方案一单位
    private String marrySecondPrice;//方案二价格
    private String marrySecondUnit;//方案二单位

    public String getMarryFirstPrice() {
        return marryFirstPrice;
    }

    public void setMarryFirstPrice(String marryFirstPrice) {
        this.marryFirstPrice = marryFirstPrice;
    }

    public String getMarryFirstUnit() {
        return marryFirstUnit;
    }

    public void setMarryFirstUnit(String marryFirstUnit) {
        this.marryFirstUnit = marryFirstUnit;
    }

    public String getMarrySecondPrice() {
        return marrySecondPrice;
    }

    public void setMarrySecondPrice(String marrySecondPrice) {
        this.marrySecondPrice = marrySecondPrice;
    }

    public String getMarrySecondUnit() {
        return marrySecondUnit;
    }

    public void setMarrySecondUnit(String marrySecondUnit) {
        this.marrySecondUnit = marrySecondUnit;
    }
}
