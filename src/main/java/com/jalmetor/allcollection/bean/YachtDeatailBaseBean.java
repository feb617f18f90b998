/*
 * Holds the yacht detail response, whose data is a list of YachtDeatailBean rather than a single
 * object.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 游艇详情的响应
 */
public class YachtDeatailBaseBean
{
	public String result;
	public String message;
	public List<YachtDeatailBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<YachtDeatailBean> getData()
	{
		return data;
	}
}
