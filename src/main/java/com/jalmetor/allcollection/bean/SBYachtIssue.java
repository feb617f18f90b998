/*
 * Two public strings with no accessors, both null until assigned, describing one captioned link.
 */
package com.jalmetor.allcollection.bean;

public class SBYachtIssue
{
	public String name;//说明文字
	public String url;//详细说明文件的网址
}
