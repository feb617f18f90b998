/*
 * Holds one public status string, which has to be compared as text because it is not a number.
 */
package com.jalmetor.allcollection.bean;

public class UnReadMsgBean
{
	public String status;//1：有未读消息；-1：没有未读消息
}
