package com.jalmetor.allcollection.bean;

/**
 * 推荐套餐
 */
public class RecomBean {
}
