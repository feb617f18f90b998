/*
 * Lets the user pick one of two sex options by tapping two images and saves the choice to the
 * server. The field sex holds the current choice; the image taps change it and setSex redraws both
 * images from it. Saving builds an encrypted, signed POST with Volley, shows a progress dialog
 * until a reply or error arrives, and on success stores the value locally, broadcasts it and
 * closes the screen.
 */
package com.jalmetor.allcollection.activity.mine;

import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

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

public class UpdateSexActivity extends BaseActivity{
	private View v_back;
	private RequestQueue mVolleyQueue;
	private ProgDialog sProgDialog;
	private Context sContext;
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	private Button btn_save;
	private final String TAG_GET_SEX="GET_SEX";
	private ImageView iv_woman, iv_man;
	/**
	 * Holds "1" or "2"; setSex treats any value other than "2", null included, as "1".
	 */
	private String sex = "1";// 性别 1 为帅哥 2为美女

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_sex);
		sContext=this;
		mVolleyQueue = MyVolley.getRequestQueue();
		btn_save = (Button) getViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setting();
			}
		});
		
		iv_woman = (ImageView) this.findViewById(R.id.iv_woman);
		iv_man = (ImageView) this.findViewById(R.id.iv_man);
		iv_woman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "2";
				setSex();
			}
		});
		iv_man.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "1";
				setSex();
			}
		});
		// Replaces the default with the stored value; if that is empty, setSex is skipped and the
		// images keep their layout defaults.
		sex = Utils.getSex(sContext);
		if (!Utils.isEmpty(sex))
		{
			setSex();
		}
		v_back = this.findViewById(R.id.v_back);
		v_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Exactly one of the two images is shown as checked: iv_woman only when sex is "2", otherwise
	 * iv_man.
	 */
	private void setSex(){
		if (sex != null && sex.equals("2"))
		{
			iv_woman.setImageResource(R.drawable.ic_set_woman_check);
			iv_man.setImageResource(R.drawable.ic_set_man_uncheck);
		}else{
			iv_woman.setImageResource(R.drawable.ic_set_woman_uncheck);
			iv_man.setImageResource(R.drawable.ic_set_man_check);
		}
	}
	
	
	/**
	 * 设置
	 */
	private void setting()
	{
		NetWorkStub aNetWorkStub=new NetWorkBuilder();
		
		startProgressDialog("发送中");
		// The map carries the stored uid and the current choice, then is turned into JSON before
		// encryption.
		Map<String, String> sexUpdate = aNetWorkStub.getSexUpdate(Utils.getUid(sContext),sex);
		String tempSexUpdate = Utils.parseMapToJson(sexUpdate);
		DesUtil destDesUtil;
		String mParams="";
		String mSignature="";
		try {
			destDesUtil = new DesUtil();
			mParams=destDesUtil.ebotongEncrypto(tempSexUpdate);
		    // Spaces are stripped from the ciphertext before it is signed, so the signature covers
		    // exactly the string that is sent.
		    mParams=mParams.replace(" ", "");
			// The signature is a two-step MD5: first hash the key and lowercase it, then hash
			// params plus that hex string and lowercase the result.
			MD5Factory md5Factory=new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5Str=md5Factory.getResult().toLowerCase();
			MD5Factory mMd5Factory=new MD5Factory(mParams+md5Str);
			mMd5Factory.digestStr();
			mSignature=mMd5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mBaseBeanRequest=new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",GetBaseBean.class,aNetWorkStub.getPost(mParams,mSignature), new Response.Listener<GetBaseBean>() {

			@Override
			public void onResponse(GetBaseBean response) {
				stopProgressDialog();
				try {
					// Only a result of "1" counts as success; any other value, null included,
					// shows the server message.
					if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1"))
					{
						Utils.toast(sContext,"修改成功");
						Utils.setSex(sContext, sex);
						Intent intent = new Intent();
						intent.putExtra("sex", sex);
						intent.setAction("sex_receive");
						// Other screens listening for action "sex_receive" get the new value in
						// the "sex" extra.
						sendBroadcast(intent);
						finish();
					}else{
						Utils.toast(sContext,response.getMessage().toString());
					}
				} catch (Exception e) {
					Utils.toast(sContext,"数据格式异常");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
				MyVolleyError aMyVolleyError=new MyVolleyError();
				Utils.toast(sContext,aMyVolleyError.getError(error));
			}
		});
		// Tagging lets queued requests from this screen be cancelled as a group by tag.
		mBaseBeanRequest.setTag(TAG_GET_SEX);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	/**
	 * 开始加载进度条
	 * 
	 * @param msg
	 */
	private void startProgressDialog(String msg) {
		// The message is set only when a new dialog is created; stopProgressDialog nulls the
		// field, so the next call builds a fresh one.
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(msg + "...");
		}
		
		sProgDialog.show();

	}

	/**
	 * 停止加载进度条
	 */
	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}
}
