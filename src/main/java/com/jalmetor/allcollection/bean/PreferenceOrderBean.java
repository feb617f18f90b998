/*
 * Read-only detail of a special-offer or event order: order number, time and status, commondName
 * and commondPrice, total, date range, address, ticket and visitor fields, phone, head count and
 * use date, all held as strings exactly as received.
 */
package com.jalmetor.allcollection.bean;

/**
 * 特惠/活动订单详情
 */
public class PreferenceOrderBean {

	private String orderNumber;//订单号
	private String orderTime;//下单时间
	private String orderStatus;//订单状态
	private String commondName;
	private String commondPrice;
	/**
	 * Stored apart from commondPrice; nothing here derives one from the other.
	 */
	private String price;//总价
	private String stateDate;//开始日期
	private String endDate;//结束日期
	private String address;
	private String ticketsNum;
	private String ticketsName;
	private String visitName;
	private String phoneNum;
	/**
	 * Distinct from orderNumber despite the similar name.
	 */
	private String orderNum;//人数
	private String useTime;//使用日期

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCommondName() {
		return commondName;
	}

	public String getCommondPrice() {
		return commondPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getStateDate() {
		return stateDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getAddress() {
		return address;
	}

	public String getTicketsNum() {
		return ticketsNum;
	}

	public String getTicketsName() {
		return ticketsName;
	}

	public String getVisitName() {
		return visitName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getUseTime() {
		return useTime;
	}
}
