/*
 * Data holder for the home screen's test-drive activity, filled from the home response. HomeFrag
 * shows its image, name and time, and opens FoundDetailActivity with actId.
 */
package com.jalmetor.allcollection.bean;

/**
 * 首页
 * 名流展 活动bean
 */
public class ActBean {

    private String actId;//发现id，进入发现详情
    private String actImg;//图片网址
    private String actName;//活动名称
    /**
     * Shown as it is; HomeFrag applies no date formatting.
     */
    private String actTime;//活动时间

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActImg() {
        return actImg;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }
}
