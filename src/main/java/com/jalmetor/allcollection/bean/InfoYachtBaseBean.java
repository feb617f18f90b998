/*
 * Holds the yacht-certification description response: result and message strings plus one
 * InfoYachtBean in data, read through getters.
 */
package com.jalmetor.allcollection.bean;

/**
 * 游艇认证 描述的响应
 */
public class InfoYachtBaseBean
{
	public String result;
	public String message;
	public InfoYachtBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public InfoYachtBean getData()
	{
		return data;
	}
}
