/*
 * Discovery-detail response. data is a list of FoundDetailBean, so callers index into it to reach
 * the item.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 发现详情的响应
 */
public class FoundDetailBaseBean
{
	public String result;
	public String message;
	public List<FoundDetailBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<FoundDetailBean> getData()
	{
		return data;
	}
}
