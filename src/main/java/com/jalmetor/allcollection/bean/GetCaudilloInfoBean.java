/*
 * Holds two option lists of nested beans, one for service entries and one for plane entries. Both
 * are stored and returned by reference and are null until set, so readers should check them before
 * iterating.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 约省心
 * 约省心接包房机场部署
 */

public class GetCaudilloInfoBean {

    private List<ServiceMeanBean> serviceMean;
    private List<PlaneMeanBean> planeMean;

    public List<PlaneMeanBean> getPlaneMean() {
        return planeMean;
    }

    public void setPlaneMean(List<PlaneMeanBean> planeMean) {
        this.planeMean = planeMean;
    }

    public List<ServiceMeanBean> getServiceMean() {
        return serviceMean;
    }

    public void setServiceMean(List<ServiceMeanBean> serviceMean) {
        this.serviceMean = serviceMean;
    }
}
