/*
 * Holds the yacht order-info response: result and message strings and a list of YachtOrderInfoBean
 * in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 游艇下单信息的响应
 */
public class YachtOrderInfoBaseBean
{
	public String result;
	public String message;
	public List<YachtOrderInfoBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<YachtOrderInfoBean> getData()
	{
		return data;
	}
}
