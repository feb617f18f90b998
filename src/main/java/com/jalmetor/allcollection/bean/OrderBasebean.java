/*
 * Holds the order-list response: result and message strings and the OrderBean rows in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 订单列表的响应
 */
public class OrderBasebean
{
	public String result;
	public String message;
	public List<OrderBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<OrderBean> getData()
	{
		return data;
	}
}
