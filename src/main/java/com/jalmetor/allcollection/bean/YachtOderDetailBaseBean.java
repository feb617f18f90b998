/*
 * Holds the yacht order detail response, wrapping one YachtOderDetailBean in data with result and
 * message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 游艇订单详情的响应
 */
public class YachtOderDetailBaseBean
{
	public String result;
	public String message;
	public YachtOderDetailBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public YachtOderDetailBean getData()
	{
		return data;
	}
}
