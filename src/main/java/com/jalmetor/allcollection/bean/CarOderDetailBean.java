/*
 * Holds one car order for its detail page: order number, the car's image, name and unit price, the
 * order total, timing fields, rental type, place, status, and the self-drive and test-drive flags.
 * All are strings with getters only.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆订单详情 bean
 */
public class CarOderDetailBean {
	private String orderNumber;//订单号
	private String commondImgUrl;//图片
	private String commondName;//车名
	/**
	 * commondPrice is the per-unit price and goes with commondPriceUnit. It is distinct from
	 * orderAggregate, which is the order total.
	 */
	private String commondPrice;//价格
	private String commondPriceUnit;//价格单位
	private String orderAggregate;//订单总额
	private String orderTime;//下单时间
	private String reimbursedTime;//预约时间
	private String reimbursedTimeFrame;//使用时间
	/**
	 * Per its note, 1 and 2 match the wedding and business plans whose prices CarDetailBean lists.
	 */
	private String carRentalType;//用车类型，1婚庆2商务
	private String useCarSite;//用车地点
	private String orderStatus;//订单状态
	private String wheTherDriving;//能否自驾，0否1是
	private String wheTherTestdrive;//能否试驾，0否1是

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getCommondImgUrl() {
		return commondImgUrl;
	}

	public String getCommondName() {
		return commondName;
	}

	public String getCommondPrice() {
		return commondPrice;
	}

	public String getCommondPriceUnit() {
		return commondPriceUnit;
	}

	public String getOrderAggregate() {
		return orderAggregate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getReimbursedTime() {
		return reimbursedTime;
	}

	public String getReimbursedTimeFrame() {
		return reimbursedTimeFrame;
	}

	public String getCarRentalType() {
		return carRentalType;
	}

	public String getUseCarSite() {
		return useCarSite;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getWheTherDriving() {
		return wheTherDriving;
	}

	public String getWheTherTestdrive() {
		return wheTherTestdrive;
	}
}
