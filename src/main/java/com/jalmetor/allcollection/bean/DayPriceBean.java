/*
 * Pairs a day's lowest and highest price as two strings. Nothing enforces that dayLowest is not
 * above dayHighest, and neither value is parsed.
 */
package com.jalmetor.allcollection.bean;

/**
 * 工厂
 * 每日价格最低价最高价bean
 */
public class DayPriceBean {

    private String dayLowest;
    private String dayHighest;

    public String getDayLowest() {
        return dayLowest;
    }

    public void setDayLowest(String dayLowest) {
        this.dayLowest = dayLowest;
    }

    public String getDayHighest() {
        return dayHighest;
    }

    public void setDayHighest(String dayHighest) {
        this.dayHighest = dayHighest;
    }
}
