/*
 * Progress snapshot of a certification: id, name, body measurements and a photo-uploaded flag.
 * These are a subset of the fields in GetProtocolBean, all read-only strings.
 */
package com.jalmetor.allcollection.bean;

/**
 * 约省心认证进度 bean
 */
public class GetProtocolIdentiBean {
	private String id;//认证id
	private String name;//姓名
	private String height;//身高
	private String weight;//体重
	private String bwh;//三围
	private String photo;//是否已上传照片，1是

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public String getPhoto() {
		return photo;
	}
}
