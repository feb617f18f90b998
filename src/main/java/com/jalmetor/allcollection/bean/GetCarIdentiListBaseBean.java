/*
 * Response listing the user's car certifications: result, message and one GetCarIdentiListBean per
 * car, all public fields with getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 我的车辆认证列表的响应
 */
public class GetCarIdentiListBaseBean
{
	public String result;
	public String message;
	public List<GetCarIdentiListBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetCarIdentiListBean> getData()
	{
		return data;
	}
}
