/*
 * Wraps the car filter-options response: result and message plus a list of CarChoiceBean, each
 * holding colour and seat choices.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆筛选条件的响应
 */
public class CarChoiceBaseBean
{
	public String result;
	public String message;
	public List<CarChoiceBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarChoiceBean> getData()
	{
		return data;
	}
}
