/*
 * Holds the special-offer list response: result and message strings and a list of PreferenceBean
 * items in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 特惠列表的响应
 */
public class PreferenceBaseBean
{
	public String result;
	public String message;
	public List<PreferenceBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<PreferenceBean> getData()
	{
		return data;
	}
}
