/*
 * Holds the certification photos twice: plain values to send when submitting and Http variants to
 * display. images and imagesHttp are each a single comma-joined string that callers must split.
 */
package com.jalmetor.allcollection.bean;

/**
 * 认证照片 bean
 */
public class GetCarIdentifiImgBean {
	private String mainImg;//主图（提交用）
	private String mainImgHttp;//主图（显示用）
	private String images;//其他图片，逗号分隔（提交用）
	private String imagesHttp;//其他图片，逗号分隔（显示用）

	public String getMainImg() {
		return mainImg;
	}

	public String getMainImgHttp() {
		return mainImgHttp;
	}

	public String getImages() {
		return images;
	}

	public String getImagesHttp() {
		return imagesHttp;
	}
}
