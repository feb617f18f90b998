/*
 * Loads the appraisal images of the car whose id arrives in the intent, shows one main picture and
 * up to six secondary pictures, and lets the user replace any of them and save. onCreate wires the
 * views and at once requests the current image set. The response fills paired fields: display URLs
 * (topImg, imgUrl1..6) feed the ImageViews, and submit values (submitUrl1..6) are joined into
 * imgString for saving. Tapping a slot stores its index in imageType and opens a camera/album
 * popup. The chosen file goes to UploadUtil, whose callbacks become Messages on handler, and
 * handler writes the returned URLs into that slot and reloads its image. Save posts the main image
 * and imgString, encrypted and signed the same way as the load request.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 车鉴定图片编辑
 */
public class CarIdetificationPhotoActivity extends BaseActivity
		implements View.OnClickListener, UploadUtil.OnUploadProcessListener {


	private Context sContext;
	private RequestQueue mVolleyQueue;
	/**
	 * Read from the "id" extra in onCreate before any request is built; sent with both the load
	 * and the save request.
	 */
	private String carId = "";
	/**
	 * Comma-joined submit values of slots 1–6, always six segments, so empty slots stay as empty
	 * segments: with only submitUrl1 = "a" it is "a,,,,,".
	 */
	private String imgString = "";

	private List<GetCarIdentifiImgBean> carImgList;

	private GsonPostRequest<GetCarIdentifiImgBaseBean> mGetCarIdentifiImgBaseBeanRequest;

	private GsonPostRequest<GetBaseBean> sGeGsonPostRequest;

	private final String TAG_GET_IMG = "GET_IMG";

	private final String TAG_GET_SUBMIT_IMG = "GET_SUBMIT_IMG";

	/**
	 * Fixed value sent as the type argument of both the load and the save request.
	 */
	private String type = "1";

	private View v_back;

	private View v_save;

	/**
	 * Starts as an empty array in onCreate, so the slot-filling loop does nothing when the server
	 * returns no image list.
	 */
	private String[] imgs;

	private String topImg = "";

	/**
	 * Set only when an upload fills slot 0; uploadImg sends it instead of topImg once it is
	 * non-empty.
	 */
	private String submitTopImg = "";

	/**
	 * Slot that the next finished upload fills: 0 is the main image (v_top), 1–6 are the secondary
	 * slots. Set in onClick before the popup opens, read by refreshImgsArr and refreshActivity.
	 */
	private int imageType = 0;


	/**
	 * Display URL from the latest upload response; copied into the slot chosen by imageType.
	 */
	private String imgUrl = "";
	private String imgUrl1 = "";
	private String imgUrl2 = "";
	private String imgUrl3 = "";
	private String imgUrl4 = "";
	private String imgUrl5 = "";
	private String imgUrl6 = "";

	/**
	 * Submit value from the latest upload response, paired with imgUrl.
	 */
	private String submitUrl;
	private String submitUrl1 = "";
	private String submitUrl2 = "";
	private String submitUrl3 = "";
	private String submitUrl4 = "";
	private String submitUrl5 = "";
	private String submitUrl6 = "";

	private View v_top;

	private ImageView iv_add_img;
	private ImageView iv_add_img1;
	private ImageView iv_add_img2;
	private ImageView iv_add_img3;
	private ImageView iv_add_img4;
	private ImageView iv_add_img5;
	private ImageView iv_add_img6;


	private ImageView iv_bg;

	private ImageView iv_img1;
	private ImageView iv_img2;
	private ImageView iv_img3;
	private ImageView iv_img4;
	private ImageView iv_img5;
	private ImageView iv_img6;

	private View v_add_img1;
	private View v_add_img2;
	private View v_add_img3;
	private View v_add_img4;
	private View v_add_img5;
	private View v_add_img6;

	private PopupWindow pop = null;

	private LinearLayout ll_popup;

	private View parentView;

	/**
	 * Request code for the camera intent; the album chooser uses 100, and its result is recognised
	 * by resultCode instead.
	 */
	private static final int TAKE_PICTURE = 1;

	/**
	 * What codes for handler messages; only UPLOAD_FILE_DONE is acted on, while the progress
	 * messages reach the default branch.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * Name of the camera output file made by getCameraTempFile; onActivityResult reads it back to
	 * find the captured picture.
	 */
	private static String fileName;
	private String selectfilename;
	private ProgDialog sProgDialog;
	private UploadUtil sUploadUtil = UploadUtil.getInstance();
	/**
	 * Cleared before each upload; handler ignores a finished upload while this is true.
	 */
	private boolean issocketerro = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_identi_photo);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		// Must be registered before any upload starts so that its callbacks reach this activity;
		// onDestroy removes it.
		sUploadUtil.setOnUploadProcessListener(this);
		carId = getIntent().getStringExtra("id");
		imgs = new String[]{};
		init();
		// Runs after init because the response handler writes into the ImageViews that init looks
		// up.
		getIdentification();
	}

	/**
	 * Detaches the upload listener and drops queued handler messages, so no upload result touches
	 * views after the activity is gone.
	 */
	@Override protected void onDestroy() {
		sUploadUtil.setOnUploadProcessListener(null);
		handler.removeCallbacksAndMessages(null);
		mGetCarIdentifiImgBaseBeanRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Looks up every view and attaches listeners; the slot containers and v_top all share this
	 * activity's onClick, which records the slot.
	 */
	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		v_save = findViewById(R.id.v_save);
		v_save.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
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

		// One popup serves every slot; it is built here once and only shown again by showPop.
		pop = new PopupWindow(sContext);

		View popview = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		parentView = findViewById(R.id.parentView);
		ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(null);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(popview);
		pop.update();

		RelativeLayout parent = (RelativeLayout) popview.findViewById(R.id.parent);
		Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popview.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popview.findViewById(R.id.item_popupwindows_cancel);

		// Tapping the dimmed backdrop dismisses the popup the same way the cancel button does.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		//Camera
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				photo();//启动相机程序
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		//Photo
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The chooser is limited to one picture; its result is matched in onActivityResult
				// by resultCode, not by the request code 100.
				int maxpic = 1;
				Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);
				intent_album.putExtra("MaxSize", maxpic);
				startActivityForResult(intent_album, 100);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * 获得车鉴定图片
	 */
	private void getIdentification() {
		// Builds the request map from the user id, carId and type, serialises it to JSON and
		// encrypts it with DesUtil.
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map;
		map = stub.getCarIdentiImg(Utils.getUid(sContext), carId, type);
		String data_ = Utils.parseMapToJson(map);
		String data = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			data = destDesUtil.ebotongEncrypto(data_);
			// Spaces are stripped from the ciphertext before signing, so the signature covers
			// exactly the data that is posted.
			data = data.replace(" ", "");
			// The signature is the lowercase MD5 hex of the ciphertext followed by the lowercase
			// MD5 hex of this key.
			String key = "YOUR_SIGN_KEY";
			MD5Factory sign1 = new MD5Factory(key);
			sign1.digestStr();
			String dataMd5 = sign1.getResult().toLowerCase();
			MD5Factory sign2 = new MD5Factory(data + dataMd5);
			sign2.digestStr();
			sign = sign2.getResult().toLowerCase();
		} catch (Exception e) {
			// If encryption or hashing throws, data and sign stay empty strings and the request is
			// still sent with them.
			e.printStackTrace();
		}
		String url = "http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com";
		mGetCarIdentifiImgBaseBeanRequest =
				new GsonPostRequest<GetCarIdentifiImgBaseBean>(url, GetCarIdentifiImgBaseBean.class, stub.getPost(data, sign),
						new Response.Listener<GetCarIdentifiImgBaseBean>() {
							@Override public void onResponse(GetCarIdentifiImgBaseBean response) {
								mLoadingDialog.dismiss();
								try {
									// Only a result of "1" counts as success; any other value
									// shows the server's message instead.
									if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
										carImgList = response.getData();

										// Only the first entry of the data list is used; an empty
										// or null list leaves the views and fields unchanged.
										if (carImgList != null && carImgList.size() > 0) {
											topImg = carImgList.get(0).getMainImg();

											// The display URLs come comma-separated; the first six
											// fill imgUrl1..6 in order, any extra entries are
											// ignored, and slots beyond the list keep their
											// previous values.
											String images = carImgList.get(0).getImagesHttp();
											if (images != null && !images.equals("")) {
												imgs = images.split(",");

											}
											for (int i = 0; i < imgs.length; i++) {
												if (i == 0) {
													imgUrl1 = imgs[i];
												} else if (i == 1) {
													imgUrl2 = imgs[i];
												} else if (i == 2) {
													imgUrl3 = imgs[i];
												} else if (i == 3) {
													imgUrl4 = imgs[i];
												} else if (i == 4) {
													imgUrl5 = imgs[i];
												} else if (i == 5) {
													imgUrl6 = imgs[i];
												}
											}

											// Submit values are split the same way into
											// submitUrl1..6, so position i in both lists describes
											// the same slot.
											String subImgs = carImgList.get(0).getImages();
											String[] submitImage = new String[]{};
											if (subImgs != null && !subImgs.equals("")) {
												submitImage = subImgs.split(",");
											}
											for (int i = 0; i < submitImage.length; i++) {
												if (i == 0) {
													submitUrl1 = submitImage[i];
												} else if (i == 1) {
													submitUrl2 = submitImage[i];
												} else if (i == 2) {
													submitUrl3 = submitImage[i];
												} else if (i == 3) {
													submitUrl4 = submitImage[i];
												} else if (i == 4) {
													submitUrl5 = submitImage[i];
												} else if (i == 5) {
													submitUrl6 = submitImage[i];
												}
											}
											// Rebuilt here so that saving without changing
											// anything resends the list the server returned.
											imgString = submitUrl1 + "," + submitUrl2 + "," + submitUrl3 + "," + submitUrl4 + "," + submitUrl5
													+ "," + submitUrl6;

											setActivity();
										}
									} else {
										Utils.toast(sContext, response.getMessage());
									}

								} catch (Exception e) {
									// Any exception while reading the response, such as a null
									// field, ends in this generic toast.
									Utils.toast(sContext, "获取失败!");
								}
							}
						}, new Response.ErrorListener() {

					@Override public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError myVolleyError = new MyVolleyError();
						// MyVolleyError turns the Volley failure into the text shown to the user.
						Utils.toast(sContext, myVolleyError.getError(error));
					}
				});
		mGetCarIdentifiImgBaseBeanRequest.setTag(TAG_GET_IMG);

		mVolleyQueue.add(mGetCarIdentifiImgBaseBeanRequest);
		// The loading dialog is shown after enqueueing; both listeners dismiss it.
		mLoadingDialog.show();
	}

	/**
	 * 保存图片
	 */
	private void uploadImg() {
		// Holds the progress dialog until a response or an error arrives.
		startProgressDialog("保存中");
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map;
		// The main image sent is submitTopImg when an upload replaced slot 0, otherwise the topImg
		// received from the load; with no upload at all, topImg is sent.
		map = stub.getUpdateCarIdentiImg(Utils.getUid(sContext), carId, type,
				submitTopImg.equals("") ? topImg : submitTopImg, imgString);
		String data_ = Utils.parseMapToJson(map);
		String data = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			data = destDesUtil.ebotongEncrypto(data_);
			// Same space stripping and two-step MD5 signature as in getIdentification.
			data = data.replace(" ", "");
			String key = "YOUR_SIGN_KEY";
			MD5Factory sign1 = new MD5Factory(key);
			sign1.digestStr();
			String dataMd5 = sign1.getResult().toLowerCase();
			MD5Factory sign2 = new MD5Factory(data + dataMd5);
			sign2.digestStr();
			sign = sign2.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com";
		sGeGsonPostRequest = new GsonPostRequest<GetBaseBean>(url, GetBaseBean.class, stub.getPost(data, sign),
				new Response.Listener<GetBaseBean>() {
					@Override public void onResponse(GetBaseBean response) {
						// Both dialogs are dismissed in the success path and in the error path.
						mLoadingDialog.dismiss();
						stopProgressDialog();
						try {
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {

								stopProgressDialog();
								Utils.toast(sContext, "保存成功！");
							} else {
								Utils.toast(sContext, response.getMessage());
							}

						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

			@Override public void onErrorResponse(VolleyError error) {
				mLoadingDialog.dismiss();
				stopProgressDialog();
				MyVolleyError myVolleyError = new MyVolleyError();
				Utils.toast(sContext, myVolleyError.getError(error));
			}
		});
		sGeGsonPostRequest.setTag(TAG_GET_SUBMIT_IMG);

		mVolleyQueue.add(sGeGsonPostRequest);
		mLoadingDialog.show();

	}

	/**
	 * Loads each non-empty URL into its ImageView; an empty slot keeps whatever the layout shows.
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
	 * Reloads only the view for the slot just uploaded; imageType values outside 0–6 do nothing.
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
	 * Copies the latest upload's URL pair into the slot named by imageType, then rebuilds
	 * imgString. Slot 0 changes topImg and submitTopImg, so it leaves imgString unchanged; with
	 * imageType 3 and submitUrl "x", the third segment becomes "x".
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
		imgString = submitUrl1 + "," + submitUrl2 + "," + submitUrl3 + "," + submitUrl4 + "," + submitUrl5 + "," + submitUrl6;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT) private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears the translucent-status bit in the window flags; the change applies only
		// once setAttributes is called.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * @Description: 控件点击事件
	 * @param: v 控件
	 */
	@Override public void onClick(View v) {
		// Maps the tapped view to its slot index (v_top is 0) before opening the popup, so the
		// upload that follows knows where to go.
		switch (v.getId()) {
			case R.id.v_add_img1:
				imageType = 1;
				showPop();
				break;
			case R.id.v_add_img2:
				imageType = 2;
				showPop();
				break;
			case R.id.v_top:
				imageType = 0;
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

	private void showPop() {
		// Slides the popup content in and anchors the popup to the bottom of parentView.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 手机拍摄图片保存到本地
	 */
	public void photo() {
		// EXTRA_OUTPUT makes the camera write the full picture to the file URI from
		// getCameraTempFile.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * 创建临时图片路径
	 */
	private Uri getCameraTempFile() {
		// Creates the directory if it is missing, then names the file after the current time in
		// milliseconds with a .PNG suffix, storing the name in fileName.
		File savedir = new File(FileUtils.SDPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		fileName = String.valueOf(System.currentTimeMillis()) + ".PNG";
		Uri uri = Uri.fromFile(new File(FileUtils.SDPATH + fileName));
		return uri;
	}

	/**
	 * The camera case checks for the file rather than resultCode; the resultCode switch below then
	 * handles album results whatever the request code was.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PICTURE: {
				File file = new File(FileUtils.SDPATH + fileName);
				// A cancelled capture leaves no file, so the method returns without uploading.
				if (file.exists()) {
					// Registers the new photo with the media scanner before it is uploaded.
					updateGallery(FileUtils.SDPATH + fileName);
					FileUtil.name_index = 0;
					selectfilename = FileUtils.SDPATH + fileName;
					toUploadFile();
				} else {
					return;
				}
				break;
			}
		}
		switch (resultCode) {
			case Macros.MultiImageChooserResult:
				if (data != null) {
					// Takes the first path of the "Files" list, matching the chooser's limit of
					// one picture.
					selectfilename = data.getStringArrayListExtra("Files").get(0);
					toUploadFile();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Uploads the single selected file under the form field "file", with parameters from
	 * getUpPic("9"); the outcome arrives through the UploadUtil callbacks below.
	 */
	private void toUploadFile() {
		startProgressDialog("上传头像");
		issocketerro = false;
		ArrayList<String> files = new ArrayList<String>();
		files.add(selectfilename);
		String fileKey = "file";
		NetWorkStub stub = new NetWorkBuilder();
		sUploadUtil.uploadFilePath(files, fileKey, "http://203.0.113.1:80/SSMWeb/uploadApp/uploadFile.com", stub.getUpPic("9"));
	}

	private void updateGallery(String filename)//filename是我们的文件全名
	{
		// Asks the media scanner to index the file; its completion callback does nothing.
		MediaScannerConnection.scanFile(sContext, new String[] { filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}

	/**
	 * The message is set only when the dialog is created; if one already exists it is shown again
	 * with its old text.
	 */
	private void startProgressDialog(String s) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(s + "...");
		}
		sProgDialog.show();
	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			// Nulled so that the next startProgressDialog creates a new dialog with its own
			// message.
			sProgDialog = null;
		}
	}

	/**
	 * Each UploadUtil callback is wrapped in a Message and posted to handler, so the view work
	 * happens in handleMessage on the Looper the Handler was created with.
	 */
	@Override public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * Created with the activity, so it runs on that thread's Looper; it acts only on finished
	 * uploads, and an arg1 of 1 means the server replied.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPLOAD_FILE_DONE:
					if (issocketerro == false) {
						try {
							if (msg.arg1 == 1) {
								// The reply is JSON parsed into PictureBean; only a result of "1"
								// yields the two URLs.
								String result = msg.obj.toString();
								Gson gson = new Gson();
								PictureBean sMyMessage = gson.fromJson(result, new TypeToken<PictureBean>() {
								}.getType());
								if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
									// The viewing URL goes to the ImageView and the primary-form
									// URL goes into the save payload.
									imgUrl = sMyMessage.getData().getImageComLookUrl();
									submitUrl = sMyMessage.getData().getImagePrimFormUrl();
									// Slot fields are updated before refreshActivity so that it
									// loads the new URL rather than the old one.
									refreshImgsArr();
									stopProgressDialog();
									refreshActivity();
								} else {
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
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
}
