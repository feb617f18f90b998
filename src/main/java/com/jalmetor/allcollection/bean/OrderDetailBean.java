package com.jalmetor.allcollection.bean;

/**
 * Public fields with no accessors. Money and quantity values are strings and may be null.
 */
public class OrderDetailBean
{
	public String orderName;//（商品）名称
	public String orderImgUrl;//图片url
	public String orderId;//订单号
	public String orderCreatDate;//生成日期
	public String orderPrice;//（会员）价格
	public String orderAmount;//（商品）数量
	public String earnest;//预付款
	public String couponMoney;//优惠金额
	public String couponId;//优惠券id
}
