/*
 * Carries one coupon entry as five strings: a name, a face value, a validity period, an expiry
 * marker and an id. Because couponMoney and isOverdue are text rather than numbers or booleans,
 * callers must parse or compare them themselves. Any field that was never set reads back as null.
 */
package com.jalmetor.allcollection.bean;

/**
 * 优惠券
 * 现金券bean
 */
public class CouponBean {
    private  String couponName;    //优惠券名称
    private  String couponMoney;   //优惠券面额
    private  String validDate;     //优惠券有效期
    private  String isOverdue;     //优惠券是否过期
    private  String couponId;      //优惠卷或者现金卷id

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    /**
     * The expiry marker is stored exactly as passed in, with no mapping to a boolean.
     */
    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
