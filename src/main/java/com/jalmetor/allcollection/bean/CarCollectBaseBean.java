/*
 * Response to adding or removing a favourite, with no payload beyond result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 收藏/取消收藏的响应，只看result和message
 */
public class CarCollectBaseBean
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
