/*
 * Shows and edits a text description for the yacht whose id arrives in the "id" intent extra.
 * onCreate wires the views, then getInfo loads the stored description into et_desc. The info field
 * is shared: the fetch response sets it, the text watcher copies the edit box into it on every
 * change, and submitInfo sends it. The save button submits only when info is not empty, and a
 * successful submit closes the screen. The hint image and text stay visible only while the
 * description is empty.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.InfoYachtBaseBean;
import com.jalmetor.allcollection.bean.InfoYachtBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class YachtIdentificationDesActivity extends BaseActivity {

	private Context sContext;
	
	private View v_back;
	private EditText et_desc;
	private Button btn_save;
	private ImageView iv_hint;
	private TextView tv_hint;
	private RequestQueue mVolleyQueue;
	
	/**
	 * Yacht id from the intent, sent with both the fetch and the submit.
	 */
	private String yachtId = "";
	
	private GsonPostRequest<InfoYachtBaseBean> mGetInfoBaseBeanRequest;
    private final String TAG_GET_INFO = "GET_INFO";
    
    private GsonPostRequest<GetBaseBean> mSubmitRequest;
    private final String TAG_GET_SUBMIT_INFO = "GET_SUBMIT_INFO";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_yacht_identification_des);
    	sContext = this;
    	mVolleyQueue = MyVolley.getRequestQueue();
		yachtId = getIntent().getStringExtra("id");
		init();
		getInfo();
    }
    
    private void init(){
    	v_back = findViewById(R.id.v_back);
    	v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.hideInput(sContext);
				finish();
			}
		});
    	btn_save = (Button)findViewById(R.id.btn_save);
    	btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks the text mirrored into info, so a description made only of spaces still
				// passes and is submitted.
				if(!info.equals("")){
					submitInfo();					
					// The keyboard is hidden right after the request is queued, while the loading
					// dialog appears.
					Utils.hideInput(sContext);
				}else{
					Utils.toast(sContext, "请输入描述内容");
				}
			}
		});
    	iv_hint = (ImageView)findViewById(R.id.iv_hint);
    	tv_hint = (TextView)findViewById(R.id.tv_hint);
    	et_desc = (EditText)findViewById(R.id.et_desc);
    	et_desc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Keeps info equal to the edit box on every keystroke, so submitInfo always sends
				// what is on screen.
				info = et_desc.getText().toString();
				// The hint pair is shown only while the box is empty, the same rule that the fetch
				// response applies.
				if(et_desc.getText().toString().equals("")){
					iv_hint.setVisibility(View.VISIBLE);
					tv_hint.setVisibility(View.VISIBLE);
				}else{
					iv_hint.setVisibility(View.GONE);
					tv_hint.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
    }
    
    @TargetApi(19)
	private void setTranslucentStatus(boolean on){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if(on){
			winParams.flags |= bits;
		}else{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
		
	}

    /**
     * Current description; it starts empty, which keeps the save button from submitting before
     * anything is typed or loaded.
     */
    private String info = "";
	private void getInfo(){
		String json = "";
		NetWorkStub urlJSon = new NetWorkBuilder();
		json = Utils.parseMapToJson(urlJSon.getYachtInfo(Utils.getUid(sContext), yachtId));
		String data = "";
		String sign = "";
		try {
			DesUtil desUtil = new DesUtil();
			// The same scheme as submitInfo: the encrypted JSON with spaces removed, signed as the
			// lowercase MD5 of data plus the lowercase MD5 of the fixed key.
			data = desUtil.ebotongEncrypto(json);
			data = data.replace(" ", "");
			MD5Factory md5Key = new MD5Factory("YOUR_API_KEY");
			md5Key.digestStr();
			String strMd5Key = md5Key.getResult().toLowerCase();
			MD5Factory md5Data = new MD5Factory(data + strMd5Key);
			md5Data.digestStr();
			sign = md5Data.getResult().toLowerCase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mGetInfoBaseBeanRequest = new GsonPostRequest<InfoYachtBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", 
				InfoYachtBaseBean.class, 
				urlJSon.getPost(data, sign),
				new Response.Listener<InfoYachtBaseBean>() {

					@Override
					public void onResponse(InfoYachtBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							// A result of "1" is success; any other result shows the server's
							// message, and an exception while reading shows a fixed toast.
							if(arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")){
								InfoYachtBean sInfoBean = arg0.getData();
								info = sInfoBean.getInfo();
								// The hints are set from the loaded text before it goes into the
								// box, so they are right even when an empty description is loaded.
								if(info != null && !info.equals("")){
									iv_hint.setVisibility(View.GONE);
									tv_hint.setVisibility(View.GONE);
								}else{
									iv_hint.setVisibility(View.VISIBLE);
									tv_hint.setVisibility(View.VISIBLE);
								}
								// setText fires the text watcher, which copies the box back into
								// info and sets the hints again.
								et_desc.setText(info);
							}else{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mGetInfoBaseBeanRequest.setTag(TAG_GET_INFO);
		mVolleyQueue.add(mGetInfoBaseBeanRequest);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancels the fetch so its listener does not touch destroyed views; getInfo always creates
		// it in onCreate.
		mGetInfoBaseBeanRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Sends the yacht id and the current info as a signed, encrypted request built the same way as
	 * in getInfo.
	 */
	private void submitInfo(){
		String json = "";
		NetWorkStub urlJSon = new NetWorkBuilder();
		json = Utils.parseMapToJson(urlJSon.getSubmitYachtInfo(Utils.getUid(sContext), yachtId, info));
		String data = "";
		String sign = "";
		try {
			DesUtil desUtil = new DesUtil();
			data = desUtil.ebotongEncrypto(json);
			data = data.replace(" ", "");
			MD5Factory md5Key = new MD5Factory("YOUR_API_KEY");
			md5Key.digestStr();
			String strMd5Key = md5Key.getResult().toLowerCase();
			MD5Factory md5Data = new MD5Factory(data + strMd5Key);
			md5Data.digestStr();
			sign = md5Data.getResult().toLowerCase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mSubmitRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", 
				GetBaseBean.class, 
				urlJSon.getPost(data, sign),
				new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							if(arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")){
								Utils.toast(sContext, "提交成功");
								// Closes the screen only on success, so after a failure the typed
								// text stays there to retry.
								finish();
							}else{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mSubmitRequest.setTag(TAG_GET_SUBMIT_INFO);
		mVolleyQueue.add(mSubmitRequest);
		mLoadingDialog.show();
	}
}
