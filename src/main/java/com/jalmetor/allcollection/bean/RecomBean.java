/*
 * Mutable recommended-package item with getters and setters for id, image, name and price, so it
 * can be filled in code as well as read; every value is a string.
 */
package com.jalmetor.allcollection.bean;

/**
 * 推荐套餐
 */
public class RecomBean {

    private String mealId;//特惠id，进入特惠详情
    private String mealImg;//图片网址
    private String mealName;//套餐名称
    /**
     * Any formatting or arithmetic on the price is left to the caller.
     */
    private String mealPrice;//价格

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getMealImg() {
        return mealImg;
    }

    public void setMealImg(String mealImg) {
        this.mealImg = mealImg;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(String mealPrice) {
        this.mealPrice = mealPrice;
    }
}
