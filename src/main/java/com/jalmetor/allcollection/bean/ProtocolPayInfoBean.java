/*
 * Holds one provider's payment-page summary: photo, sex, name, age, a base price, three tier
 * prices, approval and membership flags, rating, counts and distance. All sixteen fields are
 * Strings with plain getters and setters. Prices therefore stay as text, and no tier price is
 * derived from another or from pirce.
 */
package com.jalmetor.allcollection.bean;

public class ProtocolPayInfoBean
{
	private String guestImg;//客服头像
	private String guestSex;//性别
	private String guestName;
	private String guestAge;
	private String pirce;//价格
	private String zPApprove;//资料认证
	private String personApprove;//明星认证
	private String favorableRate;//好评率
	/**
	 * collectNum and vollectNum are separate fields with their own accessors, so setting one never
	 * updates the other.
	 */
	private String collectNum;//收藏数量
	private String vollectNum;
	private String distance;
	/**
	 * Nothing in this class chooses which of the three tier prices applies; each one is stored
	 * exactly as given.
	 */
	private String ordinMemPirce;//普通价格
	private String silverMemPirce;//银牌价格
	private String goldMemPirce;//金牌价格
	private String memberAuth;//会员认证
	private String bargOrderNum;

	public String getGuestImg()
	{
		return guestImg;
	}

	public void setGuestImg(String guestImg)
	{
		this.guestImg = guestImg;
	}

	public String getGuestSex()
	{
		return guestSex;
	}

	public void setGuestSex(String guestSex)
	{
		this.guestSex = guestSex;
	}

	public String getGuestName()
	{
		return guestName;
	}

	public void setGuestName(String guestName)
	{
		this.guestName = guestName;
	}

	public String getGuestAge()
	{
		return guestAge;
	}

	public void setGuestAge(String guestAge)
	{
		this.guestAge = guestAge;
	}

	public String getPirce()
	{
		return pirce;
	}

	public void setPirce(String pirce)
	{
		this.pirce = pirce;
	}

	/**
	 * The z stays lowercase in these accessor names, matching ProtocolBean and ProtocolDetailBean,
	 * so the same property spelling works across all three.
	 */
	public String getzPApprove()
	{
		return zPApprove;
	}

	public void setzPApprove(String zPApprove)
	{
		this.zPApprove = zPApprove;
	}

	public String getPersonApprove()
	{
		return personApprove;
	}

	public void setPersonApprove(String personApprove)
	{
		this.personApprove = personApprove;
	}

	public String getFavorableRate()
	{
		return favorableRate;
	}

	public void setFavorableRate(String favorableRate)
	{
		this.favorableRate = favorableRate;
	}

	public String getVollectNum()
	{
		return vollectNum;
	}

	public void setVollectNum(String vollectNum)
	{
		this.vollectNum = vollectNum;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public String getOrdinMemPirce()
	{
		return ordinMemPirce;
	}

	public void setOrdinMemPirce(String ordinMemPirce)
	{
		this.ordinMemPirce = ordinMemPirce;
	}

	public String getSilverMemPirce()
	{
		return silverMemPirce;
	}

	public void setSilverMemPirce(String silverMemPirce)
	{
		this.silverMemPirce = silverMemPirce;
	}

	public String getGoldMemPirce()
	{
		return goldMemPirce;
	}

	public void setGoldMemPirce(String goldMemPirce)
	{
		this.goldMemPirce = goldMemPirce;
	}

	public String getMemberAuth()
	{
		return memberAuth;
	}

	public void setMemberAuth(String memberAuth)
	{
		this.memberAuth = memberAuth;
	}

	public String getBargOrderNum()
	{
		return bargOrderNum;
	}

	public void setBargOrderNum(String bargOrderNum)
	{
		this.bargOrderNum = bargOrderNum;
	}

	public String getCollectNum()
	{
		return collectNum;
	}

	public void setCollectNum(String collectNum)
	{
		this.collectNum = collectNum;
	}

}
