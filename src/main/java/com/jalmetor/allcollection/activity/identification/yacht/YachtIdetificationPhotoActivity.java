/*
 * Shows a cover image and six numbered images for the record whose id comes in the "id" intent
 * extra, lets the user replace any of them from the camera or a single-image chooser, and saves
 * the result to the server. onCreate wires the views and popup, then getIdentification fetches the
 * current images with an encrypted, MD5-signed POST and fills two parallel sets of fields: URLs to
 * display and values to submit. Tapping a slot records it in imageType and opens the popup. The
 * picked file is uploaded through UploadUtil, whose callbacks reach the handler, which updates
 * that slot's pair and rebuilds imgString. The save button then posts the cover value and
 * imgString.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.GetCarIdentifiImgBaseBean;
import com.jalmetor.allcollection.bean.GetCarIdentifiImgBean;
import com.jalmetor.allcollection.bean.PictureBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.FileUtil;
import com.jalmetor.allcollection.common.FileUtils;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Macros;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.network.UploadUtil;
import com.jalmetor.allcollection.network.UploadUtil.OnUploadProcessListener;
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YachtIdetificationPhotoActivity extends BaseActivity implements OnClickListener,OnUploadProcessListener{
	private Context sContext;
	private RequestQueue mVolleyQueue;
	/**
	 * Record id read from the intent in onCreate; sent with both the fetch and the save request.
	 */
	private String carId="";
	/**
	 * Comma-joined submit values of the six slots, always in slot order with empty strings kept,
	 * so every position stays fixed; rebuilt after the fetch and after each successful upload.
	 */
	private String imgString = "";
	private List<GetCarIdentifiImgBean> carImgList;
	private GsonPostRequest<GetCarIdentifiImgBaseBean> mGetCarIdentifiImgBaseBeanRequest;//车辆图片
	private GsonPostRequest<GetBaseBean> sGeGsonPostRequest;//上传图片
	private final String TAG_GET_IMG = "GET_IMG";
	private final String TAG_GET_SUBMIT_IMG = "GET_SUBMIT_IMG";
	/**
	 * Display URLs split from the fetched record; starts as an empty array so the slot loop in the
	 * fetch response runs zero times when the server sends no images.
	 */
	private String[] imgs;
	/**
	 * Sent unchanged as the type parameter of both the fetch and the save request.
	 */
	private String type = "2";
	private View v_back;
	private View v_save;
	private View v_top;
	//图片上传
		private static final int TAKE_PICTURE = 1;
		public static final int TO_SELECT_PHOTO = 3;
		protected static final int TO_UPLOAD_FILE = 1;
		protected static final int UPLOAD_FILE_DONE = 2;
		/**
		 * Name of the camera output file, kept in a static so onActivityResult can rebuild the
		 * same path that getCameraTempFile handed to the camera.
		 */
		private static String fileName;
		/**
		 * Slot being replaced: 0 is the cover, 1 to 6 the numbered images; set by onClick before
		 * the popup opens and read when the upload finishes, so it must not change between pick
		 * and upload result.
		 */
		private int imageType = 0;
		private String topImg = "";
		private String submitTopImg = "";
		/**
		 * Display URL from the last successful upload, copied into the slot chosen by imageType in
		 * refreshImgsArr.
		 */
		private String imgUrl = "";
		private String imgUrl1 = "";
		private String imgUrl2 = "";
		private String imgUrl3 = "";
		private String imgUrl4 = "";
		private String imgUrl5 = "";
		private String imgUrl6 = "";
		/**
		 * Submit values per slot, parallel to imgUrl1 to imgUrl6; these, not the display URLs, go
		 * into imgString.
		 */
		private String submitUrl1 = "";
		private String submitUrl2 = "";
		private String submitUrl3 = "";
		private String submitUrl4 = "";
		private String submitUrl5 = "";
		private String submitUrl6 = "";
		private ImageView iv_bg;
		private ImageView iv_img1;
		private ImageView iv_img2;
		private ImageView iv_img3;
		private ImageView iv_img4;
		private ImageView iv_img5;
		private ImageView iv_img6;
		private ImageView iv_add_img1;
		private ImageView iv_add_img2;
		private ImageView iv_add_img3;
		private ImageView iv_add_img4;
		private ImageView iv_add_img5;
		private ImageView iv_add_img6;
		private ImageView iv_add_img;
		private View v_add_img1;
		private View v_add_img2;
		private View v_add_img3;
		private View v_add_img4;
		private View v_add_img5;
		private View v_add_img6;
		private String selectfilename;
		private PopupWindow pop = null;
		private LinearLayout ll_popup;
		private View parentView;
		/**
		 * Shared uploader; this activity registers itself as its progress listener in onCreate and
		 * unregisters in onDestroy.
		 */
		private UploadUtil sUploadUtil = UploadUtil.getInstance();
		/**
		 * Upload results are processed only while this is false; it is reset to false at the start
		 * of every upload.
		 */
		private boolean issocketerro = false;
		private ProgDialog sProgDialog;
		/**
		 * Submit value from the last successful upload, paired with imgUrl.
		 */
		private String submitUrl;
		private static final int UPLOAD_INIT_PROCESS = 4;
		private static final int UPLOAD_IN_PROCESS = 5;
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {

				case UPLOAD_FILE_DONE:// 上传完成
					if (!issocketerro) {
						String result;
						try {
							// arg1 carries the upload response code; 1 counts as a response worth
							// parsing, anything else shows the failure toast.
							if (msg.arg1 == 1) {
								result = msg.obj.toString(); // 获取返回的数据，用做判断
								
								Gson gson = new Gson();    
							       
					            PictureBean sMyMessage = gson.fromJson(result,new TypeToken<PictureBean>() {}.getType()); 
					            // A result of "1" means the server stored the file; the look-up
					            // URL is shown on screen and the primary-form URL is what gets
					            // submitted later.
					            if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
									imgUrl = sMyMessage.getData().getImageComLookUrl();
									submitUrl = sMyMessage.getData().getImagePrimFormUrl();
									// Must run before refreshActivity, which reads the slot field
									// that this call has just overwritten.
									refreshImgsArr();
									stopProgressDialog();
									refreshActivity();
								}else{
									stopProgressDialog();
									Utils.toast(sContext, sMyMessage.getMessage());
								}
							} else {
								stopProgressDialog();
								Utils.toast(sContext, "上传头像失败!");
							}
						} catch (Exception e) {
							stopProgressDialog();
							Utils.toast(sContext, "上传头像失败!");
						}
					}
					break;
				}
			}
		};
	/**
	 * Order matters: the request queue and upload listener must exist before init and
	 * getIdentification, and imgs is given an empty array before the fetch response can iterate
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_identi_photo);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		sUploadUtil.setOnUploadProcessListener(this);
		
		carId = getIntent().getStringExtra("id");
		imgs = new String[0];
		init();
		getIdentification();
	}
	/**
	 * Clears the uploader listener and pending handler messages so no late callback touches this
	 * activity, then cancels the image fetch request.
	 */
	@Override
	protected void onDestroy() {
		sUploadUtil.setOnUploadProcessListener(null);
		handler.removeCallbacksAndMessages(null);
		mGetCarIdentifiImgBaseBeanRequest.cancel();
		super.onDestroy();
	}
	/**
	 * Binds back, save, the cover area and six slot areas, and builds the bottom popup with
	 * camera, album and cancel buttons. Every popup action dismisses the popup and clears the
	 * slide-in animation started by showPop.
	 */
	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		v_save = findViewById(R.id.v_save);
		v_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				uploadImg();
			}
		});
		v_top = findViewById(R.id.v_top);
		v_top.setOnClickListener(this);
		
		
		
		iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
		
		v_add_img1 = findViewById(R.id.v_add_img1);
		v_add_img2 = findViewById(R.id.v_add_img2);
		v_add_img3 = findViewById(R.id.v_add_img3);
		v_add_img4 = findViewById(R.id.v_add_img4);
		v_add_img5 = findViewById(R.id.v_add_img5);
		v_add_img6 = findViewById(R.id.v_add_img6);
		
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);
		iv_img6 = (ImageView) findViewById(R.id.iv_img6);
		iv_add_img1 = (ImageView) findViewById(R.id.iv_add_img1);
		iv_add_img2 = (ImageView) findViewById(R.id.iv_add_img2);
		iv_add_img3 = (ImageView) findViewById(R.id.iv_add_img3);
		iv_add_img4 = (ImageView) findViewById(R.id.iv_add_img4);
		iv_add_img5 = (ImageView) findViewById(R.id.iv_add_img5);
		iv_add_img6 = (ImageView) findViewById(R.id.iv_add_img6);
		
		v_add_img1.setOnClickListener(this);
		v_add_img2.setOnClickListener(this);
		v_add_img3.setOnClickListener(this);
		v_add_img4.setOnClickListener(this);
		v_add_img5.setOnClickListener(this);
		v_add_img6.setOnClickListener(this);
		
		
		// 创建PopupWindow
		pop = new PopupWindow(sContext);
		// The popup view is inflated without a parent; the popup shows it full width at its
		// wrapped height.
		View popview = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		parentView = findViewById(R.id.parentView);
		ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(null);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(popview);// 设置要显示的view
		pop.update();
		RelativeLayout parent = (RelativeLayout) popview.findViewById(R.id.parent);
		Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popview.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popview.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击父布局隐藏弹窗
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chooser is limited to one file; its answer is recognised in onActivityResult
				// by the result code, not by request code 100.
				Intent intent_album = new Intent(sContext,MultiImageChooserActivity.class);
				intent_album.putExtra("MaxSize", 1);
				startActivityForResult(intent_album, 100);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	/**
	 * Builds the request map, turns it into JSON, encrypts it with DesUtil and strips spaces. The
	 * signature is the lowercase MD5 of the encrypted text plus the lowercase MD5 of a fixed key
	 * string. If any step throws, the request is still sent with whatever encode and signature
	 * values were reached, which may be empty.
	 */
	private void getIdentification(){
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> aMap = stub.getCarIdentiImg(Utils.getUid(sContext), carId, type);
		String para = Utils.parseMapToJson(aMap);
		String encode = "";
		String md5_result = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			encode = destDesUtil.ebotongEncrypto(para);
			// Spaces are removed before signing, so the signature covers exactly the text that is
			// sent.
			encode = encode.replace(" ", "");
			// 签名
			MD5Factory md5Factory = new MD5Factory("YOUR_APP_KEY");
			md5Factory.digestStr();
			String md5_key = md5Factory.getResult().toLowerCase();

			MD5Factory md5Factory2 = new MD5Factory(encode + md5_key);
			md5Factory2.digestStr();
			md5_result = md5Factory2.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the first record in the response is used. Its mainImg becomes the cover, imagesHttp
		// is split into display URLs and images into submit values. In each split only positions 0
		// to 5 are kept, so a seventh entry is ignored.
		mGetCarIdentifiImgBaseBeanRequest = new GsonPostRequest<GetCarIdentifiImgBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetCarIdentifiImgBaseBean.class,
				stub.getPost(encode, md5_result),
				new Listener<GetCarIdentifiImgBaseBean>() {

					@Override
					public void onResponse(GetCarIdentifiImgBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							// Any result other than "1" shows the server message; a record list
							// that is empty or null leaves the screen untouched.
							if (arg0.getResult() != null&& !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
								carImgList = arg0.getData();
								if(carImgList != null&& carImgList.size() > 0){
									topImg = carImgList.get(0).getMainImg();
									String images = carImgList.get(0).getImagesHttp();
									if (images != null && !images.equals("")) {
										// For example "a,b" gives imgs of length 2, filling
										// imgUrl1 and imgUrl2 while imgUrl3 to imgUrl6 stay empty.
										imgs = images.split(",");
									}
									for (int i = 0; i < imgs.length; i++) {
										if (i == 0) {
											imgUrl1 = imgs[i];
										}else if (i == 1) {
											imgUrl2 = imgs[i];
										}else if (i == 2) {
											imgUrl3 = imgs[i];
										}else if (i == 3) {
											imgUrl4 = imgs[i];
										}else if (i == 4) {
											imgUrl5 = imgs[i];
										}else if (i == 5) {
											imgUrl6 = imgs[i];
										}
									}
									
									
									
									String subImgs = carImgList.get(0).getImages();
									String[] submitImage = new String[0];
									if (subImgs != null && !subImgs.equals("")) {
										submitImage = subImgs.split(",");
									}
									for (int j = 0; j < submitImage.length; j++) {
										if (j == 0) {
											submitUrl1 = submitImage[j];
										}else if (j == 1) {
											submitUrl2 = submitImage[j];
										}else if (j == 2) {
											submitUrl3 = submitImage[j];
										}else if (j == 3) {
											submitUrl4 = submitImage[j];
										}else if (j == 4) {
											submitUrl5 = submitImage[j];
										}else if (j == 5) {
											submitUrl6 = submitImage[j];
										}
									}
									// With submit values "x" and "y" only, this gives "x,y,,,,"
									// with six positions and five commas.
									imgString = submitUrl1+","+submitUrl2+","+submitUrl3+","+submitUrl4+","+submitUrl5+","+submitUrl6;
									setActivity();
								}
							} else
								Utils.toast(sContext, arg0.getMessage());
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mGetCarIdentifiImgBaseBeanRequest.setTag(TAG_GET_IMG);
		mVolleyQueue.add(mGetCarIdentifiImgBaseBeanRequest);

		mLoadingDialog.show();
	}
	/**
	 * Same encrypt-and-sign steps as getIdentification, sending the cover and the six joined
	 * submit values. Both the loading dialog and the progress dialog are dismissed on every
	 * outcome.
	 */
	private void uploadImg(){
		startProgressDialog("保存中");
		NetWorkStub stub = new NetWorkBuilder();
		// If no new cover was uploaded, submitTopImg is still empty and the cover value taken from
		// the fetched mainImg is sent instead.
		Map<String, String> aMap = stub.getUpdateCarIdentiImg(Utils.getUid(sContext), carId, type, submitTopImg.equals("") ? topImg : submitTopImg, imgString);
		String para = Utils.parseMapToJson(aMap);
		String encode = "";
		String md5_result = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			encode = destDesUtil.ebotongEncrypto(para);
			encode = encode.replace(" ", "");
			// 签名
			MD5Factory md5Factory = new MD5Factory("YOUR_APP_KEY");
			md5Factory.digestStr();
			String md5_key = md5Factory.getResult().toLowerCase();

			MD5Factory md5Factory2 = new MD5Factory(encode + md5_key);
			md5Factory2.digestStr();
			md5_result = md5Factory2.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		sGeGsonPostRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class,
				stub.getPost(encode, md5_result),
				new Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							if (arg0.getResult() != null&& !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
								stopProgressDialog();
								Utils.toast(sContext, "保存成功！");
							} else {
								stopProgressDialog();
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							stopProgressDialog();
							Utils.toast(sContext, "获取失败!");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						stopProgressDialog();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		sGeGsonPostRequest.setTag(TAG_GET_SUBMIT_IMG);
		mVolleyQueue.add(sGeGsonPostRequest);

		mLoadingDialog.show();
	}
	/**
	 * Loads only the slots that have a non-empty URL, so slots the server left empty keep their
	 * layout image.
	 */
	private void setActivity() {
		if (topImg != null && !topImg.equals("")) {
			asyncLoadImageGird(iv_bg, topImg);
		}
		if (imgUrl1 != null && !imgUrl1.equals("")) {
			asyncLoadImageGird(iv_img1, imgUrl1);
		}
		if (imgUrl2 != null && !imgUrl2.equals("")) {
			asyncLoadImageGird(iv_img2, imgUrl2);
		}
		if (imgUrl3 != null && !imgUrl3.equals("")) {
			asyncLoadImageGird(iv_img3, imgUrl3);
		}
		if (imgUrl4 != null && !imgUrl4.equals("")) {
			asyncLoadImageGird(iv_img4, imgUrl4);
		}
		if (imgUrl5 != null && !imgUrl5.equals("")) {
			asyncLoadImageGird(iv_img5, imgUrl5);
		}
		if (imgUrl6 != null && !imgUrl6.equals("")) {
			asyncLoadImageGird(iv_img6, imgUrl6);
		}
		
	}
	/**
	 * Reloads just the view for the current imageType; unlike setActivity it does not skip an
	 * empty URL.
	 */
	private void refreshActivity() {
		switch (imageType) {
		case 0:
			asyncLoadImageGird(iv_bg, topImg);
			break;
		case 1:
			asyncLoadImageGird(iv_img1, imgUrl1);
			break;
		case 2:
			asyncLoadImageGird(iv_img2, imgUrl2);
			break;
		case 3:
			asyncLoadImageGird(iv_img3, imgUrl3);
			break;
		case 4:
			asyncLoadImageGird(iv_img4, imgUrl4);
			break;
		case 5:
			asyncLoadImageGird(iv_img5, imgUrl5);
			break;
		case 6:
			asyncLoadImageGird(iv_img6, imgUrl6);
			break;
		default:
			break;
		}
	}
	/**
	 * Writes the uploaded display and submit values into the slot pair chosen by imageType, then
	 * rebuilds imgString. Example: imageType 3 after uploading sets imgUrl3 and submitUrl3, and
	 * the third position of imgString changes.
	 */
	private void refreshImgsArr() {
		switch (imageType) {
		case 0:
			topImg = imgUrl;
			submitTopImg = submitUrl;
			break;
		case 1:
			imgUrl1 = imgUrl;
			submitUrl1 = submitUrl;
			break;
		case 2:
			imgUrl2 = imgUrl;
			submitUrl2 = submitUrl;
			break;
		case 3:
			imgUrl3 = imgUrl;
			submitUrl3 = submitUrl;
			break;
		case 4:
			imgUrl4 = imgUrl;
			submitUrl4 = submitUrl;
			break;
		case 5:
			imgUrl5 = imgUrl;
			submitUrl5 = submitUrl;
			break;
		case 6:
			imgUrl6 = imgUrl;
			submitUrl6 = submitUrl;
			break;
		default:
			break;
		}
		imgString = submitUrl1+","+submitUrl2+","+submitUrl3+","+submitUrl4+","+submitUrl5+","+submitUrl6;
	}
	/**
	 * 设置透明状态栏
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Turning it on ORs the flag into the window flags and turning it off ANDs with its
		// complement, leaving the other flags unchanged.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * Maps each tapped area to its slot number before opening the popup; v_top maps to 0, the
	 * cover.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_top:
			imageType = 0;
			showPop();
			break;
		case R.id.v_add_img1:
			imageType = 1;
			showPop();
			break;
		case R.id.v_add_img2:
			imageType = 2;
			showPop();
			break;
		case R.id.v_add_img3:
			imageType = 3;
			showPop();
			break;
		case R.id.v_add_img4:
			imageType = 4;
			showPop();
			break;
		case R.id.v_add_img5:
			imageType = 5;
			showPop();
			break;
		case R.id.v_add_img6:
			imageType = 6;
			showPop();
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the slide-in animation on the popup content and anchors the popup to the bottom of
	 * parentView.
	 */
	private void showPop() {
		ll_popup.startAnimation(AnimationUtils.loadAnimation(sContext,
				R.anim.activity_translate_in));
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

	}
	/**
	 * 用户相机拍摄获取图片
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	/**
	 * Makes the output directory if it is missing and names the file after the current time in
	 * milliseconds plus ".PNG", storing the name in fileName for onActivityResult.
	 */
	private Uri getCameraTempFile() {
		File savedir = new File(FileUtils.SDPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}

		java.util.Date date = new java.util.Date();

		String str = String.valueOf(date.getTime());

		fileName = str + ".PNG";

		Uri uri = Uri.fromFile(new File(FileUtils.SDPATH + fileName));

		return uri;
	}
	/**
	 * The camera result is judged by whether the output file exists, not by resultCode, so a
	 * cancelled capture leaves no file and returns early. The second switch runs for every request
	 * code and treats the chooser result code as a picked file.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			File file = new File(FileUtils.SDPATH
					+ fileName);
			// The new photo is scanned into the media store before upload, so it appears in the
			// gallery whatever the upload result.
			if (file.exists()) {
				updateGallery(FileUtils.SDPATH + fileName);
				FileUtil.name_index = 0;
				selectfilename = FileUtils.SDPATH + fileName;
				toUploadFile();
				
			} else {
				return;
			}
			break;

		default:
			break;
		}
		switch (resultCode) {
		case Macros.MultiImageChooserResult:
			if (data != null) {
				ArrayList<String> strarr = (ArrayList<String>) data
						.getStringArrayListExtra("Files");
				// Only the first chosen path is used, which matches the MaxSize of 1 passed to the
				// chooser.
				selectfilename = strarr.get(0);
				toUploadFile();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Sends the one selected file under the form key "file". The result arrives asynchronously
	 * through onUploadDone, so the progress dialog stays open until the handler closes it.
	 */
	private void toUploadFile() {
		startProgressDialog("上传头像");
		issocketerro = false;
		ArrayList<String> afiles = new ArrayList<String>();
		afiles.add(selectfilename);
		String fileKey = "file";
		NetWorkStub stub = new NetWorkBuilder();
		sUploadUtil.uploadFilePath(afiles, fileKey, "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", stub.getUpPic("9"));
	}
	/**
	 * Asks the media scanner to index one file; the completion callback is empty, so nothing waits
	 * on the scan.
	 */
	private void updateGallery(String filename) {
		MediaScannerConnection.scanFile(sContext, new String[] { filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}
	/**
	 * The message is set only when a new dialog is created; calling again while one exists shows
	 * it with its old message.
	 */
	private void startProgressDialog(String s) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(s + "...");
		}
		sProgDialog.show();
	}

	/**
	 * Nulls the field so the next startProgressDialog creates a fresh dialog with its own message.
	 */
	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}
	/**
	 * May run on the uploader's thread, so it only packs the response code and body into a message
	 * for the handler.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	/**
	 * Forwarded like onUploadDone, but the handler has no case for this message, so progress is
	 * not shown.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}
}
