/*
 * Holds one yacht's pricing and popularity data as twelve String fields with direct accessors and
 * no validation. The base price and three member-tier prices sit side by side with no method
 * choosing among them, so picking the price for a given member is left to callers. Every field is
 * null until set.
 */
package com.jalmetor.allcollection.bean;

public class YachtOrderInfoBean {

    private String yachtImg;//游艇图片
    private String yachtName;//游艇名称
    /**
     * A rate held as text, with no fixed form such as a percent sign or a fraction, so parse it
     * with care.
     */
    private String favorableRate;//好评率
    private String bargOrderNum;//团购数量
    private String collectNum;//收藏量
    private String yachtSite;//游艇港口
    /**
     * The tier prices below are independent Strings, and nothing checks that they are lower than
     * or consistent with this one.
     */
    private String yachtPirce;//游艇价格
    private String ordinMemPirce;//普通会员价格
    private String silverMemPirce;//银牌会员价格
    private String goldMemPirce;//金牌会员价格
    private String shipSite;//几艇港口
    /**
     * Kept as an unparsed String, and no member-tier logic in this class reads it.
     */
    private String memberAoth;//会员格式

    public String getYachtImg() {
        return yachtImg;
    }

    public void setYachtImg(String yachtImg) {
        this.yachtImg = yachtImg;
    }

    public String getYachtName() {
        return yachtName;
    }

    public void setYachtName(String yachtName) {
        this.yachtName = yachtName;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(String favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getBargOrderNum() {
        return bargOrderNum;
    }

    public void setBargOrderNum(String bargOrderNum) {
        this.bargOrderNum = bargOrderNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getYachtSite() {
        return yachtSite;
    }

    public void setYachtSite(String yachtSite) {
        this.yachtSite = yachtSite;
    }

    public String getYachtPirce() {
        return yachtPirce;
    }

    public void setYachtPirce(String yachtPirce) {
        this.yachtPirce = yachtPirce;
    }

    public String getOrdinMemPirce() {
        return ordinMemPirce;
    }

    public void setOrdinMemPirce(String ordinMemPirce) {
        this.ordinMemPirce = ordinMemPirce;
    }

    public String getSilverMemPirce() {
        return silverMemPirce;
    }

    public void setSilverMemPirce(String silverMemPirce) {
        this.silverMemPirce = silverMemPirce;
    }

    public String getGoldMemPirce() {
        return goldMemPirce;
    }

    public void setGoldMemPirce(String goldMemPirce) {
        this.goldMemPirce = goldMemPirce;
    }

    public String getShipSite() {
        return shipSite;
    }

    public void setShipSite(String shipSite) {
        this.shipSite = shipSite;
    }

    public String getMemberAoth() {
        return memberAoth;
    }

    public void setMemberAoth(String memberAoth) {
        this.memberAoth = memberAoth;
    }
}
