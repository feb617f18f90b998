/*
 * Holds the special-offer payment-info response: result and message strings and a PerferPayBean in
 * data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 特惠支付信息的响应
 */
public class PerferPayBaseBean
{
	public String result;
	public String message;
	public PerferPayBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public PerferPayBean getData()
	{
		return data;
	}
}
