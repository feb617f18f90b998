/*
 * One yacht in the certification list, matching the car entry but without a plate number: id,
 * image, name, price, address and a string state code, which its note gives as 1, 2 or 3.
 */
package com.jalmetor.allcollection.bean;

/**
 * 我的游艇认证列表 bean
 */
public class GetYachtIdentiListBean {
	private String boatId;//游艇id
	private String boatImg;//图片
	private String boatName;//名称
	private String price;//价格
	private String state;//认证状态，1/2/3
	private String address;//所在地

	public String getBoatId() {
		return boatId;
	}

	public String getBoatImg() {
		return boatImg;
	}

	public String getBoatName() {
		return boatName;
	}

	public String getPrice() {
		return price;
	}

	public String getState() {
		return state;
	}

	public String getAddress() {
		return address;
	}
}
