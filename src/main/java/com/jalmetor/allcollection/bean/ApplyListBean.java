package com.jalmetor.allcollection.bean;

import java.io.Serializable;

/**
 * 发现
 * 活动报名人 bean（经 Intent 以 Serializable 传给 ApplyActivity）
 */
public class ApplyListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String headPortraitUrl;//头像
	private String name;//姓名
	private String sex;//性别，1男

	public String getHeadPortraitUrl() {
		return headPortraitUrl;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}
}
