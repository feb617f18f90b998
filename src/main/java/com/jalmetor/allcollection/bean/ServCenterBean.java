/*
 * Public url and name strings with no accessors, both null until assigned.
 */
package com.jalmetor.allcollection.bean;

public class ServCenterBean
{
	public String url;
	public String name;
}
