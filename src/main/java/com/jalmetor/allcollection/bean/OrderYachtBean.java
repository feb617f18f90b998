/*
 * Carries the order id returned after a yacht order, as a string.
 */
package com.jalmetor.allcollection.bean;

/**
 * 游艇下单结果
 */
public class OrderYachtBean {

	private String orderId;//订单id

	public String getOrderId() {
		return orderId;
	}
}
