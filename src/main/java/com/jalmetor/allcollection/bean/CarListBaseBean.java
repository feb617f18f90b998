/*
 * Holds a car list reply: a result string, a message and the list of cars, which the getters
 * return as they are.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆列表的响应
 */
public class CarListBaseBean
{
	public String result;
	public String message;
	public List<CarBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarBean> getData()
	{
		return data;
	}
}
