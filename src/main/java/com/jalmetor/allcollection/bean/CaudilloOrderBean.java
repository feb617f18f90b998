package com.jalmetor.allcollection.bean;

public class CaudilloOrderBean {
    /**
     * Every field is public and set directly, with no getters or setters. Each value, prices and
     * counts included, is a string and is null until assigned.
     */
    public String orderStatus;           //订单状态
    public String commondName;             //商品名称
    public String orderTime;            //下单日期
    public String city;                 //所在城市
    public String serviceType;                //服务类型
    public String isName;             //所围佳宾
    public String phoneNum;             //手机号
    public String info;                 //详情
    public String roomName;             //包房名称
    public String planeName;          //航班名称
    public String planeNum;            //航班号
    public String planePeopleNum;            //航班人数
    public String planeOtherPeopleNum;         //其他航班人数
    public String commondPrice;       //商品价格
    public String orderPrice;           //订单价格
    public String orderStatusInfo;      //订单详情
    public String orderNumber;         //订单号
    public String commodityImageUrl;          //商品图片
}
