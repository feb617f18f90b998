/*
 * Service-options response whose data is a single GetCaudilloInfoBean, alongside result and
 * message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心 服务选项的响应
 */
public class GetCaudilloInfoBaseBean
{
	public String result;
	public String message;
	public GetCaudilloInfoBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public GetCaudilloInfoBean getData()
	{
		return data;
	}
}
