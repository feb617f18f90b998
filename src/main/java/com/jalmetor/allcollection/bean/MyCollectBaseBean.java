/*
 * Holds the favourites response: result and message strings and a list of MyCollectBean entries
 * under data.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 我的收藏列表的响应
 */
public class MyCollectBaseBean
{
	public String result;
	public String message;
	public List<MyCollectBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<MyCollectBean> getData()
	{
		return data;
	}
}
