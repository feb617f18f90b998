/*
 * Holds the image-upload reply: result and message strings plus a Picture object in data.
 */
package com.jalmetor.allcollection.bean;

/**
 * 上传图片的响应（上传接口直接返回的JSON）
 */
public class PictureBean
{
	public String result;
	public String message;
	public Picture data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public Picture getData()
	{
		return data;
	}
}
