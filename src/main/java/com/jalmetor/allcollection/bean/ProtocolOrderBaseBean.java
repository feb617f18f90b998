/*
 * Holds the concierge order detail response, wrapping one ProtocolOrderBean in data with result
 * and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 礼宾订单详情的响应
 */
public class ProtocolOrderBaseBean
{
	public String result;
	public String message;
	public ProtocolOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public ProtocolOrderBean getData()
	{
		return data;
	}
}
