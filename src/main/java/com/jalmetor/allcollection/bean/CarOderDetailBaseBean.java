/*
 * Car-order detail response whose data is a single CarOderDetailBean rather than a list.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆订单详情的响应
 */
public class CarOderDetailBaseBean
{
	public String result;
	public String message;
	public CarOderDetailBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public CarOderDetailBean getData()
	{
		return data;
	}
}
