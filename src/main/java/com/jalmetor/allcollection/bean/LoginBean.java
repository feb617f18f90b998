/*
 * Holds login data as three strings: num, memberId and userLevel. Because userLevel is text,
 * comparing levels needs string matching or parsing. Fields that were never set read back as null.
 */
package com.jalmetor.allcollection.bean;

/**
 * 登录bean
 */
public class LoginBean {
    private String num;
    private String memberId;
    private String userLevel;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
