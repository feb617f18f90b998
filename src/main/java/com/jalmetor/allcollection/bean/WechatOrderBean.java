/*
 * Public payment-request string fields that Gson fills from and writes to JSON.
 */
package com.jalmetor.allcollection.bean;

import com.google.gson.annotations.SerializedName;

public class WechatOrderBean {
	public String appid;
	public String noncestr;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;
	/**
	 * Gson maps the JSON key "package", a reserved Java word, onto the field pkg.
	 */
	@SerializedName("package")
	public String pkg;
}
