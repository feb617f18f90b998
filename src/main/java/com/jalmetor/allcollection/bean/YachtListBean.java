/*
 * Holds one yacht summary entry as eight String fields with direct getters and setters and no
 * checks. Unlike YachtDeatailBean, it keeps the image as a single String rather than a list.
 * Counts and price are text that callers must parse, and all fields are null until set.
 */
package com.jalmetor.allcollection.bean;

public class YachtListBean {

    /**
     * The id is a String, so compare it with equals rather than ==, and note that no format is
     * imposed here.
     */
    private String yachtId;//游艇id
    private String price;//游艇价格
    private String evaluate;//评论数量
    private String turnoverNum;//成交量
    private String collectNum;//收藏量
    private String site;//港口
    private String yachtImgUrl;//图片url
    private String yachtName;//名字

    public String getYachtImgUrl() {
        return yachtImgUrl;
    }

    public void setYachtImgUrl(String yachtImgUrl) {
        this.yachtImgUrl = yachtImgUrl;
    }

    public String getYachtName() {
        return yachtName;
    }

    public void setYachtName(String yachtName) {
        this.yachtName = yachtName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getTurnoverNum() {
        return turnoverNum;
    }

    public void setTurnoverNum(String turnoverNum) {
        this.turnoverNum = turnoverNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getYachtId() {
        return yachtId;
    }

    public void setYachtId(String yachtId) {
        this.yachtId = yachtId;
    }
}
