/*
 * Holds one intro string behind a getter and a setter.
 */
package com.jalmetor.allcollection.bean;

/**
 * 发现
 * 详情 bean
 */
public class InfoBean {

    private String Intro;

    public String getIntro() {
        return Intro;
    }

    /**
     * The field Intro differs in case from the parameter intro, so no this. prefix is needed.
     */
    public void setIntro(String intro) {
        Intro = intro;
    }
}
