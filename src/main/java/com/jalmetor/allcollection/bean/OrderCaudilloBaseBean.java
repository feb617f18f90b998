/*
 * Holds the head-of-state booking response, which has only result and message and no data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 预约元首服务的响应，只看result和message
 */
public class OrderCaudilloBaseBean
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
