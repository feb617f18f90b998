/*
 * Uploads local files as one multipart/form-data POST and reports through a listener.
 * uploadFilePath checks every path on the caller's thread, then starts a new thread running
 * toUploadFile, so the callbacks of a started upload arrive on that worker thread, not the UI
 * thread. The shared singleton holds one listener field, so set it before calling uploadFilePath;
 * a later setter call replaces it for uploads already running. One random boundary is made at
 * class load and reused by every upload.
 */
package com.jalmetor.allcollection.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传: multipart/form-data POST, 在后台线程中进行, 结果通过监听器回调
 */
public class UploadUtil {
	public static final int UPLOAD_SUCCESS_CODE = 1;		// 上传成功
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;	// 文件不存在
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;	// 服务器出错

	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String LINE_END = "\r\n";
	/**
	 * Applied to both connect and read, in milliseconds: 15 seconds each.
	 */
	private static final int TIME_OUT = 15 * 1000;

	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static UploadUtil getInstance() {
		if (null == uploadUtil) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传文件
	 *
	 * @param filePaths 文件路径
	 * @param fileKey   表单中文件的字段名
	 * @param requestURL 上传地址
	 * @param param     其他表单字段
	 */
	public void uploadFilePath(final ArrayList<String> filePaths, final String fileKey, final String requestURL, final Map<String, String> param) {
		final ArrayList<File> files = new ArrayList<File>();
		// All paths are checked before any thread starts, so one missing file aborts the whole
		// batch with UPLOAD_FILE_NOT_EXISTS_CODE, reported synchronously on the caller's thread.
		for (String path : filePaths) {
			File file = new File(path);
			if (!file.exists()) {
				sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
				return;
			}
			files.add(file);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Routed through MyVolley.rewriteUrl so uploads follow the same server override as
				// queued requests.
				toUploadFile(files, fileKey, MyVolley.rewriteUrl(requestURL), param);
			}
		}).start();
	}

	private void toUploadFile(ArrayList<File> files, String fileKey, String requestURL, Map<String, String> param) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// Sum of all file sizes, the total that progress is measured against; e.g. files of
			// 10000 and 5000 bytes give initUpload(15000).
			long total = 0;
			for (File file : files) {
				total += file.length();
			}
			if (onUploadProcessListener != null) {
				onUploadProcessListener.initUpload((int) total);
			}
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (param != null) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					// Plain fields go first, each as its own part: boundary line, disposition
					// header, blank line, value, CRLF.
					out.write(("--" + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
							+ entry.getValue() + LINE_END).getBytes("UTF-8"));
				}
			}
			// Cumulative across files, not per file: with the example above, progress reports
			// 8192, 10000, then 15000 when each read fills the buffer or reaches end of file.
			int sent = 0;
			for (File file : files) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				InputStream is = new FileInputStream(file);
				try {
					byte[] bytes = new byte[8192];
					int len;
					while ((len = is.read(bytes)) != -1) {
						out.write(bytes, 0, len);
						sent += len;
						if (onUploadProcessListener != null) {
							onUploadProcessListener.onUploadProcess(sent);
						}
					}
				} finally {
					is.close();
				}
				// Ends the file's content so the next boundary starts on its own line.
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();

			// Asking for the status sends the request; only 200 counts as success and hands the
			// raw body, decoded as UTF-8, to onUploadDone.
			int res = conn.getResponseCode();
			if (res == 200) {
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = input.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
				input.close();
				sendMessage(UPLOAD_SUCCESS_CODE, body.toString("UTF-8"));
			} else {
				sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
			}
		} catch (Exception e) {
			// Any failure, including a timeout, becomes UPLOAD_SERVER_ERROR_CODE carrying the
			// exception message.
			sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Without a listener the outcome is dropped silently.
	 */
	private void sendMessage(int responseCode, String responseMessage) {
		if (onUploadProcessListener != null) {
			onUploadProcessListener.onUploadDone(responseCode, responseMessage);
		}
	}

	/**
	 * initUpload, when reached, precedes every onUploadProcess call, and onUploadDone ends the
	 * run.
	 */
	public interface OnUploadProcessListener {
		/**
		 * 上传响应
		 */
		void onUploadDone(int responseCode, String message);

		/**
		 * 上传中
		 */
		void onUploadProcess(int uploadSize);

		/**
		 * 准备上传
		 */
		void initUpload(int fileSize);
	}
}
