/*
 * Pairs a name with an id as two mutable Strings, both null until set, with plain getters and
 * setters and no checks.
 */
package com.jalmetor.allcollection.bean;

public class YchtNrmsListBean {
    private String yachtNormsName;
    private String yachtNormsId;

    public String getYachtNormsName() {
        return yachtNormsName;
    }

    public void setYachtNormsName(String yachtNormsName) {
        this.yachtNormsName = yachtNormsName;
    }

    public String getYachtNormsId() {
        return yachtNormsId;
    }

    public void setYachtNormsId(String yachtNormsId) {
        this.yachtNormsId = yachtNormsId;
    }
}
