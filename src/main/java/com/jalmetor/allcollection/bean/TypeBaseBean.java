/*
 * Holds the price-range list response: result and message strings and a list of TypeBean in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 价格区间列表的响应
 */
public class TypeBaseBean
{
	public String result;
	public String message;
	public List<TypeBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<TypeBean> getData()
	{
		return data;
	}
}
