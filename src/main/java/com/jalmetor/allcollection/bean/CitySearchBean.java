/*
 * Represents one heading of the city picker and its cities. CityListBean is a static nested class,
 * so each city, an id paired with a name, can be created or held without an enclosing group.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 城市选择 分组 bean
 */
public class CitySearchBean {
	private String groupName;//首字母分组，#为热门城市
	private List<CityListBean> cityList;//城市列表

	public String getGroupName() {
		return groupName;
	}

	public List<CityListBean> getCityList() {
		return cityList;
	}

	/**
	 * 城市
	 */
	public static class CityListBean {
		private String cityId;
		private String cityName;

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}
	}
}
