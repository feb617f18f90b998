/*
 * Holds the car-order response: result and message strings plus a MakeOrderBean whose order id
 * sits in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 下单（用车）的响应
 */
public class MakeOrderBaseBean
{
	public String result;
	public String message;
	public MakeOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public MakeOrderBean getData()
	{
		return data;
	}
}
