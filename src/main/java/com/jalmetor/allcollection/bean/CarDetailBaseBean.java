/*
 * Car-detail response: result, message and data, a list of CarDetailBean that callers index into.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆详情的响应
 */
public class CarDetailBaseBean
{
	public String result;
	public String message;
	public List<CarDetailBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarDetailBean> getData()
	{
		return data;
	}
}
