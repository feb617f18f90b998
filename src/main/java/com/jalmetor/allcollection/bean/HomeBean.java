/*
 * Groups the home screen data: a list of ad entries, one act object and one recommended meal
 * object. The getters return the stored references, and each field stays null until it is set, so
 * a screen reading this must handle any missing part.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 领卷中心
 * 名流展acitvity bean
 */
public class HomeBean {

    private List<AdBean> adwareList;
    private ActBean act;
    private RecomBean recomMeal;

    public RecomBean getRecomMeal() {
        return recomMeal;
    }

    public void setRecomMeal(RecomBean recomMeal) {
        this.recomMeal = recomMeal;
    }

    public List<AdBean> getAdwareList() {
        return adwareList;
    }

    public void setAdwareList(List<AdBean> adwareList) {
        this.adwareList = adwareList;
    }

    public ActBean getAct() {
        return act;
    }

    public void setAct(ActBean act) {
        this.act = act;
    }


}
