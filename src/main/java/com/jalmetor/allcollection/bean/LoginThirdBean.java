/*
 * Holds the same memberId, userLevel and num strings as LoginBean, plus a bindStatus string, each
 * with its own accessors. The two classes share no type, so code that handles both must read each
 * one's fields itself. bindStatus is not limited to any fixed set of values here.
 */
package com.jalmetor.allcollection.bean;

public class LoginThirdBean {
    private String memberId;
    private String userLevel;
    private String num;
    private String bindStatus;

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

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
