/*
 * Certification-options response whose data is one GetCarIdentificationBean, alongside result and
 * message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆认证 选项的响应
 */
public class GetCarIdentificationBaseBean
{
	public String result;
	public String message;
	public GetCarIdentificationBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public GetCarIdentificationBean getData()
	{
		return data;
	}
}
