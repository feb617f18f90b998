/*
 * Response carrying one InfoBean description, alongside result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆认证 描述的响应
 */
public class InfoBaseBean
{
	public String result;
	public String message;
	public InfoBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public InfoBean getData()
	{
		return data;
	}
}
