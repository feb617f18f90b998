/*
 * Holds the unpaid-order detail response: result and message strings plus one OrderDetailBean in
 * data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 待支付订单详情的响应
 */
public class OrderDetailBaseBean
{
	public String result;
	public String message;
	public OrderDetailBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public OrderDetailBean getData()
	{
		return data;
	}
}
