/*
 * Manages image and download storage on the device. It picks a download directory on external
 * storage, or in the app cache when storage is not mounted, and maps a URL to a file name inside
 * it. It also writes downscaled JPEG copies of camera photos into a Portrait subfolder:
 * getCameraTempFilePath decodes the source at reduced size, hands the bitmap to saveBitmap, then
 * checks that the output file exists. deleteCompressFile clears those copies, and both methods
 * lock on the class, so a clear cannot interleave with a save. The shared counter name_index gives
 * each copy a fresh name within one process run.
 */
package com.jalmetor.allcollection.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	private static final int DIALOG_TYPE_LATEST = 0;// 最新
	private static final int DIALOG_TYPE_FAIL = 1;// 失败
	
	private String updateMsg = "";
	private int progress;
	private String apkFileSize;
	private String tmpFileSize;
	private String apkFilePath = "";
	private String tmpFilePath = "";
	private static final int DOWN_NOSDCARD = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final String TAG = "IndexActivity";
	private static final int DOWNLOAD_PREPARE = 0;
	private ProgressDialog mProDialog;
	// 定义更新文件保存路径
	private String savePath = "";
	private boolean interceptFlag;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;
	private Thread downLoadThread;
	private String url = "";
	private String apkUrl = "";

	// 判断sdcard是否存在
	public static boolean checkSDCard() {
		// Only the MEDIA_MOUNTED state counts; read-only mounts and every other state return
		// false, which sends callers to the cache directory instead.
		String flag = Environment.getExternalStorageState();
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	private static final String DOWN_LOAD_PATH = "MoMagicLampDownload";
	/**
	 * Returns the directory path whether or not mkdirs succeeds, since the result is only logged,
	 * so a caller writing there must still cope with a missing folder. Storage state is re-checked
	 * on each call, so the path can switch between external storage and the cache directory from
	 * one call to the next.
	 */
	public static String setMkdir(Context mContext) {
		// 创建文件夹
		String filePath = "";
		if (checkSDCard()) {
			filePath = Environment.getExternalStorageDirectory()
					+ File.separator + DOWN_LOAD_PATH;
		} else {
			filePath = mContext.getCacheDir().getAbsolutePath()
					+ File.separator + DOWN_LOAD_PATH;
		}
		File file = new File(filePath);
		if (!file.exists()) {// 如果文件夹不存在
			boolean is = file.mkdirs();// 创建文件夹
			Log.e("file","文件不存在  创建文件    "+is);
		}else{
			Log.e("file","文件存在");
		}
		return filePath;
	}
	/**
	 * Names the file after the URL's last path segment, so a/b/c.jpg gives c.jpg. A URL with no
	 * slash makes lastIndexOf return -1, so the whole string is kept. Calling this also creates
	 * the directory through setMkdir.
	 */
	public static String getPath(Context mContext, String url)
			throws IOException {
		// 给圖片命名
		String imageName = url.substring(url.lastIndexOf("/") + 1);
		String filePath = setMkdir(mContext) + File.separator + imageName;
		return filePath;
	}
	private static final String PHOTO_CAMERA ="photo_camera";
	/**
	 * Built once when the class loads and always on external storage. The trailing slash lets a
	 * bare file name be appended directly. Unlike setMkdir, it has no cache fallback.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/"+DOWN_LOAD_PATH+"/Portrait/";// 保存图片路径
	private static String protraitPath;//调用照相机返回图片文件
	/**
	 * Incremented before each compression, so the first copy is photo_camera1.jpg. It restarts at
	 * 0 with the process, so later runs reuse and overwrite earlier names.
	 */
	public  static int name_index=0;
	/**
	 * 删除保存目录下的已压缩文件
	 */
	public synchronized static void deleteCompressFile() {
		// Nothing is removed unless storage is mounted and the folder exists. Subdirectories and
		// null entries are skipped, so only plain files directly inside the folder are deleted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				return;
			}
			File[] files = savedir.listFiles();
			if (files == null) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i] == null || files[i].isDirectory()) {
					continue;
				}
				files[i].delete();
			}
		}
	}

	/**
	 * 压缩图片
	 * 
	 * @param old_path
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized static String getCameraTempFilePath(String old_path) {
		// The folder is created only when storage is mounted; otherwise the later save cannot
		// succeed and the method returns an empty string.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} 
		name_index++;
		Bitmap bitmap = null;
		String cropFileName = PHOTO_CAMERA + name_index+ ".jpg";
		protraitPath = FILE_SAVEPATH  + cropFileName;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;// 解码完整图片
		// Decodes every fourth pixel in each direction, so a 4000x3000 photo becomes 1000x750 and
		// needs one sixteenth of the memory.
		opt.inSampleSize = 4;// 宽高各缩小为1/4
		File file = new File(old_path);
		file.getAbsolutePath();
		bitmap = BitmapFactory
				.decodeFile(file.getAbsolutePath(), opt);
		// If the sampled decode yields nothing, a full-size decode is tried once before giving up
		// with an empty string.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		if (bitmap == null) {
			return "";
		} else {
			// The bitmap is recycled right after saving, so it must not be used past this point.
			saveBitmap(bitmap, protraitPath);
		if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		// saveBitmap swallows its errors, so the file's presence is the only success signal; an
		// empty string means no copy was written.
		return new File(protraitPath).exists() ? protraitPath : "";
	}

	/**
	 * Writes the bitmap as JPEG at quality 100, replacing any file at the same path. The stream is
	 * closed in the finally block even if compress or flush throws. I/O errors are printed rather
	 * than rethrown, so callers see no failure from here.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File f = new File(picName);
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream out = new FileOutputStream(f);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
