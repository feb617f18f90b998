/*
 * Public String fields with no accessors carry an order number, amount, best coupon and per-tier
 * member prices.
 */
package com.jalmetor.allcollection.bean;

public class PerferPayBean
{
	public String orderNumber;//订单号
	public String orderPirce;//订单金额
	public String maxDiscountId;//优惠卷id
	public String maxDiscountPrice;//优惠卷金额
	public String silverMemPrice;//银牌
	public String goldMemPrice;
	public String ordinMemPrice;
	
}
