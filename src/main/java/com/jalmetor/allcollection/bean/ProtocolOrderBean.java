package com.jalmetor.allcollection.bean;

/**
 * Public fields only. Price, total, date and day count are all strings.
 */
public class ProtocolOrderBean
{
	public String orderStatus;//状态
	public String isInterview;//是否面试 1为通知面试 
	public String commodityImageUrl;
	public String commondName;
	public String orderNumber;//订单号
	public String workSite;//工作地点
	/**
	 * Latitude and longitude are strings and must be parsed to double before use as coordinates.
	 */
	public String workSiteLatitude;//工作地点纬度
	public String workSiteLongitude;//工作地点经度
	public String workDate;//工作日期
	public String sex;//服务员性别
	public String age;//年龄
	public String commondPrice;//市场价
	public String orderAggregate;//订单总额
	public String orderTime;//订单生成时间
	public String workCategory;//工作类型
	public String workDays;//工作天数
}
