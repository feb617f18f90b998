/*
 * Generic response with only result and message, for calls that return no payload.
 */
package com.jalmetor.allcollection.bean;

/**
 * 通用的响应，只看result和message
 */
public class GetBaseBean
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
