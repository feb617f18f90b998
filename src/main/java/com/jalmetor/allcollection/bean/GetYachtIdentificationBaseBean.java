/*
 * Yacht certification response. data is a list of GetYachtIdentificationBean rather than one
 * object, so callers index into it.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 游艇认证 已填信息的响应
 */
public class GetYachtIdentificationBaseBean
{
	public String result;
	public String message;
	public List<GetYachtIdentificationBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetYachtIdentificationBean> getData()
	{
		return data;
	}
}
