/*
 * Groups selection data into one mutable holder: a single DayPriceBean plus two lists, each
 * reached by a plain getter and setter with no checks or copying, so every field stays null until
 * its setter runs.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

public class YachtChoiceBean {

    private DayPriceBean dayPrice;//日期与价格集合
    private List<LmitPopleNumListBean> lmitPopleNumList;//乘坐人数
    private List<YchtNrmsListBean> ychtNrmsList;//游艇类型

    public DayPriceBean getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(DayPriceBean dayPrice) {
        this.dayPrice = dayPrice;
    }

    public List<LmitPopleNumListBean> getLmitPopleNumList() {
        return lmitPopleNumList;
    }

    public void setLmitPopleNumList(List<LmitPopleNumListBean> lmitPopleNumList) {
        this.lmitPopleNumList = lmitPopleNumList;
    }

    public List<YchtNrmsListBean> getYchtNrmsList() {
        return ychtNrmsList;
    }

    public void setYchtNrmsList(List<YchtNrmsListBean> ychtNrmsList) {
        this.ychtNrmsList = ychtNrmsList;
    }
}
