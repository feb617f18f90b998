/*
 * One FAQ entry: the question text and the address of its explanation page.
 */
package com.jalmetor.allcollection.bean;

/**
 * 常见问题
 */
public class QABean {

	private String name;//问题
	private String url;//说明网址

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
