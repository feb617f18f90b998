/*
 * Holds an update-check result: type, new version, date, download URL and notes, each a String
 * with a getter and setter.
 */
package com.jalmetor.allcollection.bean;

public class VersionUpdateBean
{
	/**
	 * An unset type is null and matches neither code, so any check must also handle that case.
	 */
	private String type;//0：更新；1：无更新
	private String versionNew;//更新的版本
	private String date;//更新时间
	private String appUrl;//更新的app网址
	private String content;//更新说明

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersionNew() {
		return versionNew;
	}

	public void setVersionNew(String versionNew) {
		this.versionNew = versionNew;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
