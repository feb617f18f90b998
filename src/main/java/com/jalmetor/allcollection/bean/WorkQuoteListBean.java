/*
 * One quote entry with guestTypeName, price and backImg strings, each behind a getter and setter.
 */
package com.jalmetor.allcollection.bean;

public class WorkQuoteListBean
{
	private String guestTypeName;
	/**
	 * price is text, so sorting or summing quotes needs parsing, and a non-numeric value is not
	 * rejected here.
	 */
	private String price;
	private String backImg;
	
	public String getGuestTypeName()
	{
		return guestTypeName;
	}
	public void setGuestTypeName(String guestTypeName)
	{
		this.guestTypeName = guestTypeName;
	}
	public String getPrice()
	{
		return price;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public String getBackImg() {
		return backImg;
	}
	public void setBackImg(String backImg) {
		this.backImg = backImg;
	}

}
