/*
 * Discovery-list response: result, message and a list of FoundBean entries, all public fields with
 * getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 发现列表的响应
 */
public class FoundBaseBean
{
	public String result;
	public String message;
	public List<FoundBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<FoundBean> getData()
	{
		return data;
	}
}
