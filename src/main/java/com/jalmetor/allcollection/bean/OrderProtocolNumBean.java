/*
 * Carries the order id returned after a concierge order, as a string.
 */
package com.jalmetor.allcollection.bean;

/**
 * 礼宾下单结果
 */
public class OrderProtocolNumBean {

	private String orderId;//订单id

	public String getOrderId() {
		return orderId;
	}
}
