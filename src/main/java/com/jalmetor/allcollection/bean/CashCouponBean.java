package com.jalmetor.allcollection.bean;

/**
 * 配车
 * 现金券bean
 */
public class CashCouponBean {
}
