package com.jalmetor.allcollection.bean;

public class ProtectOrderBean
{
	public String orderNumber;//订单号
	public String orderPrice;//订单价格
	public String orderStatus;//订单状态
	public String orderTime;
	public String phoneNum;
	public String commondName;
	public String commondPrice;//市场价
	public String commodityImageUrl;//照片
	public String city;
	public String orderStatusInfo;//订单信息
	public String bodyguardType;//保镖类型 标准，高级
	public String bodyguardNum;//拼单人数
	public String bodyguardSex;//保镖性别
	public String bodyguardAge;//年龄
	public String bodyguardHeight;//身高

}
