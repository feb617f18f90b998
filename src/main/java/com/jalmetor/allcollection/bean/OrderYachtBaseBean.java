/*
 * Holds the yacht order response, wrapping one OrderYachtBean in data with the result and message
 * strings.
 */
package com.jalmetor.allcollection.bean;

/**
 * 游艇下单的响应
 */
public class OrderYachtBaseBean
{
	public String result;
	public String message;
	public OrderYachtBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public OrderYachtBean getData()
	{
		return data;
	}
}
