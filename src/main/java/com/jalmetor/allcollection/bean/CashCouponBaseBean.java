/*
 * Response to redeeming a cash coupon. Success can only be judged from result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 兑换现金券的响应，只看result和message
 */
public class CashCouponBaseBean
{
	public String result;
	public String message;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}
}
