/*
 * Holds the concierge order-info response: result and message strings and a list of
 * ProtocolPayInfoBean in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 礼宾下单信息的响应
 */
public class ProtocolPayInfoBaseBean
{
	public String result;
	public String message;
	public List<ProtocolPayInfoBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<ProtocolPayInfoBean> getData()
	{
		return data;
	}
}
