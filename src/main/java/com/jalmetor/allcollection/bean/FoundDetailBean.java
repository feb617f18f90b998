/*
 * Holds the full detail of one discovery activity: title images, title, head count, time, city,
 * service phone, lowest price, collect count, organizer, an introduction URL and a like flag. It
 * also holds three lists of nested beans, for applications, meal options and evaluations. Every
 * value is set and read through plain accessors, with no copying and no checks.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 发现
 * 详情 bean
 */
public class FoundDetailBean {

    /**
     * Any of the four lists may be null until it is set, so code that iterates over them must
     * check for null first.
     */
    private List<String> findImageUrl;  //标题图片
    private String findTitle;       //标题
    private String peopleNum;       //人数
    private String activityTime;    //活动时间
    private String hostcity;        //所在城市
    private String serviceTel;      //客服电话
    private String price;           //最低价格
    private String findCollectNum;  //收藏数量
    private String activityOrganizers;     //活动组织者
    private String activityParticularsUrl; //活动介绍
    /**
     * The like flag is a string, not a boolean, so its values are whatever the setter was given.
     * The field name gavorite also becomes the accessor name.
     */
    private String gavorite;               //是否点赞
    private List<ApplyListBean> applyList;   //活动申请详情
    private List<ActivityMealListBean> activityMealList;
    private List<EvaluateListBean> evaluateList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing images through the result
     * changes this bean.
     */
    public List<String> getFindImageUrl() {
        return findImageUrl;
    }

    public void setFindImageUrl(List<String> findImageUrl) {
        this.findImageUrl = findImageUrl;
    }

    public String getFindTitle() {
        return findTitle;
    }

    public void setFindTitle(String findTitle) {
        this.findTitle = findTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityOrganizers() {
        return activityOrganizers;
    }

    public void setActivityOrganizers(String activityOrganizers) {
        this.activityOrganizers = activityOrganizers;
    }

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list also show up
     * here.
     */
    public void setApplyList(List<ApplyListBean> applyList) {
        this.applyList = applyList;
    }


    public String getActivityParticularsUrl() {
        return activityParticularsUrl;
    }

    public void setActivityParticularsUrl(String activityParticularsUrl) {
        this.activityParticularsUrl = activityParticularsUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getHostcity() {
        return hostcity;
    }

    public void setHostcity(String hostcity) {
        this.hostcity = hostcity;
    }

    public List<ActivityMealListBean> getActivityMealList() {
        return activityMealList;
    }

    public void setActivityMealList(List<ActivityMealListBean> activityMealList) {
        this.activityMealList = activityMealList;
    }

    public String getFindCollectNum() {
        return findCollectNum;
    }

    public void setFindCollectNum(String findCollectNum) {
        this.findCollectNum = findCollectNum;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Follows the same rule as the other list getters: the evaluation list is returned by
     * reference.
     */
    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public String getGavorite() {
        return gavorite;
    }

    public void setGavorite(String gavorite) {
        this.gavorite = gavorite;
    }
}
