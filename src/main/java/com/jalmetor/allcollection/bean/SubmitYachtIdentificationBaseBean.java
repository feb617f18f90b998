/*
 * Holds the yacht-certification submit response: result and message strings plus a
 * SubmitYachtIdentificationBean in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 提交游艇认证的响应
 */
public class SubmitYachtIdentificationBaseBean
{
	public String result;
	public String message;
	public SubmitYachtIdentificationBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public SubmitYachtIdentificationBean getData()
	{
		return data;
	}
}
