/*
 * Carries the single order id returned after a car order, kept as a string.
 */
package com.jalmetor.allcollection.bean;

/**
 * 用车下单结果
 */
public class MakeOrderBean {

	private String orderId;//订单id

	public String getOrderId() {
		return orderId;
	}
}
