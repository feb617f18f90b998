/*
 * Holds the concierge detail response, whose data is a list of ProtocolDetailBean rather than a
 * single object.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 礼宾详情的响应
 */
public class ProtocolDetailBaseBean
{
	public String result;
	public String message;
	public List<ProtocolDetailBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<ProtocolDetailBean> getData()
	{
		return data;
	}
}
