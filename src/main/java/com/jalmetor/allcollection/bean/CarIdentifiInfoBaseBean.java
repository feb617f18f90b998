/*
 * Response carrying a car's previously filled certification form as a single CarIdentifiInfoBean,
 * with result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆认证 已填信息的响应
 */
public class CarIdentifiInfoBaseBean
{
	public String result;
	public String message;
	public CarIdentifiInfoBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public CarIdentifiInfoBean getData()
	{
		return data;
	}
}
