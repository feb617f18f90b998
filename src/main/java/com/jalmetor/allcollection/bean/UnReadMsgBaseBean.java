/*
 * Holds the unread-message response, with one UnReadMsgBean in data beside result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 未读消息的响应
 */
public class UnReadMsgBaseBean
{
	public String result;
	public String message;
	public UnReadMsgBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public UnReadMsgBean getData()
	{
		return data;
	}
}
