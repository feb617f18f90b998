/*
 * Carries the car-rental notes text, read-only through its getter.
 */
package com.jalmetor.allcollection.bean;

/**
 * 租车注意事项
 */
public class RentCarMainBean {

	private String content;

	public String getContent() {
		return content;
	}
}
