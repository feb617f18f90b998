/*
 * Holds the third-party login response, pairing the result and message strings with one
 * LoginThirdBean under data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 第三方登录的响应
 */
public class LoginThirdBaseBean
{
	public String result;
	public String message;
	public LoginThirdBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public LoginThirdBean getData()
	{
		return data;
	}
}
