/*
 * Holds the membership response, with one MyVipBean in data next to the result and message
 * strings.
 */
package com.jalmetor.allcollection.bean;

/**
 * 我的会员的响应
 */
public class MyVipBaseBean
{
	public String result;
	public String message;
	public MyVipBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public MyVipBean getData()
	{
		return data;
	}
}
