/*
 * Holds the concierge-certification personal description response, with one ProtocolIdentiDescBean
 * in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 礼宾认证个人描述的响应
 */
public class ProtocolIdentiDescBaseBean
{
	public String result;
	public String message;
	public ProtocolIdentiDescBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public ProtocolIdentiDescBean getData()
	{
		return data;
	}
}
