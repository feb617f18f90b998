/*
 * Holds only an order id as a public string, which is null until assigned.
 */
package com.jalmetor.allcollection.bean;

public class VipOrderBean
{
	public String orderId;
}
