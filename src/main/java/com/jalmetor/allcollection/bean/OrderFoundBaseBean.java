/*
 * Holds the event or special-offer order response, with an OrderFoundBean in data beside result
 * and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 活动/特惠下单的响应
 */
public class OrderFoundBaseBean
{
	public String result;
	public String message;
	public OrderFoundBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public OrderFoundBean getData()
	{
		return data;
	}
}
