/*
 * Holds the concierge-certification submit response, carrying only result and message with no
 * data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 提交礼宾认证的响应，只看result和message
 */
public class SubmitProtocolIdentiBaseBean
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
