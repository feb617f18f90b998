/*
 * Plate-option response: result, message and a list of GetProtectInfoBean entries, all public
 * fields with getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 号车牌 选项的响应
 */
public class GetProtectInfoBaseBean
{
	public String result;
	public String message;
	public List<GetProtectInfoBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetProtectInfoBean> getData()
	{
		return data;
	}
}
