/*
 * Holds a car's configuration: displacement, gears, seat count, purchase price, sunroof and
 * navigation. All six are strings with getters only, so any formatting or parsing is left to
 * callers.
 */
package com.jalmetor.allcollection.bean;

/**
 * 车辆配置 bean
 */
public class CarDeployBean {
	private String displacement;//排量
	private String gears;//档位
	private String seats;//座位数
	private String price;//车辆购入价
	private String skylight;//天窗
	private String course;//安装导航

	public String getDisplacement() {
		return displacement;
	}

	public String getGears() {
		return gears;
	}

	public String getSeats() {
		return seats;
	}

	public String getPrice() {
		return price;
	}

	public String getSkylight() {
		return skylight;
	}

	public String getCourse() {
		return course;
	}
}
