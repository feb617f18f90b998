package com.jalmetor.allcollection.bean;

/**
 * 我的收藏
 */
public class MyCollectBean {

	private String shopId;
	private String shopName;
	private String type;//1用车 2游艇 3礼宾 4安保 5元首 7发现 8特惠

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getType() {
		return type;
	}
}
