package com.jalmetor.allcollection.bean;

/**
 * 评论 bean (见 EvaluateBean)
 */
public class EvaluateListBean extends EvaluateBean {
}
