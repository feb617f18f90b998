/*
 * Describes one row of the car list: id, picture, name, rating, price with its separate unit, deal
 * and favourite counts, and city. Every value, counts and rating included, is a string, so callers
 * must parse them before doing arithmetic. No setters exist.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆列表 bean
 */
public class CarBean {
	private String carId;//车辆id
	private String carImageUrl;//图片
	private String carName;//车名
	private String evaluate;//评分
	private String price;//价格
	private String priceUnit;//价格单位
	private String finishOrderNum;//成交数量
	private String collectNum;//收藏数量
	private String cityName;//所在城市

	public String getCarId() {
		return carId;
	}

	public String getCarImageUrl() {
		return carImageUrl;
	}

	public String getCarName() {
		return carName;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public String getFinishOrderNum() {
		return finishOrderNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public String getCityName() {
		return cityName;
	}
}
