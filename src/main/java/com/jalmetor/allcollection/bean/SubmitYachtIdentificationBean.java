/*
 * Carries only a yacht id string, which is set and read through its two accessors.
 */
package com.jalmetor.allcollection.bean;

public class SubmitYachtIdentificationBean
{
	private String yachtId;

	public String getYachtId()
	{
		return yachtId;
	}

	public void setYachtId(String yachtId)
	{
		this.yachtId = yachtId;
	}
	
}
