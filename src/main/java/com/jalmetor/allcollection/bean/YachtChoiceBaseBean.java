/*
 * Holds the yacht filter options response: result and message strings and a list of
 * YachtChoiceBean in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 游艇筛选条件的响应
 */
public class YachtChoiceBaseBean
{
	public String result;
	public String message;
	public List<YachtChoiceBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<YachtChoiceBean> getData()
	{
		return data;
	}
}
