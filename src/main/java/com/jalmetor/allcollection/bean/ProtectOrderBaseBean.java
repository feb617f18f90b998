/*
 * Holds the security-service order detail response, wrapping a ProtectOrderBean in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 安保订单详情的响应
 */
public class ProtectOrderBaseBean
{
	public String result;
	public String message;
	public ProtectOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public ProtectOrderBean getData()
	{
		return data;
	}
}
