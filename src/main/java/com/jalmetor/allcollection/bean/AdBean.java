package com.jalmetor.allcollection.bean;

/**
 * 首页
 * 名流展 广告bean
 */
public class AdBean {
}
