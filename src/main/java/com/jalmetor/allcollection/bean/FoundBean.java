/*
 * Represents one item in the discovery list: an image, a title, a collect count, a last effective
 * date, a site, a price and an id, all as strings. The oddly spelled fields findTile and pirce
 * carry through to the accessor names, so getFindTile and getPirce must be used exactly as
 * written. Counts, dates and prices are not parsed here.
 */
package com.jalmetor.allcollection.bean;

/**
 * 发现
 * 列表item bean
 */
public class FoundBean {

    private String findImg;
    private String findTile;
    private String findCollectNum;
    private String lastEfficDate;
    private String site;
    /**
     * The price stays as text, so sorting or summing list items requires parsing it first.
     */
    private String pirce;
    private String findId;

    public String getFindImg() {
        return findImg;
    }

    public void setFindImg(String findImg) {
        this.findImg = findImg;
    }

    public String getFindTile() {
        return findTile;
    }

    public void setFindTile(String findTile) {
        this.findTile = findTile;
    }

    public String getFindCollectNum() {
        return findCollectNum;
    }

    public void setFindCollectNum(String findCollectNum) {
        this.findCollectNum = findCollectNum;
    }

    public String getLastEfficDate() {
        return lastEfficDate;
    }

    public void setLastEfficDate(String lastEfficDate) {
        this.lastEfficDate = lastEfficDate;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getPirce() {
        return pirce;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }

    public String getFindId() {
        return findId;
    }

    public void setFindId(String findId) {
        this.findId = findId;
    }
}
