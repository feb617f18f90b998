/*
 * Wraps the brand-picker response: result, message and a list of letter groups, each a
 * CarChooseBean holding its brands.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 选择车辆品牌的响应
 */
public class CarChooseBaseBean
{
	public String result;
	public String message;
	public List<CarChooseBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarChooseBean> getData()
	{
		return data;
	}
}
