/*
 * Holds the reply listing certification service types: a result string, a message and the types
 * list, which the getters return as they are.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 约省心认证 服务类型的响应
 */
public class GetProtocolTypeBaseBean
{
	public String result;
	public String message;
	public List<GetProtocolTypeBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetProtocolTypeBean> getData()
	{
		return data;
	}
}
