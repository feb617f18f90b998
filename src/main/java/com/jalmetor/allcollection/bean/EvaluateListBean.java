package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 评论 bean
 */
public class EvaluateListBean {
	private String evaluateImg;//评论人头像
	private String evaluateName;//评论人
	private String evaluateDate;//评论时间
	private String evaluateContent;//评论内容
	private List<String> evaluateImgPri;//评论图片

	public String getEvaluateImg() {
		return evaluateImg;
	}

	public String getEvaluateName() {
		return evaluateName;
	}

	public String getEvaluateDate() {
		return evaluateDate;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public List<String> getEvaluateImgPri() {
		return evaluateImgPri;
	}
}
