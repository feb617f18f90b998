/*
 * Holds the logout response, which carries only result and message strings and no data object.
 */
package com.jalmetor.allcollection.bean;

/**
 * 退出登录的响应，只看result和message
 */
public class LogoutBaseBean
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
