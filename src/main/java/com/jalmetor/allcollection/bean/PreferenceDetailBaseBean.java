/*
 * Holds the special-offer detail response, whose data is a list of PreferenceDetailBean rather
 * than one object.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 特惠详情的响应
 */
public class PreferenceDetailBaseBean
{
	public String result;
	public String message;
	public List<PreferenceDetailBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<PreferenceDetailBean> getData()
	{
		return data;
	}
}
