/*
 * Holds the service-center question list response: result and message strings and a list of
 * ServCenterBean in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 服务中心问题列表的响应
 */
public class ServCenterBaseBean
{
	public String result;
	public String message;
	public List<ServCenterBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<ServCenterBean> getData()
	{
		return data;
	}
}
