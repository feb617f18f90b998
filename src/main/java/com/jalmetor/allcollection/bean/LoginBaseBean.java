/*
 * Holds the login response: result and message strings and the LoginBean carried in data, read
 * through plain getters.
 */
package com.jalmetor.allcollection.bean;

/**
 * 登录的响应
 */
public class LoginBaseBean
{
	public String result;
	public String message;
	public LoginBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public LoginBean getData()
	{
		return data;
	}
}
