/*
 * Groups the car filter choices into a colour list and a seat-type list, each readable but not
 * settable.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆筛选条件 bean
 */
public class CarChoiceBean {
	private List<ColourListBean> colourList;//颜色
	private List<SeatListBean> seatList;//座椅类型

	public List<ColourListBean> getColourList() {
		return colourList;
	}

	public List<SeatListBean> getSeatList() {
		return seatList;
	}
}
