/*
 * Earnings response whose data is a single EarnBean, with result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 收益的响应
 */
public class EarnBaseBean
{
	public String result;
	public String message;
	public EarnBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public EarnBean getData()
	{
		return data;
	}
}
