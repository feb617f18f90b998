/*
 * Holds one review as appraiserName, appraiseHead, appraiseContent, appraiseDate and
 * favorableRate, each a String with a getter and setter.
 */
package com.jalmetor.allcollection.bean;

public class ServeevaluateBean
{
	private String appraiserName;
	private String appraiseHead;
	private String appraiseContent;
	private String appraiseDate;
	/**
	 * This rating belongs to a single review; ProtocolDetailBean keeps its own overall
	 * favorableRate, and nothing here derives one from the other.
	 */
	private String favorableRate;

	public String getFavorableRate()
	{
		return favorableRate;
	}

	public void setFavorableRate(String favorableRate)
	{
		this.favorableRate = favorableRate;
	}

	public String getAppraiserName()
	{
		return appraiserName;
	}

	public void setAppraiserName(String appraiserName)
	{
		this.appraiserName = appraiserName;
	}

	public String getAppraiseHead()
	{
		return appraiseHead;
	}

	public void setAppraiseHead(String appraiseHead)
	{
		this.appraiseHead = appraiseHead;
	}

	public String getAppraiseContent()
	{
		return appraiseContent;
	}

	public void setAppraiseContent(String appraiseContent)
	{
		this.appraiseContent = appraiseContent;
	}

	public String getAppraiseDate()
	{
		return appraiseDate;
	}

	public void setAppraiseDate(String appraiseDate)
	{
		this.appraiseDate = appraiseDate;
	}

}
