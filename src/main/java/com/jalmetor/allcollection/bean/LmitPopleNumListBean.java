/*
 * Holds one people-count option as a name and id pair. Both are strings with no checks, and both
 * read back as null until their setters run.
 */
package com.jalmetor.allcollection.bean;

/**
 * 帆船
 * 人数
 */
public class LmitPopleNumListBean {

    private String lmitName;
    private String lmitId;

    public String getLmitName() {
        return lmitName;
    }

    public void setLmitName(String lmitName) {
        this.lmitName = lmitName;
    }

    public String getLmitId() {
        return lmitId;
    }

    public void setLmitId(String lmitId) {
        this.lmitId = lmitId;
    }
}
