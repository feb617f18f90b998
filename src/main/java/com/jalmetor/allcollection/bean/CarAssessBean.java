package com.jalmetor.allcollection.bean;

/**
 * 车辆评价 bean (评论, 见 EvaluateBean)
 */
public class CarAssessBean extends EvaluateBean {
}
