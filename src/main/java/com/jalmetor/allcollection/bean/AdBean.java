/*
 * Carries one home-page banner ad as four plain strings with getters and setters and no checks.
 * The image and title are what gets shown. The type and link must be read together, because the
 * type decides whether the link is an in-app detail id or a web address.
 */
package com.jalmetor.allcollection.bean;

/**
 * 首页
 * 名流展 广告bean
 */
public class AdBean {

    private String adwareImg;//图片网址
    private String adwareName;//广告标题
    /**
     * 点击去向：1用车 2游艇 3礼宾 7发现 8特惠（adwareLink 为详情id），其他为网页（adwareLink 为网址）
     */
    private String adwareType;
    private String adwareLink;

    public String getAdwareImg() {
        return adwareImg;
    }

    public void setAdwareImg(String adwareImg) {
        this.adwareImg = adwareImg;
    }

    public String getAdwareName() {
        return adwareName;
    }

    public void setAdwareName(String adwareName) {
        this.adwareName = adwareName;
    }

    public String getAdwareType() {
        return adwareType;
    }

    public void setAdwareType(String adwareType) {
        this.adwareType = adwareType;
    }

    public String getAdwareLink() {
        return adwareLink;
    }

    public void setAdwareLink(String adwareLink) {
        this.adwareLink = adwareLink;
    }
}
