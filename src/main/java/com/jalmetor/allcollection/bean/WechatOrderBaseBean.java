/*
 * Holds the WeChat Pay order response: result and message strings and a WechatOrderBean in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 微信支付下单的响应
 */
public class WechatOrderBaseBean
{
	public String result;
	public String message;
	public WechatOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public WechatOrderBean getData()
	{
		return data;
	}
}
