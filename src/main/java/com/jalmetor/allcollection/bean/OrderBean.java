/*
 * One read-only row of the order list: order id and number, time, state, type code, commodity id,
 * and the served item's name, price and image URL, all kept as strings exactly as received.
 */
package com.jalmetor.allcollection.bean;

/**
 * 订单列表的一项
 */
public class OrderBean {

	private String orderId;
	private String orderNumber;//订单号
	private String orderTime;//下单时间
	private String orderState;//订单状态
	/**
	 * Type codes are strings, so callers compare them as text rather than as numbers.
	 */
	private String orderType;//1用车 2游艇 3礼宾 4安保 5元首 7发现 8特惠
	private String commodityId;
	private String serveName;
	private String servePrice;
	private String serveImageUrl;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public String getServeName() {
		return serveName;
	}

	public String getServePrice() {
		return servePrice;
	}

	public String getServeImageUrl() {
		return serveImageUrl;
	}
}
