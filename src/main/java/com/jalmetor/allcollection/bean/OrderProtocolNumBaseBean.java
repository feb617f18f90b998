/*
 * Holds the concierge order response: result and message strings and an OrderProtocolNumBean in
 * data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 礼宾下单的响应
 */
public class OrderProtocolNumBaseBean
{
	public String result;
	public String message;
	public OrderProtocolNumBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public OrderProtocolNumBean getData()
	{
		return data;
	}
}
