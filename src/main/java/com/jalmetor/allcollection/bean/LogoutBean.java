package com.jalmetor.allcollection.bean;

/**
 * 首页
 * 名流展 轮动bean
 */
public class LogoutBean {
}
