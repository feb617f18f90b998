/*
 * Lets the user enter a new nickname and submits it to the server in one signed, encrypted POST.
 * Clicking save with non-empty text calls setting, which shows a progress dialog, builds the
 * request and enqueues it. A success response stores the name locally, broadcasts it under the
 * action "nickname_receive" and closes the screen. The nickname field is written by the click
 * handler and read again by the success listener, so it holds the submitted value.
 */
package com.jalmetor.allcollection.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.ProgDialog;

public class NickNameActivity extends BaseActivity {

	private EditText et_phone_num;
	private Button btn_save;

	private Context sContext;

	/**
	 * Last submitted text, read again after the response to save and broadcast the same value the
	 * server received.
	 */
	private String nickname = "";

	private final String TAG_GET_NICKNAME = "GET_NICKNAME";
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	private ProgDialog sProgDialog;
	
	private View v_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);

		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();

		et_phone_num = (EditText) getViewById(R.id.et_phone_num);
		btn_save = (Button) getViewById(R.id.btn_save);

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Despite its id, this field holds the nickname input.
				nickname = et_phone_num.getEditableText().toString();
				if (Utils.isEmpty(nickname)) {
					Utils.toast(sContext, "请输入昵称");
				} else {
					setting();
				}
			}
		});
		
		v_back = findViewById(R.id.v_back);
		
		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds the uid and nickname payload, encrypts it, signs it as lowercase md5(cipher +
	 * lowercase md5(key)) and posts it. Each listener closes the progress dialog.
	 */
	private void setting() {

		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String jsonString = Utils.parseMapToJson(stub
				.getNickname(Utils.getUid(sContext), nickname));
		String info = "", sign = "";
		try {
			DesUtil dese = new DesUtil();
			info = dese.ebotongEncrypto(jsonString);
			info = info.replace(" ", "");

			// Signature: md5(cipher text + md5(key)), both in lower case
			MD5Factory factory = new MD5Factory("YOUR_SIGN_KEY");
			factory.digestStr();
			String originMd5 = factory.getResult();
			String originMd51 = originMd5.toLowerCase();

			MD5Factory factory02 = new MD5Factory(info+originMd51);
			factory02.digestStr();
			String nextMd5 = factory02.getResult();
			String nextMd52 = nextMd5.toLowerCase();
			sign = nextMd52;

		} catch (Exception e) {
			// An exception during encryption or signing is only printed, and the request is still
			// sent.
			e.printStackTrace();
		}

		String url = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
		Response.Listener<GetBaseBean> rightListener = new Response.Listener<GetBaseBean>() {

			@Override
			public void onResponse(GetBaseBean aMessageBaseBean) {
				stopProgressDialog();
				try {
					// Success means a result of exactly "1"; other results show the server's
					// message.
					if (aMessageBaseBean.getResult() != null&& !aMessageBaseBean.getResult().equals("")
							&& aMessageBaseBean.getResult().equals("1")) {
						Utils.toast(sContext, "修改成功");
						// The name is saved before the broadcast, so any receiver that reads
						// stored data sees the new value. The extra carries the same value.
						Utils.saveNickName(sContext, nickname);
						Intent intent = new Intent();
						intent.putExtra("nickname", nickname);
						intent.setAction("nickname_receive");
						sendBroadcast(intent);
						finish();
					}else{
						Utils.toast(sContext, aMessageBaseBean.getMessage().toString());
					}
				} catch (Exception e) {
					// Also covers a null message in the failure branch, since calling toString on
					// it throws.
					Utils.toast(sContext, "数据格式异常");
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				stopProgressDialog();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(arg0));
			}
		};

		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(url,
				GetBaseBean.class, stub.getPost(info, sign), rightListener,
				errorListener);
		mBaseBeanRequest.setTag(TAG_GET_NICKNAME);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	/**
	 * Creates the dialog lazily and sets its message only when it creates it. Because
	 * stopProgressDialog nulls the field, each start after a stop builds a fresh dialog with the
	 * new message.
	 */
	private void startProgressDialog(String message) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(message + "...");
		}
		sProgDialog.show();
	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			// Clearing the reference makes the next startProgressDialog create a new dialog
			// instead of reusing a dismissed one.
			sProgDialog = null;
		}
	}
}
