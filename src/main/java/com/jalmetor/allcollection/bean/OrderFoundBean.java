/*
 * Carries the order number returned after an event or special-offer order.
 */
package com.jalmetor.allcollection.bean;

/**
 * 活动/特惠下单结果
 */
public class OrderFoundBean {

	private String orderNumber;//订单号

	public String getOrderNumber() {
		return orderNumber;
	}
}
