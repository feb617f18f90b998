/*
 * Holds the yacht list response: result and message strings and a list of YachtListBean in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 游艇列表的响应
 */
public class YachtListBaseBean
{
	public String result;
	public String message;
	public List<YachtListBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<YachtListBean> getData()
	{
		return data;
	}
}
