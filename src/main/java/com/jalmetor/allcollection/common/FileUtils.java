/*
 * Holds the shared pictures directory path, resolved once at class load and ending in a separator
 * so a file name can be appended.
 */
package com.jalmetor.allcollection.common;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	// 拍照图片保存目录
	public static String SDPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator;
}
