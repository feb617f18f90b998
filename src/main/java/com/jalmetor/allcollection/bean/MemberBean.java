package com.jalmetor.allcollection.bean;

/**
 * 一种认证的状态
 */
public class MemberBean {

	private String typeId;//1车主 2游艇 3礼宾
	private String typeStatus;//1已认证

	public String getTypeId() {
		return typeId;
	}

	public String getTypeStatus() {
		return typeStatus;
	}
}
