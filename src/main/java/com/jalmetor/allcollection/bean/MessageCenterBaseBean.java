/*
 * Holds the message-list response: result and message strings with a list of MessageCenterBean
 * entries in data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 消息列表的响应
 */
public class MessageCenterBaseBean
{
	public String result;
	public String message;
	public List<MessageCenterBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<MessageCenterBean> getData()
	{
		return data;
	}
}
