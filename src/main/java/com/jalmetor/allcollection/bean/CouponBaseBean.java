/*
 * Coupon-list response: result, message and a list of CouponBean entries, all public fields with
 * getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 优惠券列表的响应
 */
public class CouponBaseBean
{
	public String result;
	public String message;
	public List<CouponBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CouponBean> getData()
	{
		return data;
	}
}
