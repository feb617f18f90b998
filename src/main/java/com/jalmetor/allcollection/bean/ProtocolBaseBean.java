/*
 * Holds the concierge list response: result and message strings and a list of ProtocolBean in
 * data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 礼宾列表的响应
 */
public class ProtocolBaseBean
{
	public String result;
	public String message;
	public List<ProtocolBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<ProtocolBean> getData()
	{
		return data;
	}
}
