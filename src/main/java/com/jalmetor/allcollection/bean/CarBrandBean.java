/*
 * Pairs a brand id with its display name, read-only through two getters.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆品牌 bean
 */
public class CarBrandBean {
	private String brandId;//品牌id
	private String brandName;//品牌名称

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}
}
