/*
 * Mutable row for an index-grouped list; rows sharing a sortLetters value form one section, and
 * that value may be a label instead of a single letter.
 */
package com.jalmetor.allcollection.bean;

/**
 * 按首字母分组的城市/品牌列表的一行
 */
public class SortModel {

	private String id;
	private String name;
	private String sortLetters;//首字母，或“当前城市”“热门城市”

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
