/*
 * One service-type option. choice is the only settable field, which lets the screen flip selection
 * while the id and name stay as received.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心认证 服务类型 bean
 */
public class GetProtocolTypeBean {
	private String typeId;//类型id
	private String typeName;//类型名称
	private String choice;//是否选中，0否1是

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getChoice() {
		return choice;
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}
}
