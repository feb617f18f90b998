/*
 * Stores the source; getResult yields an empty string until digestStr passes that source to
 * Utils.getMD5Str.
 */
package com.jalmetor.allcollection.common;

/**
 * MD5摘要: new MD5Factory(str), digestStr(), getResult() 得到十六进制串
 */
public class MD5Factory {
	private String source;
	private String result = "";

	public MD5Factory(String source) {
		this.source = source;
	}

	public void digestStr() {
		result = Utils.getMD5Str(source);
	}

	public String getResult() {
		return result;
	}
}
