/*
 * Holds the profile response, wrapping one MineBean in data beside the result and message strings.
 */
package com.jalmetor.allcollection.bean;

/**
 * 我的（用户信息）的响应
 */
public class MineBaseBean
{
	public String result;
	public String message;
	public MineBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public MineBean getData()
	{
		return data;
	}
}
