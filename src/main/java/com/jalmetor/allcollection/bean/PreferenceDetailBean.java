/*
 * Describes one promotion detail page: carousel images, titles, prices, links, contact number,
 * bundle options and reviews. Scalar values are Strings, and three members are lists, two of them
 * of other bean types. Getters and setters store and return the given references directly. A list
 * passed to a setter is therefore shared with the caller, and later changes to it show through the
 * getter.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

public class PreferenceDetailBean 
{
	private List<String> preferenImgList;//轮播图片
	private String preferenTitle;//标题
	private String preferenTitleVice;//副标题
	private String hotType;//活动类型
	/**
	 * Both prices are text, so comparing member and market price needs parsing first, and an empty
	 * or non-numeric value is not rejected here.
	 */
	private String price;//会员价
	private String originalPrice;//市场价
	private String shareAddress;//分享地址
	private String eventDetailsUrl;//活动说明url
	private String thoughtsUrl;//查看详情url
	private String collectNum;//收藏数
	private String serviceTel;//客服电话
	private String hostcity;
	/**
	 * Either list may still be null if its setter was never called, so callers should check for
	 * null before iterating.
	 */
	private List<ActivityMealListBean> activityMealList;//组合
	private List<EvaluateBean> evaluateList;//评论
	/**
	 * The favorite flag is a String, not a boolean, and is stored exactly as received.
	 */
	private String gavorite;//是否收藏
	private String activityParticularsUrl;//活动详情页链接
	
	public List<String> getPreferenImgList()
	{
		return preferenImgList;
	}
	/**
	 * The list reference is kept as is, not copied.
	 */
	public void setPreferenImgList(List<String> preferenImgList)
	{
		this.preferenImgList = preferenImgList;
	}
	public String getPreferenTitle()
	{
		return preferenTitle;
	}
	public void setPreferenTitle(String preferenTitle)
	{
		this.preferenTitle = preferenTitle;
	}
	public String getPreferenTitleVice()
	{
		return preferenTitleVice;
	}
	public void setPreferenTitleVice(String preferenTitleVice)
	{
		this.preferenTitleVice = preferenTitleVice;
	}
	public String getHotType()
	{
		return hotType;
	}
	public void setHotType(String hotType)
	{
		this.hotType = hotType;
	}
	public String getPrice()
	{
		return price;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public String getOriginalPrice()
	{
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice)
	{
		this.originalPrice = originalPrice;
	}
	public String getShareAddress()
	{
		return shareAddress;
	}
	public void setShareAddress(String shareAddress)
	{
		this.shareAddress = shareAddress;
	}
	public String getEventDetailsUrl()
	{
		return eventDetailsUrl;
	}
	public void setEventDetailsUrl(String eventDetailsUrl)
	{
		this.eventDetailsUrl = eventDetailsUrl;
	}
	public String getThoughtsUrl()
	{
		return thoughtsUrl;
	}
	public void setThoughtsUrl(String thoughtsUrl)
	{
		this.thoughtsUrl = thoughtsUrl;
	}
	public String getCollectNum()
	{
		return collectNum;
	}
	public void setCollectNum(String collectNum)
	{
		this.collectNum = collectNum;
	}
	public String getServiceTel()
	{
		return serviceTel;
	}
	public void setServiceTel(String serviceTel)
	{
		this.serviceTel = serviceTel;
	}
	public String getHostcity() {
		return hostcity;
	}
	public void setHostcity(String hostcity) {
		this.hostcity = hostcity;
	}
	/**
	 * This getter returns the same list instance that was given to the setter, or null if none was
	 * set.
	 */
	public List<ActivityMealListBean> getActivityMealList() {
		return activityMealList;
	}
	public void setActivityMealList(List<ActivityMealListBean> activityMealList) {
		this.activityMealList = activityMealList;
	}
	public List<EvaluateBean> getEvaluateList() {
		return evaluateList;
	}
	public void setEvaluateList(List<EvaluateBean> evaluateList) {
		this.evaluateList = evaluateList;
	}
	public String getActivityParticularsUrl() {
		return activityParticularsUrl;
	}
	public void setActivityParticularsUrl(String activityParticularsUrl) {
		this.activityParticularsUrl = activityParticularsUrl;
	}
	public String getGavorite() {
		return gavorite;
	}
	public void setGavorite(String gavorite) {
		this.gavorite = gavorite;
	}
	

	
}
