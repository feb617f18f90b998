/*
 * Holds the car-certification submit response; data here is a plain string, not a nested bean.
 */
package com.jalmetor.allcollection.bean;

/**
 * 提交车辆认证的响应，data是认证的id
 */
public class SubmitCarIdentificationBaseBean
{
	public String result;
	public String message;
	public String data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public String getData()
	{
		return data;
	}
}
