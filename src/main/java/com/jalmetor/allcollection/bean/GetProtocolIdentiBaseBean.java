/*
 * Certification-progress response whose data is one GetProtocolIdentiBean, with result and
 * message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心认证进度的响应
 */
public class GetProtocolIdentiBaseBean
{
	public String result;
	public String message;
	public GetProtocolIdentiBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public GetProtocolIdentiBean getData()
	{
		return data;
	}
}
