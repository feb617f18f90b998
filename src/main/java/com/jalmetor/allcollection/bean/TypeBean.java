/*
 * Mutable filter choice pairing an id with a display name, both strings, with setters so choices
 * can be built in code.
 */
package com.jalmetor.allcollection.bean;

/**
 * 筛选条件的一项
 */
public class TypeBean {

	private String typeId;
	private String type;//名称

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
