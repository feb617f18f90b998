/*
 * One seat-type choice: id and name strings, read-only.
 */
package com.jalmetor.allcollection.bean;

/**
 * 座椅类型
 */
public class SeatListBean {

	private String seatId;
	private String seatName;

	public String getSeatId() {
		return seatId;
	}

	public String getSeatName() {
		return seatName;
	}
}
