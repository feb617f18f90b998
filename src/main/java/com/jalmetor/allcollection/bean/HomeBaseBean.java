/*
 * Home-page response whose data is one HomeBean, alongside result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 首页的响应
 */
public class HomeBaseBean
{
	public String result;
	public String message;
	public HomeBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public HomeBean getData()
	{
		return data;
	}
}
