/*
 * Wraps a car-review response: a result and message alongside the list of CarAssessBean entries,
 * all public fields with getters.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆评价的响应
 */
public class CarAssessBaseBean
{
	public String result;
	public String message;
	public List<CarAssessBean> data;

	public String getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}

	public List<CarAssessBean> getData()
	{
		return data;
	}
}
