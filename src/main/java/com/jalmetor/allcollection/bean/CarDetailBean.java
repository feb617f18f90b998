/*
 * Collects what a car detail page shows: image gallery, yes/no flags, wedding and business price
 * plans, owner profile, rating and deal count, configuration, rental location with coordinates,
 * blocked dates, reviews, rental notes and FAQ entries. Flags such as collect, recommend, approve,
 * official, selfDriving and testDrive are strings rather than booleans, so code must compare them
 * with the string values their notes give. Every field is read-only. The getters return the stored
 * lists and CarDeployBean themselves, so callers share those objects with this bean.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 车辆详情 bean
 */
public class CarDetailBean {
	private List<String> carImageUrlList;//车辆图片
	private String carName;//车名
	private String collect;//是否收藏，0否1是
	private String recommend;//是否推荐，0否1是
	/**
	 * Each of the four plan prices has its own unit field right after it. Show each price with its
	 * own unit, since the class does not require the plans to share one.
	 */
	private String marryFirstPrice;//婚庆方案一价格
	private String marryFirstUnit;//婚庆方案一单位
	private String marrySecondPrice;//婚庆方案二价格
	private String marrySecondUnit;//婚庆方案二单位
	private String businessFirstPrice;//商务方案一价格
	private String businessFirstUnit;//商务方案一单位
	private String businessSecondPrice;//商务方案二价格
	private String businessSecondUnit;//商务方案二单位
	private String shareUrl;//分享链接
	private String ownerImgUrl;//车主头像
	private String ownerName;//车主名字
	private String approve;//是否认证，0否1是
	private String official;//是否官方认证的车主，0否1是
	private String evaluate;//综合评分
	private String turnoverNum;//成交数量
	private String plateNum;//车牌号
	private CarDeployBean carDeploy;//车辆配置
	private String ownerSelfhood;//车主己语
	private String rentCarSite;//租车地
	/**
	 * Longitude and latitude arrive as strings and must be parsed to numbers before use. Note the
	 * order here: longitude comes first, then latitude.
	 */
	private String siteLongitude;//经度
	private String siteLatitude;//纬度
	private String selfDriving;//是否可自行驾驶，0否1是
	private String testDrive;//是否可试驾，0否1是
	/**
	 * Dates are kept as plain strings, and nothing in this class parses or checks their format.
	 */
	private List<String> norentDateList;//不租日期
	/**
	 * Uses the base EvaluateBean, while the car-review response uses the CarAssessBean subclass.
	 * Both carry the same fields.
	 */
	private List<EvaluateBean> evaluateList;//服务评论
	private List<RentCarMainBean> rentCarMainList;//租车注意事项
	/**
	 * issueUrl holds QABean entries and issueInfo holds QAInfoBean entries. They are separate
	 * lists, and nothing here ties an entry in one to an entry in the other.
	 */
	private List<QABean> issueUrl;//常见问题
	private List<QAInfoBean> issueInfo;//常见问题解答

	public List<String> getCarImageUrlList() {
		return carImageUrlList;
	}

	public String getCarName() {
		return carName;
	}

	public String getCollect() {
		return collect;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getMarryFirstPrice() {
		return marryFirstPrice;
	}

	public String getMarryFirstUnit() {
		return marryFirstUnit;
	}

	public String getMarrySecondPrice() {
		return marrySecondPrice;
	}

	public String getMarrySecondUnit() {
		return marrySecondUnit;
	}

	public String getBusinessFirstPrice() {
		return businessFirstPrice;
	}

	public String getBusinessFirstUnit() {
		return businessFirstUnit;
	}

	public String getBusinessSecondPrice() {
		return businessSecondPrice;
	}

	public String getBusinessSecondUnit() {
		return businessSecondUnit;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getOwnerImgUrl() {
		return ownerImgUrl;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getApprove() {
		return approve;
	}

	public String getOfficial() {
		return official;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getTurnoverNum() {
		return turnoverNum;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public CarDeployBean getCarDeploy() {
		return carDeploy;
	}

	public String getOwnerSelfhood() {
		return ownerSelfhood;
	}

	public String getRentCarSite() {
		return rentCarSite;
	}

	public String getSiteLongitude() {
		return siteLongitude;
	}

	public String getSiteLatitude() {
		return siteLatitude;
	}

	public String getSelfDriving() {
		return selfDriving;
	}

	public String getTestDrive() {
		return testDrive;
	}

	public List<String> getNorentDateList() {
		return norentDateList;
	}

	public List<EvaluateBean> getEvaluateList() {
		return evaluateList;
	}

	public List<RentCarMainBean> getRentCarMainList() {
		return rentCarMainList;
	}

	public List<QABean> getIssueUrl() {
		return issueUrl;
	}

	public List<QAInfoBean> getIssueInfo() {
		return issueInfo;
	}
}
