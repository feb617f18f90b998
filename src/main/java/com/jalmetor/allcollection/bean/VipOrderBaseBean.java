/*
 * A response wrapper with result and message strings and a nested VipOrderBean in data.
 */
package com.jalmetor.allcollection.bean;

public class VipOrderBaseBean
{
	public String result;
	public String message;
	public VipOrderBean data;
}
