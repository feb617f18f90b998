package com.jalmetor.allcollection.bean;

/**
 * 常见问题（问答）
 */
public class QAInfoBean {
}
