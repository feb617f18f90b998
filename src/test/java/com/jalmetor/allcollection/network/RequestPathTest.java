/*
 * Sends requests down the same path the screens use and checks what the test server returns. A
 * request map becomes JSON, is DES-encrypted, gets a signature and is sent as form fields through
 * the Volley queue. send blocks until one of its two listeners has filled reply, so each test then
 * reads either the parsed bean or a VolleyError from it. The upload test also downloads the stored
 * file again and compares its bytes.
 */
package com.jalmetor.allcollection.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.bean.CitySearchBaseBean;
import com.jalmetor.allcollection.bean.PictureBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestPathTest extends ServerTest {
	/**
	 * Target of the POST tests. The delete test uses it only as the base that getUrl extends.
	 */
	private static final String URL = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
	/**
	 * One slot that the anonymous listeners can write to. JUnit builds a new instance for each
	 * test, so it starts as null every time.
	 */
	private final Object[] reply = new Object[1];

	/** The request as the screens build it: map, JSON, DES, signature, form fields. */
	private Map<String, String> post(Map<String, String> info) {
		NetWorkStub stub = new NetWorkBuilder();
		DesUtil des = new DesUtil();
		String cipherText = des.ebotongEncrypto(Utils.parseMapToJson(info));
		MD5Factory key = new MD5Factory("YOUR_SIGN_KEY");
		key.digestStr();
		// The signature is the digest of the cipher text followed by the lower-cased digest of the
		// key string, itself lower-cased. It therefore changes with both the payload and the key.
		MD5Factory sign = new MD5Factory(cipherText + key.getResult().toLowerCase());
		sign.digestStr();
		return stub.getPost(cipherText, sign.getResult().toLowerCase());
	}

	private <T> void send(String url, Class<T> type, Map<String, String> info) throws Exception {
		// Whichever listener fires stores its argument: a bean of type T on success, a VolleyError
		// on failure.
		MyVolley.getRequestQueue().add(new GsonPostRequest<T>(url, type, post(info), new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				reply[0] = response;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				reply[0] = error;
			}
		}));
		// Keeps idling until the slot is filled, so send returns only once a reply or an error has
		// arrived.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply[0] != null;
			}
		});
	}

	@Test
	public void citiesComeBackThroughTheQueue() throws Exception {
		send(URL, CitySearchBaseBean.class, new NetWorkBuilder().getCity());
		CitySearchBaseBean bean = (CitySearchBaseBean) reply[0];
		assertEquals("1", bean.getResult());
		// The first group, "#", starts with 北京, whose id is "1".
		assertEquals("#", bean.getData().get(0).getGroupName());
		assertEquals("北京", bean.getData().get(0).getCityList().get(0).getCityName());
		assertEquals("1", bean.getData().get(0).getCityList().get(0).getCityId());
	}

	@Test
	public void deleteRequestCarriesItsParametersInTheUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", "7");
		// Nothing is sent here. getUrl alone shows the params appended after "?" as a query
		// string.
		assertEquals(URL + "?memberId=7", new GsonDeleteRequest<CitySearchBaseBean>(URL, CitySearchBaseBean.class, params, null, null).getUrl());
	}

	@Test
	public void replyThatCannotBeDecryptedReachesTheErrorListener() throws Exception {
		// The city request goes to the upload endpoint. Its reply does not parse as a city reply,
		// so the error listener fires and MyVolleyError maps the error to "数据格式异常".
		send("http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", CitySearchBaseBean.class, new NetWorkBuilder().getCity());
		assertTrue(reply[0] instanceof VolleyError);
		assertEquals("数据格式异常", new MyVolleyError().getError((VolleyError) reply[0]));
	}

	@Test
	public void uploadedFileComesBackAsPictureBean() throws Exception {
		File file = File.createTempFile("head", ".png");
		// Thirteen known bytes that the server must serve back unchanged.
		byte[] content = "picture bytes".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		final Object[] done = new Object[2];
		UploadUtil upload = UploadUtil.getInstance();
		upload.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void onUploadDone(int responseCode, String message) {
				// The message is stored before the code because the wait below polls done[0]. In
				// the other order the wait could end while done[1] was still empty.
				done[1] = message;
				done[0] = responseCode;
			}

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void initUpload(int fileSize) {
			}
		});
		ArrayList<String> files = new ArrayList<String>();
		files.add(file.getAbsolutePath());
		upload.uploadFilePath(files, "file", "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", new NetWorkBuilder().getUpPic("9"));
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0] != null;
			}
		});
		// done[0] holds a boxed Integer, so it compares equal to 1 here.
		assertEquals(1, done[0]);
		PictureBean picture = new Gson().fromJson((String) done[1], PictureBean.class);
		assertEquals("1", picture.getResult());
		String url = picture.getData().getImagePrimFormUrl();
		// The stored picture must be served by the test server, so the download below reads the
		// uploaded file.
		assertTrue(url.startsWith(server.base()));
		InputStream in = new URL(url).openStream();
		byte[] back = new byte[content.length];
		// A single read must return all 13 bytes.
		assertEquals(content.length, in.read(back));
		in.close();
		assertArrayEquals(content, back);
	}
}
