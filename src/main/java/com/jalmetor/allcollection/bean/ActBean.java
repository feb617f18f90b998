package com.jalmetor.allcollection.bean;

/**
 * 首页
 * 名流展 活动bean
 */
public class ActBean {
}
