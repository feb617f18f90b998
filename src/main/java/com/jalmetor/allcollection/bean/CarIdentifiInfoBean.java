/*
 * Holds the car certification form as already filled in, together with the option lists it was
 * chosen from. The selected colourId, seatId and distanceId sit beside colourList, seatList and
 * distanceList, which a form can match them against to preselect each choice. All values are
 * strings with getters only.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆认证 已填信息 bean
 */
public class CarIdentifiInfoBean {
	private String plateNum;//车牌号
	private String carName;//车名
	private String brandId;//品牌id
	private String carType;//车型id
	private String carTypeInfo;//车型
	/**
	 * Unlike the 0/1 flags in other beans, skylight and gear use 1 and 2 according to their notes,
	 * so a test for "0" never matches.
	 */
	private String isSkylight;//天窗，1有2无
	private String isGear;//档位，1自动2手动
	private String colourId;//颜色id
	private String seatId;//座椅id
	private String distanceId;//距离id
	private String displacement;//排量
	private String place;//所在地
	private String latitude;//纬度
	/**
	 * The field and its getter use the spelling lontitude, so any code that looks the value up by
	 * name must use that spelling.
	 */
	private String lontitude;//经度
	private String isTestDrive;//可否试驾，1可
	private String isDriveSelf;//可否自驾，1可
	private String carPrice;//价格
	private List<ColourListBean> colourList;//颜色
	private List<SeatListBean> seatList;//座椅类型
	private List<DistanceListBean> distanceList;//距离

	public String getPlateNum() {
		return plateNum;
	}

	public String getCarName() {
		return carName;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarTypeInfo() {
		return carTypeInfo;
	}

	public String getIsSkylight() {
		return isSkylight;
	}

	public String getIsGear() {
		return isGear;
	}

	public String getColourId() {
		return colourId;
	}

	public String getSeatId() {
		return seatId;
	}

	public String getDistanceId() {
		return distanceId;
	}

	public String getDisplacement() {
		return displacement;
	}

	public String getPlace() {
		return place;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLontitude() {
		return lontitude;
	}

	public String getIsTestDrive() {
		return isTestDrive;
	}

	public String getIsDriveSelf() {
		return isDriveSelf;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public List<ColourListBean> getColourList() {
		return colourList;
	}

	public List<SeatListBean> getSeatList() {
		return seatList;
	}

	public List<DistanceListBean> getDistanceList() {
		return distanceList;
	}
}
