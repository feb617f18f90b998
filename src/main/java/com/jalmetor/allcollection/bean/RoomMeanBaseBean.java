/*
 * Holds the lounge list response, with a single RoomMeanBean0 object in data beside result and
 * message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 贵宾室列表的响应
 */
public class RoomMeanBaseBean
{
	public String result;
	public String message;
	public RoomMeanBean0 data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public RoomMeanBean0 getData()
	{
		return data;
	}
}
