/*
 * Holds a certification form as previously filled in, so it can be shown again: personal details,
 * city, ID type and number, both ID card images, and whether a photo was uploaded. Each card image
 * comes as a pair: a plain value for submitting and an Http variant for display.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心认证 已填信息 bean
 */
public class GetProtocolBean {
	private String id;//认证id
	private String name;//姓名
	private String sex;//性别，1男
	/**
	 * age, height and weight are strings, so parse them before any numeric comparison.
	 */
	private String age;//年龄
	private String height;//身高
	private String weight;//体重
	private String bwh;//三围
	private String cityId;//城市id
	private String cityName;//城市
	private String type;//证件类型，1身份证
	private String cardNum;//证件号
	private String cardFront;//证件正面（提交用）
	private String cardFrontHttp;//证件正面（显示用）
	private String cardFrontBack;//证件反面（提交用）
	private String cardFrontBackHttp;//证件反面（显示用）
	/**
	 * photo is a flag string, 1 when uploaded according to its note. It is not an image address.
	 */
	private String photo;//是否已上传照片，1是

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getBwh() {
		return bwh;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getType() {
		return type;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getCardFront() {
		return cardFront;
	}

	public String getCardFrontHttp() {
		return cardFrontHttp;
	}

	public String getCardFrontBack() {
		return cardFrontBack;
	}

	public String getCardFrontBackHttp() {
		return cardFrontBackHttp;
	}

	public String getPhoto() {
		return photo;
	}
}
