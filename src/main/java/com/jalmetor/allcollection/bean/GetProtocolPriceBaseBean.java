/*
 * Work-type price response: result, message and a list of GetProtocolPriceBean entries, each of
 * which is also Parcelable.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 约省心 工作类别与价格的响应
 */
public class GetProtocolPriceBaseBean
{
	public String result;
	public String message;
	public List<GetProtocolPriceBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetProtocolPriceBean> getData()
	{
		return data;
	}
}
