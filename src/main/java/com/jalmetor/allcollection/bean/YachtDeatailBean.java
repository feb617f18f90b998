/*
 * Gathers the data for one yacht's detail into a single mutable holder: mostly String fields, one
 * nested YachtDeployBean, and several lists of other beans or strings. Every accessor reads or
 * writes its field directly, with no validation, conversion or copying. Prices, counts,
 * coordinates and flags therefore arrive and leave as raw text. Nothing is initialised, so every
 * field is null until its setter is called, and callers must check for null before use.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

public class YachtDeatailBean {

    /**
     * Held by reference, so changes made through the object returned by getYachtDeploy show up in
     * this bean too.
     */
    private YachtDeployBean yachtDeploy;//游艇配置集合
    /**
     * Numeric-looking values here and in the fields below are kept as Strings. Any arithmetic or
     * comparison needs parsing by the caller, which must handle null or non-numeric text.
     */
    private String hourPrice;   //游艇每小时价格
    private String browseNum;   //浏览人数
    private String collectNum;  //收藏人数
    private String distance;    //与我的距离
    /**
     * Flag fields such as this, isCollect, approve and official are Strings rather than booleans,
     * and the class fixes no encoding for true or false.
     */
    private String isRecommend; //是否为推荐商品
    private String isCollect;  //是否收藏
    private String shareUrl;  //分享链接
    private String mainImgUrl; //商家头像
    private String mainName; //商家名称
    private String memberPrice;//会员价格
    private String approve;  //是否认证
    private String official; //是否官方
    private String evaluate; //评分
    private String turnoverNum;//成交数量
    private String deployNarrate;//设备详情
    private String responseDate;//平均响应时长
    private String selfhood;//自己的游艇详情
    private String iconUrl;//头像
    private String yachtSite;//游艇港口
    /**
     * Longitude and latitude are separate Strings with no range check, so a value outside
     * -180..180 or -90..90 is stored as given.
     */
    private String siteLongitude;//游艇港口经度
    private String siteLatitude ;//游艇港口纬度
    private String yachtName ;//游艇名称
    private String starLevel;//星级

    /**
     * Each list field is stored and returned as the same reference. A caller that adds to or
     * clears a list returned by a getter changes the list held by this bean.
     */
    private List<NoticeListBean> noticeList;//公告集合
    private List<EvaluateListBean> evaluateList;//评论集合
    private List<SBYachtIssue> issueUrl;//问题集合
    /**
     * Entries are plain Strings, and no date format is enforced or parsed here.
     */
    private List<String> norentDateList;//不租日期
    private String boardSite;//上艇地点
    private List<String> yachtImgUrl;//游艇图片

    /**
     * Returns the stored list itself, or null when setYachtImgUrl was never called, so an empty
     * list and a missing one are different cases for the caller.
     */
    public List<String> getYachtImgUrl() {
        return yachtImgUrl;
    }

    public void setYachtImgUrl(List<String> yachtImgUrl) {
        this.yachtImgUrl = yachtImgUrl;
    }

    public String getYachtName() {
        return yachtName;
    }

    public void setYachtName(String yachtName) {
        this.yachtName = yachtName;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(String hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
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

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public YachtDeployBean getYachtDeploy() {
        return yachtDeploy;
    }

    /**
     * Accepts null, which clears the nested configuration.
     */
    public void setYachtDeploy(YachtDeployBean yachtDeploy) {
        this.yachtDeploy = yachtDeploy;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDeployNarrate() {
        return deployNarrate;
    }

    public void setDeployNarrate(String deployNarrate) {
        this.deployNarrate = deployNarrate;
    }

    public String getSelfhood() {
        return selfhood;
    }

    public void setSelfhood(String selfhood) {
        this.selfhood = selfhood;
    }

    public List<String> getNorentDateList() {
        return norentDateList;
    }

    /**
     * Replaces the whole list reference, because there is no method here to add or remove single
     * dates.
     */
    public void setNorentDateList(List<String> norentDateList) {
        this.norentDateList = norentDateList;
    }

    public String getYachtSite() {
        return yachtSite;
    }

    public void setYachtSite(String yachtSite) {
        this.yachtSite = yachtSite;
    }

    public String getSiteLongitude() {
        return siteLongitude;
    }

    public void setSiteLongitude(String siteLongitude) {
        this.siteLongitude = siteLongitude;
    }

    public String getSiteLatitude() {
        return siteLatitude;
    }

    public void setSiteLatitude(String siteLatitude) {
        this.siteLatitude = siteLatitude;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeListBean> noticeList) {
        this.noticeList = noticeList;
    }

    public List<SBYachtIssue> getIssueUrl() {
        return issueUrl;
    }

    public void setIssueUrl(List<SBYachtIssue> issueUrl) {
        this.issueUrl = issueUrl;
    }

    public String getBoardSite() {
        return boardSite;
    }

    public void setBoardSite(String boardSite) {
        this.boardSite = boardSite;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list are
     * visible through getEvaluateList.
     */
    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
