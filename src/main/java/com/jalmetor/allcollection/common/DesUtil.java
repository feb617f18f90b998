/*
 * Encrypts and decrypts API text with DES in ECB mode and PKCS5 padding under one fixed key. Each
 * call builds a new Cipher through cipher(), so calls share no cipher state. Encryption failures
 * surface as IllegalStateException, and decryption failures as UnsupportedEncodingException with
 * the original cause attached.
 */
package com.jalmetor.allcollection.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口数据的DES加解密: 明文UTF-8 -> DES -> Base64文本
 */
public class DesUtil {
	private static final String KEY = "jalmetor";
	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private Cipher cipher(int mode) throws GeneralSecurityException, UnsupportedEncodingException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// DESKeySpec uses the first 8 bytes of the UTF-8 key.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	/**
	 * 加密
	 */
	public String ebotongEncrypto(String str) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8"));
			// PKCS5 pads to the next multiple of 8 bytes, e.g. 5 input bytes give 8 cipher bytes
			// and 12 Base64 characters; NO_WRAP keeps the text on one line.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 解密, 不能解密的文本按编码错误报出
	 */
	public String ebotongDecrypto(String str) throws UnsupportedEncodingException {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str.trim(), Base64.DEFAULT));
			return new String(data, "UTF-8");
		} catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
			UnsupportedEncodingException error = new UnsupportedEncodingException("无法解密: " + e);
			error.initCause(e);
			throw error;
		}
	}
}
