/*
 * Encrypted response envelope: the cipher text and its signature, both private strings with
 * getters only.
 */
package com.jalmetor.allcollection.bean;

/**
 * 加密的外层响应：cipherText 为加密后的业务响应，signature 为签名
 */
public class DesBaseBean
{
	private String cipherText;
	private String signature;

	public String getCipherText()
	{
		return cipherText;
	}

	public String getSignature()
	{
		return signature;
	}
}
