package com.jalmetor.allcollection.bean;

/**
 * 领卷中心
 * 优惠现金bean
 */
public class GetBean {
}
