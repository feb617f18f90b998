/*
 * One car in the certification list: id, image, name, plate number, price, address and a
 * certification state. The state is a string code, which its note gives as 1, 2 or 3, and no named
 * constants for it are defined here.
 */
package com.jalmetor.allcollection.bean;

/**
 * 我的车辆认证列表 bean
 */
public class GetCarIdentiListBean {
	private String id;//车辆id
	private String carImgUrl;//图片
	private String carName;//车名
	private String carNum;//车牌号
	private String price;//价格
	private String state;//认证状态，1/2/3
	private String address;//所在地

	public String getId() {
		return id;
	}

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public String getCarName() {
		return carName;
	}

	public String getCarNum() {
		return carNum;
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
