/*
 * Driving-licence photo response holding one GetDrivePhotoBean beside result and message.
 */
package com.jalmetor.allcollection.bean;

/**
 * 驾照照片的响应
 */
public class GetDrivePhotoBaseBean
{
	public String result;
	public String message;
	public GetDrivePhotoBean data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public GetDrivePhotoBean getData()
	{
		return data;
	}
}
