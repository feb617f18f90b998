/*
 * Holds the two business-use price options as strings. They are read-only, since the class has
 * getters but no setters.
 */
package com.jalmetor.allcollection.bean;

/**
 * 商务用车价格
 */
public class BusinessPriceBean {
	private String businessFirstPrice;//方案一价格
	private String businessSecondPrice;//方案二价格

	public String getBusinessFirstPrice() {
		return businessFirstPrice;
	}

	public String getBusinessSecondPrice() {
		return businessSecondPrice;
	}
}
