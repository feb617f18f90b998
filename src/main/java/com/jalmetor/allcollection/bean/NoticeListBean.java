/*
 * Carries one yacht notice's content text, read-only through its getter.
 */
package com.jalmetor.allcollection.bean;

/**
 * 游艇公告
 */
public class NoticeListBean {

	private String content;

	public String getContent() {
		return content;
	}
}
