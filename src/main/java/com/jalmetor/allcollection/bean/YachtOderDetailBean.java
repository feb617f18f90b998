/*
 * Carries the fields of one order as thirteen String values, each with a plain getter and setter
 * that store and return the value unchanged. Money amounts, times, the passenger count and the
 * boarding coordinates are all text, so no arithmetic, date handling or range checking happens
 * here. Callers parse what they need and must allow for null, which every field holds until set.
 */
package com.jalmetor.allcollection.bean;

public class YachtOderDetailBean {

    private String commodityImageUrl;//图片
    private String commondName;//名字
    private String commondPrice;//钱
    /**
     * Status is free text, and the class defines no set of allowed values or transitions, so any
     * status string can be stored.
     */
    private String orderStatus;//订单状态
    private String orderTime;//预订时间
    private String orderNumber;//订单号
    /**
     * No link to commondPrice is kept: the total is stored as given and is not recomputed when the
     * price or passenger count changes.
     */
    private String orderAggregate;//订单总额
    private String reimbursedTime;//还款时间
    private String seatingCapacity;//乘坐人数
    private String leaseTime;//租赁时间
    private String boardSite;//上艇地点
    /**
     * Boarding longitude and latitude are set independently, so a bean can hold one without the
     * other; check both before using them as a location.
     */
    private String boardLongitude;//上艇经度
    private String boardLatitude;//上艇纬度

    public String getCommodityImageUrl() {
        return commodityImageUrl;
    }

    public void setCommodityImageUrl(String commodityImageUrl) {
        this.commodityImageUrl = commodityImageUrl;
    }

    public String getCommondName() {
        return commondName;
    }

    public void setCommondName(String commondName) {
        this.commondName = commondName;
    }

    public String getCommondPrice() {
        return commondPrice;
    }

    public void setCommondPrice(String commondPrice) {
        this.commondPrice = commondPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderAggregate() {
        return orderAggregate;
    }

    public void setOrderAggregate(String orderAggregate) {
        this.orderAggregate = orderAggregate;
    }

    public String getReimbursedTime() {
        return reimbursedTime;
    }

    public void setReimbursedTime(String reimbursedTime) {
        this.reimbursedTime = reimbursedTime;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getLeaseTime() {
        return leaseTime;
    }

    public void setLeaseTime(String leaseTime) {
        this.leaseTime = leaseTime;
    }

    public String getBoardSite() {
        return boardSite;
    }

    public void setBoardSite(String boardSite) {
        this.boardSite = boardSite;
    }

    public String getBoardLongitude() {
        return boardLongitude;
    }

    public void setBoardLongitude(String boardLongitude) {
        this.boardLongitude = boardLongitude;
    }

    public String getBoardLatitude() {
        return boardLatitude;
    }

    public void setBoardLatitude(String boardLatitude) {
        this.boardLatitude = boardLatitude;
    }
}
