/*
 * Carries a member's own level, phone and number alongside the silver and gold tier offers. Each
 * tier has its own price, description, id and image URL. Every field is a String with a plain
 * getter and setter, and nothing is derived, checked or defaulted. Prices therefore stay as text,
 * and any field left unset is null.
 */
package com.jalmetor.allcollection.bean;

public class MyVipBean {
	/**
	 * Level and phone describe the current member, while most of the fields below come in silver
	 * and gold pairs.
	 */
	private String vipLevel;
	private String vipPhone;
	private String silverPrice;
	private String silverInfo;
	private String goldPrice;
	private String goldInfo;
	/**
	 * The time field is not tied to either tier by name, and it is stored exactly as given.
	 */
	private String time;
	private String goldId;
	private String silverId;
	private String silverImgURL;
	private String goldImgURL;
	/**
	 * vipNum is text like the prices, so any arithmetic or comparison on it needs parsing by the
	 * caller first.
	 */
	private String vipNum;
	

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getVipPhone() {
		return vipPhone;
	}

	public void setVipPhone(String vipPhone) {
		this.vipPhone = vipPhone;
	}

	public String getSilverPrice() {
		return silverPrice;
	}

	public void setSilverPrice(String silverPrice) {
		this.silverPrice = silverPrice;
	}

	public String getSilverInfo() {
		return silverInfo;
	}

	public void setSilverInfo(String silverInfo) {
		this.silverInfo = silverInfo;
	}

	public String getGoldPrice() {
		return goldPrice;
	}

	public void setGoldPrice(String goldPrice) {
		this.goldPrice = goldPrice;
	}

	public String getGoldInfo() {
		return goldInfo;
	}

	public void setGoldInfo(String goldInfo) {
		this.goldInfo = goldInfo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGoldId() {
		return goldId;
	}

	public void setGoldId(String goldId) {
		this.goldId = goldId;
	}

	public String getSilverId() {
		return silverId;
	}

	public void setSilverId(String silverId) {
		this.silverId = silverId;
	}

	public String getSilverImgURL() {
		return silverImgURL;
	}

	public void setSilverImgURL(String silverImgURL) {
		this.silverImgURL = silverImgURL;
	}

	public String getGoldImgURL() {
		return goldImgURL;
	}

	public void setGoldImgURL(String goldImgURL) {
		this.goldImgURL = goldImgURL;
	}

	public String getVipNum() {
		return vipNum;
	}

	public void setVipNum(String vipNum) {
		this.vipNum = vipNum;
	}

	

}
