/*
 * Car-type price response: result, message and a list of CarPriceBean entries, all public fields
 * that also have getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车型价格的响应
 */
public class CarPriceBaseBean
{
	public String result;
	public String message;
	public List<CarPriceBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarPriceBean> getData()
	{
		return data;
	}
}
