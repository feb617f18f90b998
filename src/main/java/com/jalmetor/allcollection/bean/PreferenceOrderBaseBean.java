/*
 * Holds the special-offer or event order detail response, with one PreferenceOrderBean in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 特惠/活动订单详情的响应
 */
public class PreferenceOrderBaseBean
{
	public String result;
	public String message;
	public PreferenceOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public PreferenceOrderBean getData()
	{
		return data;
	}
}
