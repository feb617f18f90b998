package com.jalmetor.allcollection.bean;

/**
 * 游艇认证
 * 描述 bean
 */
public class InfoYachtBean {
	private String info;//游艇描述

	public String getInfo() {
		return info;
	}
}
