package com.jalmetor.allcollection.bean;

/**
 * 提交车辆认证结果
 */
public class SubmitCarIdentificationBean {
}
