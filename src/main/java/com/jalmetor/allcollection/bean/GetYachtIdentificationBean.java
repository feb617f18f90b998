/*
 * Describes a yacht configuration: a contact phone, a price, a deploy place, a selected deploy id
 * and name, and four pairs of display name and id for type, size, capacity and room count. Four
 * lists of YachtrDeployBean hold the options offered for deploy, size, capacity and rooms. Each
 * pair's name and id are separate fields, and no setter updates its partner, so a change of
 * selection must set both to keep them matching.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 号邮轮
 * 邮轮类型 尺寸 容纳人数 房间数量
 */
public class GetYachtIdentificationBean {

    private String phone;        //客服电话
    /**
     * For example, changing the selected size means calling setSizeName and setSize together.
     * Calling only one of them leaves the displayed name and the stored id pointing at different
     * options.
     */
    private String yachtTypeName;   //邮轮类型名称
    private String sizeName;     //尺寸名称
    private String peopleNumName;    //容纳人数名称
    private String roomName;         //房间数量名称
    private String yachtDeployId;    //邮轮配置id
    private String purchasePrice;    //价格
    private String yachtDeployName;   //邮轮配置名称
    private String place;            //部署地点
    /**
     * These id fields mirror the name fields above: yachtType pairs with yachtTypeName, size with
     * sizeName, peopleNum with peopleNumName and room with roomName.
     */
    private String yachtType;        //邮轮类型id
    private String size;             //规格id
    private String peopleNum;        //容纳人数id
    private String room;             //房间数量id
    
    /**
     * All four option lists share one element type and are returned by reference, so editing a
     * returned list changes this bean.
     */
    private List<YachtrDeployBean> yachtDeploy;   //邮轮配置 数量
    private List<YachtrDeployBean> sizeArray;     //规格 数量
    private List<YachtrDeployBean> peopleNumArray;   //容纳人数 数量
    private List<YachtrDeployBean> roomArray;    //房间数量 数量

    public String getYachtType() {
        return yachtType;
    }

    public void setYachtType(String yachtType) {
        this.yachtType = yachtType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getYachtDeployName() {
        return yachtDeployName;
    }

    public void setYachtDeployName(String yachtDeployName) {
        this.yachtDeployName = yachtDeployName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getYachtTypeName() {
        return yachtTypeName;
    }

    public void setYachtTypeName(String yachtTypeName) {
        this.yachtTypeName = yachtTypeName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getPeopleNumName() {
        return peopleNumName;
    }

    public void setPeopleNumName(String peopleNumName) {
        this.peopleNumName = peopleNumName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getYachtDeployId() {
        return yachtDeployId;
    }

    public void setYachtDeployId(String yachtDeployId) {
        this.yachtDeployId = yachtDeployId;
    }

    /**
     * The price is a string, so it must be parsed before any arithmetic.
     */
    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public List<YachtrDeployBean> getYachtDeploy() {
        return yachtDeploy;
    }

    public void setYachtDeploy(List<YachtrDeployBean> yachtDeploy) {
        this.yachtDeploy = yachtDeploy;
    }

    public List<YachtrDeployBean> getSizeArray() {
        return sizeArray;
    }

    public void setSizeArray(List<YachtrDeployBean> sizeArray) {
        this.sizeArray = sizeArray;
    }

    public List<YachtrDeployBean> getPeopleNumArray() {
        return peopleNumArray;
    }

    public void setPeopleNumArray(List<YachtrDeployBean> peopleNumArray) {
        this.peopleNumArray = peopleNumArray;
    }

    public List<YachtrDeployBean> getRoomArray() {
        return roomArray;
    }

    public void setRoomArray(List<YachtrDeployBean> roomArray) {
        this.roomArray = roomArray;
    }
}
