/*
 * Response carrying one previously filled GetProtocolBean form, with result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心认证 已填信息的响应
 */
public class GetProtocolBaseBean
{
	public String result;
	public String message;
	public GetProtocolBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public GetProtocolBean getData()
	{
		return data;
	}
}
