/*
 * Holds the security booking response, which has only result and message and no data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 预约安保服务的响应，只看result和message
 */
public class ProtectPreBaseBean
{
	public String result;
	public String message;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}
}
