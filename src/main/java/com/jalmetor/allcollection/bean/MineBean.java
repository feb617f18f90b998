/*
 * Read-only profile data for the user page; numeric values such as the VIP level and coupon count
 * arrive as strings, and memberList holds MemberBean certification states.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 我的：用户信息
 */
public class MineBean {

	private String iconUrl;//头像
	private String userName;//昵称
	private List<MemberBean> memberList;//认证状态列表
	private String vipLevel;//会员等级
	private String num;//可用优惠券张数

	public String getIconUrl() {
		return iconUrl;
	}

	public String getUserName() {
		return userName;
	}

	public List<MemberBean> getMemberList() {
		return memberList;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getNum() {
		return num;
	}
}
