/*
 * Lets the user rate an order with a star count, a text and photos, then posts the rating to the
 * server. A photo comes from the camera, saved to a timestamped file under FileUtils.SDPATH, or
 * from MultiImageChooserActivity. onActivityResult passes its path to toUploadFile, which sends it
 * through the shared UploadUtil. UploadUtil reports back through the OnUploadProcessListener
 * callbacks, which post Messages to handler so the result is handled on the main thread; a
 * successful upload adds a thumbnail and two URLs. submitClick joins those URLs, encrypts the
 * request body with DesUtil, signs it with MD5 and posts it through Volley.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.GetBaseBean;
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

public class RateActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	/**
	 * Rebuilt on each submitClick and tagged before it is queued.
	 */
	private GsonPostRequest<GetBaseBean> sRateOrderRequest;

	private RequestQueue mVolleyQueue;

	/**
	 * Parallel lists: index i in each belongs to child i of mPicLayout. The first holds the
	 * display URL and the second the URL sent on submit. addPic appends to all three, and
	 * removePic removes the same index from all three.
	 */
	private List<String> mPicUrlList, mSubmitPicUrlList;
	private LayoutInflater mInflater;
	private LinearLayout mPicLayout;

	/**
	 * The activity itself, set in onCreate and used for dialogs, toasts and the popup.
	 */
	private Context sContext;

	/**
	 * Read from the launching Intent's extras in onCreate and sent with the rating.
	 */
	private String orderId, orderType, commodityId;

	private final static int MAX = 9;

	private String bottomImgHttp = ""; // 上传接口返回的图片地址
	/**
	 * The primary-form URL from the same upload response; this one goes into mSubmitPicUrlList.
	 */
	private String bottomImgSubmit = "";

	private LinearLayout ll_popup;

	private View parentView;

	private PopupWindow pop = null;

	public static final int TO_SELECT_PHOTO = 3;

	protected static final int UPLOAD_FILE_DONE = 2;

	/**
	 * Request code for the camera intent; onActivityResult matches it against requestCode.
	 */
	private static final int TAKE_PICTURE = 1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UPLOAD_FILE_DONE:
				// toUploadFile resets issocketerro to false; while it is true the message is
				// dropped and the dialog is left open.
				if (!issocketerro) {
					try {
						// arg1 is the responseCode from onUploadDone. A value of 1 means the
						// transfer worked, and the response body in obj is then parsed as a
						// PictureBean.
						if (msg.arg1 == 1) {
							String result = msg.obj.toString();

							Gson gson = new Gson();
							PictureBean sMyMessage = gson.fromJson(result, new TypeToken<PictureBean>() {
							}.getType());

							// Server-side success is result "1". The lookup URL is used for the
							// thumbnail, and the primary-form URL is what submitClick sends.
							if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
					
								bottomImgHttp = sMyMessage.getData().getImageComLookUrl();
								bottomImgSubmit = sMyMessage.getData().getImagePrimFormUrl();
								addPic(bottomImgHttp, bottomImgSubmit);
								stopProgressDialog();
							} else {
								stopProgressDialog();
								Utils.toast(sContext, sMyMessage.getMessage());

							}
						} else {
							stopProgressDialog();
							Utils.toast(sContext, "上传失败!");
						}
					} catch (Exception e) {
						stopProgressDialog();
						Utils.toast(sContext, "上传失败!");
					}
				} else {
					return;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_rate);
		sContext = this;

		mVolleyQueue = MyVolley.getRequestQueue();
		mInflater = getLayoutInflater();
		mPicUrlList = new ArrayList<String>();
		mSubmitPicUrlList = new ArrayList<String>();
		// Registers with the UploadUtil singleton; onDestroy clears the listener and pending
		// handler messages so late callbacks do not reach a finished activity.
		sUploadUtil.setOnUploadProcessListener(this);
		mPicLayout = (LinearLayout) findViewById(R.id.layout_protidentpic_pic);

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		orderType = intent.getStringExtra("ordertype");
		commodityId = intent.getStringExtra("commodityid");
		// init needs parentView, which exists only after setContentView above.
		init();

	}

	@Override
	protected void onDestroy() {
		sUploadUtil.setOnUploadProcessListener(null);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {
		// Builds the bottom photo-source popup once; showPop reuses it on each open.
		pop = new PopupWindow(sContext);

		View popview = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

		parentView = findViewById(R.id.parentView);

		ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);

		pop.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		pop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(null);
		pop.setFocusable(true);

		pop.setOutsideTouchable(true);

		pop.setContentView(popview);
		pop.update();

		RelativeLayout parent = (RelativeLayout) popview.findViewById(R.id.parent);
		Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popview.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popview.findViewById(R.id.item_popupwindows_cancel);

		// Tapping the popup's root layout, outside the buttons, closes it.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// photo() points the camera at a new timestamped file; the result returns with
				// request code TAKE_PICTURE.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 打开相册
				Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);

				// 设置最多能选择图片的数量
				intent_album.putExtra("MaxSize", 1);

				// 打开图片选择界面
				startActivityForResult(intent_album, 100);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	public void cameraClick(View v) {

		// The photo menu opens unless MAX photos are already listed.
		if (mPicUrlList.size() != MAX) {
			showPop();

		}
	}

	/**
	 * Called by handler after a successful upload; inflates a thumbnail whose long press offers
	 * deletion.
	 */
	private void addPic(final String imgUrl, String submitImgUrl) {
		mPicUrlList.add(imgUrl);
		mSubmitPicUrlList.add(submitImgUrl);
		View view = mInflater.inflate(R.layout.item_list_ratepic, null);
		ImageView iv_item_list_identpic_pic = (ImageView) view.findViewById(R.id.iv_item_list_identpic_pic);
		asyncLoadImageGird(iv_item_list_identpic_pic, imgUrl);

		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				new AlertDialog.Builder(sContext).setTitle("删除照片").setMessage("确定删除这张照片吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// removePic looks up the view's current index, because earlier
								// removals shift the positions of the later thumbnails.
								removePic(v);
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});

		mPicLayout.addView(view);

	}

	private void removePic(View v) {
		int pos = -1;
		// Finds the view by identity; if it is no longer a child, pos stays -1 and nothing is
		// removed.
		for (int i = 0; i < mPicLayout.getChildCount(); i++) {
			if (mPicLayout.getChildAt(i) == v) {
				pos = i;
				break;
			}
		}
		if (pos >= 0) {
			mPicLayout.removeViewAt(pos);
			mPicUrlList.remove(pos);
			mSubmitPicUrlList.remove(pos);
		}
	}

	public void submitClick(View v) {
		String info = ((EditText) findViewById(R.id.et_content)).getText().toString();
		// The rating is truncated to an int, so 3.5 stars are sent as "3".
		int rate = (int) ((RatingBar) findViewById(R.id.ratingbar)).getRating();

		// Joins the submit URLs with commas, so ["a","b","c"] becomes "a,b,c"; an empty list gives
		// "".
		String submitImgsUrl = "";
		if (submitImgsUrl.equals("") && mSubmitPicUrlList.size() > 0) {
			submitImgsUrl = mSubmitPicUrlList.get(0);
		}
		for (int i = 1; i < mSubmitPicUrlList.size(); i++) {
			submitImgsUrl += "," + mSubmitPicUrlList.get(i);
		}

        NetWorkStub stub = new NetWorkBuilder();
		// rateOrder builds the parameter map, which is serialized to JSON as the plaintext body.
		String body = Utils.parseMapToJson(stub.rateOrder(Utils.getUid(sContext),commodityId,rate+"",orderId,orderType,info,submitImgsUrl));

		String cipherText = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			// Spaces are stripped before signing, so the signature covers exactly the text that is
			// posted.
			cipherText = cipherText.replace(" ", "");
			// Signing has two steps: the MD5 of the sign key in lowercase hex is appended to the
			// ciphertext, and the MD5 of that string, also lowercased, is the signature.
			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String md5Key = md5.getResult().toLowerCase();
			
			md5 = new MD5Factory(cipherText + md5Key);
			md5.digestStr();
			signature = md5.getResult().toLowerCase();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		sRateOrderRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",GetBaseBean.class, stub.getPost(cipherText, signature),
				new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						// mLoadingDialog is shown once the request is queued; both listeners
						// dismiss it.
						mLoadingDialog.dismiss();
						try {
							if (arg0.getResult() != null) {
								// Result "1" means success. The broadcast of UPDATE_ORDER_LIST
								// lets order lists refresh before the screen closes.
								if (!arg0.getResult().equals("") && arg0.getResult().equals("1")) {

									Utils.toast(RateActivity.this, "评价成功！");
									sendBroadcast(new Intent(Utils.UPDATE_ORDER_LIST));
									finish();
								} else {
									Utils.toast(sContext, arg0.getMessage());
								}
							} else {
								Utils.toast(sContext, arg0.getMessage());
							}

						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						// MyVolleyError turns the Volley error into the message shown.
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		sRateOrderRequest.setTag("sRateOrderRequest");
		mVolleyQueue.add(sRateOrderRequest);
		// Volley delivers responses later on the main thread, so this show always runs before
		// either dismiss.
		mLoadingDialog.show();
		

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The camera is recognised by request code and by its file existing; a cancelled capture
		// leaves no file, so nothing is uploaded. The album picker is recognised in the second
		// switch by its result code.
		switch (requestCode) {
		case TAKE_PICTURE:
			File file = new File(FileUtils.SDPATH + fileName);
			if (file.exists()) {
				updateGallery(FileUtils.SDPATH + fileName);
				FileUtil.name_index = 0;
				selectfilename = FileUtils.SDPATH + fileName;
				toUploadFile();
			} else {
				return;
			}

			break;
		}

		switch (resultCode) {
		case Macros.MultiImageChooserResult:
			if (data != null) {
				ArrayList<String> mSelectPath = data.getStringArrayListExtra("Files");
				// MaxSize was 1, so only the first path is used.
				selectfilename = mSelectPath.get(0);

				toUploadFile();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showPop() {
		// Starts the slide-in animation on the content before showing the window at the bottom of
		// parentView.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));

		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Set by getCameraTempFile and read back in onActivityResult to find the captured image; being
	 * static, it is shared by all instances.
	 */
	private static String fileName;

	/**
	 * Path of the next image to upload, from either the camera or the picker.
	 */
	private String selectfilename;

	private UploadUtil sUploadUtil = UploadUtil.getInstance(); // 上传工具类

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	private Uri getCameraTempFile() {
		File savedir = new File(FileUtils.SDPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}

		// The current time in milliseconds names the file, giving a name such as <millis>.PNG.
		fileName = System.currentTimeMillis() + ".PNG";
		Uri imageFilePath = Uri.fromFile(new File(FileUtils.SDPATH + fileName));
		return imageFilePath;
	}

	private ProgDialog sProgDialog;

	private boolean issocketerro = false; // 标记是否超时

	protected static final int TO_UPLOAD_FILE = 1;
	/**
	 * Progress message codes; handler passes these to super without using them.
	 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;

	/**
	 * 上传服务器
	 */
	private void toUploadFile() {
		// If a dialog already exists it is reused, keeping the message it was created with.
		startProgressDialog("上传头像");
		issocketerro = false;

		ArrayList<String> afiles = new ArrayList<String>();
		afiles.add(selectfilename);

		String fileKey = "file";
		NetWorkStub stub = new NetWorkBuilder();
		// Sends the single file under the form key "file"; the outcome arrives through
		// onUploadDone.
		sUploadUtil.uploadFilePath(afiles, fileKey, "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", stub.getUpPic("9"));
	}

	/**
	 * 更新图库
	 */

	private void updateGallery(String filename) {
		// Scans the new file so the captured photo shows in the gallery; the completion callback
		// does nothing.
		MediaScannerConnection.scanFile(sContext, new String[] { filename }, null, new MediaScannerConnection.OnScanCompletedListener() {

			@Override
			public void onScanCompleted(String path, Uri uri) {

			}
		});
	}

	/**
	 * 进度条
	 */
	private void startProgressDialog(String s) {
		// The message is set only on creation; stopProgressDialog nulls the field, so the next
		// start builds a new dialog.
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(s + "...");
		}

		sProgDialog.show();

	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Each callback forwards its values through handler, which was created on the main thread,
		// so the UI work runs there.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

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
