/*
 * One letter group in the brand picker, holding the group label and the CarBrandBean entries filed
 * under it.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 选择车辆品牌 分组 bean
 */
public class CarChooseBean {
	private String groupName;//首字母分组
	private List<CarBrandBean> brandList;//品牌列表

	public String getGroupName() {
		return groupName;
	}

	public List<CarBrandBean> getBrandList() {
		return brandList;
	}
}
