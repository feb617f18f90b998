/*
 * Order response whose data is one CaudilloOrderBean, next to result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心订单的响应
 */
public class CaudilloOrderBaseBean
{
	public String result;
	public String message;
	public CaudilloOrderBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public CaudilloOrderBean getData()
	{
		return data;
	}
}
