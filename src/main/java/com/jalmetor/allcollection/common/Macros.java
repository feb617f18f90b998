/*
 * Keeps the single shared constant 100 in one place so every user compares against the same value.
 */
package com.jalmetor.allcollection.common;

public class Macros {

	public final static int MultiImageChooserResult = 100;
	
}
