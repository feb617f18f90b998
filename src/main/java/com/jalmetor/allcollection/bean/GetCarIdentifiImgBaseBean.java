/*
 * Certification-photo response: result, message and a list of GetCarIdentifiImgBean, each holding
 * a main image plus extra images.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 认证照片的响应
 */
public class GetCarIdentifiImgBaseBean
{
	public String result;
	public String message;
	public List<GetCarIdentifiImgBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<GetCarIdentifiImgBean> getData()
	{
		return data;
	}
}
