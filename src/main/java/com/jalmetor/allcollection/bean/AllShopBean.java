package com.jalmetor.allcollection.bean;

/**
 * 全部商家 列表 bean
 * 字段名与商家接口返回的 JSON 一致
 */
public class AllShopBean {
	public String BrandID;//品牌id
	public String BrandName;//品牌名称
	public String BrandLogo;//品牌logo
	public String Discountrate;//折扣
	public String BrandTel;//电话
	public String BrandAdd;//地址
	public String ApplauseRate;//好评（评分）
}
