/*
 * City-picker response: result, message and a list of CitySearchBean groups, each holding the
 * cities under one heading.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 城市选择的响应
 */
public class CitySearchBaseBean
{
	public String result;
	public String message;
	public List<CitySearchBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CitySearchBean> getData()
	{
		return data;
	}
}
