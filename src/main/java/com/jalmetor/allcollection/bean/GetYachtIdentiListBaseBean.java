/*
 * Response listing yacht certifications: result, message and one GetYachtIdentiListBean per yacht,
 * all public fields with matching getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 我的游艇认证列表的响应
 */
public class GetYachtIdentiListBaseBean
{
	public String result;
	public String message;
	public List<GetYachtIdentiListBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetYachtIdentiListBean> getData()
	{
		return data;
	}
}
