package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 号车牌
 * 详情页 服务项目 年龄要求 身高要求
 */
public class GetProtectInfoBean {

    /**
     * The three option lists are independent of each other. Each may be null until set, and each
     * getter returns the stored list, not a copy.
     */
    private List<AgeMeanBean> ageMean;       //年龄要求
    private List<HeightMeanBean> heightMean; //身高要求
    private List<TypeMeanBean> typeMean;     //服务项目

    public List<TypeMeanBean> getTypeMean() {
        return typeMean;
    }

    public void setTypeMean(List<TypeMeanBean> typeMean) {
        this.typeMean = typeMean;
    }

    public List<AgeMeanBean> getAgeMean() {
        return ageMean;
    }

    public void setAgeMean(List<AgeMeanBean> ageMean) {
        this.ageMean = ageMean;
    }

    public List<HeightMeanBean> getHeightMean() {
        return heightMean;
    }

    public void setHeightMean(List<HeightMeanBean> heightMean) {
        this.heightMean = heightMean;
    }
}
