/*
 * One read-only special-offer list item: id, image URL, title, subtitle, favourite count, current
 * and original price, and a hot flag, all held as strings.
 */
package com.jalmetor.allcollection.bean;

/**
 * 特惠列表的一项
 */
public class PreferenceBean {

	private String preferenceId;
	private String imgList;//图片网址
	private String heading;//标题
	private String subheading;//副标题
	private String collectNumber;//收藏数
	private String price;
	private String originalPrice;//原价
	/**
	 * Held as text, so a hot item is matched by its string code rather than a number.
	 */
	private String hotType;//1热门

	public String getPreferenceId() {
		return preferenceId;
	}

	public String getImgList() {
		return imgList;
	}

	public String getHeading() {
		return heading;
	}

	public String getSubheading() {
		return subheading;
	}

	public String getCollectNumber() {
		return collectNumber;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getHotType() {
		return hotType;
	}
}
