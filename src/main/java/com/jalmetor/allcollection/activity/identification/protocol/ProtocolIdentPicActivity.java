/*
 * Shows the identification pictures of one protocol record, one main picture plus a gallery row of
 * up to nine extra pictures, and lets the user add, replace, delete and save them. On creation the
 * record's stored pictures are fetched with a signed, encrypted Volley POST and loaded into the
 * views. A new picture comes from the camera or a single-pick album chooser and is uploaded with
 * UploadUtil. The upload callbacks are marshalled onto the main thread through a Handler, and the
 * returned URLs go to the main picture or the row depending on the shared tag field. Saving sends
 * the main picture URL and the comma-joined row URLs back to the server.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

/**
 * Implements the UploadUtil listener so that upload progress and the final result come back to
 * this screen. The Handler is a non-static inner class, which is why the handler lint warning is
 * suppressed.
 */
@SuppressLint("HandlerLeak")
public class ProtocolIdentPicActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	private Context sContext;
	
	private String phone="";
	private ImageView iv_identpic_pic;
	private View v_more;
	private LayoutInflater mInflater;
	/**
	 * Fixed record type sent with both the fetch and the save request.
	 */
	private String type="3";
	private String protocolId="";
	private LinearLayout ll_popup;
	private static final int TAKE_PICTURE = 0x000001;
	public static final int TO_SELECT_PHOTO = 3;
	private final String TAG_GET_IMG="GET_IMG";
	private final String TAG_GET_SUBMIT_IMG="GET_SUBMIT_IMG";
	private LinearLayout mPicLayout;
	/**
	 * Display URLs of the row pictures, kept index-aligned with mSubmitPicUrlList and with the
	 * picture children of mPicLayout.
	 */
	private List<String> mPicUrlList;
	/**
	 * URLs in the form the save request expects, one for each entry of mPicUrlList at the same
	 * index.
	 */
	private List<String> mSubmitPicUrlList;
	private View mAddView;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<GetCarIdentifiImgBaseBean>mGetCarIdentifiImgBaseBeanRequest;
	private List<GetCarIdentifiImgBean>carImgList;
	private String submitImgsUrl="";
	private String lookImgsUrl="";
	/**
	 * Submit-form URL of the main picture, set by the fetch or by a main-picture upload and sent
	 * unchanged on save.
	 */
	private String submitTopUrl;
	private String lookTopImgUrl;
	private String[] subImgs=null;
	private String[] lookImgs=null;
	private GsonPostRequest<GetBaseBean>sGeGsonPostRequest;
	/**
	 * Selects where the next uploaded picture goes: 1 appends it to the row, 0 replaces the main
	 * picture. It is set just before the popup opens.
	 */
	private int tag=0;
    protected static final int TO_UPLOAD_FILE = 0x0001;
    protected static final int UPLOAD_FILE_DONE =  0x0002;  //上传文件完成
    private static final int UPLOAD_INIT_PROCESS = 0x0004;   //开始上传文件
    private static final int UPLOAD_IN_PROCESS = 0x0005;    //文件上传中
    /**
     * Static, so the name of the last camera target file is shared by all instances and read back
     * in onActivityResult.
     */
    private static String fileName;
    private ProgDialog sProgDialog;
    private String selectfilename;
	private PopupWindow pop = null;
	private View parentView;
	/**
	 * Shared UploadUtil instance. Its listener is set in onCreate and cleared in onDestroy so that
	 * callbacks stop reaching a destroyed screen.
	 */
	private UploadUtil sUploadUtil = UploadUtil.getInstance();
	private static final int MAX=9;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protidentpic);
		// The phone and id extras must be present in the launching Intent. The id becomes
		// protocolId, which keys both the fetch and the save.
		sContext=ProtocolIdentPicActivity.this;
		phone=getIntent().getStringExtra("phone");
		protocolId=getIntent().getStringExtra("id");
		mPicUrlList=new ArrayList<String>();
		mSubmitPicUrlList=new ArrayList<String>();
		mVolleyQueue=MyVolley.getRequestQueue();
		sUploadUtil.setOnUploadProcessListener(this);
		mInflater=getLayoutInflater();
		// init must run before getIdentification, because the fetch response writes into
		// iv_identpic_pic and mPicLayout.
		init();
		getIdentification();
	}

	private void init(){
		v_more=(View)findViewById(R.id.v_more);
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		v_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.phoneAsking(sContext, phone);
			}
		});
		mPicLayout=(LinearLayout)findViewById(R.id.layout_protidentpic_pic);
		// The add button is inflated from the same item layout as a picture and stays as the last
		// child of mPicLayout while fewer than MAX pictures are shown.
		mAddView=mInflater.inflate(R.layout.item_list_identpic, null);
		mAddView.findViewById(R.id.iv_item_list_identpic_add).setVisibility(View.VISIBLE);
		mAddView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag=1;
				showPop();
			}
		});
		mPicLayout.addView(mAddView);
		iv_identpic_pic=(ImageView)findViewById(R.id.iv_identpic_pic);
		iv_identpic_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag=0;
				showPop();
			}
		});
		
		// One popup is built once and reused. Its camera, album and cancel buttons each dismiss it
		// and clear the slide-in animation that showPop starts.
		pop = new PopupWindow(sContext);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		parentView= findViewById(R.id.parentView);
		ll_popup =(LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(null);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.update();
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);
				// Limits the album chooser to one file. Its result is read by resultCode in
				// onActivityResult.
				intent_album.putExtra("MaxSize", 1);
				startActivityForResult(intent_album, 100);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * Appends one picture to both URL lists and inserts its view just before the add button. For
	 * example, with two pictures plus the button there are 3 children, so the new view goes to
	 * index 2. A long press asks for confirmation and then calls removePic.
	 */
	private void addPic(String imgUrl,String submitImgUrl){
		mPicUrlList.add(imgUrl);
		mSubmitPicUrlList.add(submitImgUrl);
		final int index = mPicLayout.getChildCount() -1;
		final View view = mInflater.inflate(R.layout.item_list_identpic, null);
		ImageView iv_item_list_identpic_pic = (ImageView) view.findViewById(R.id.iv_item_list_identpic_pic);
		asyncLoadImageGird(iv_item_list_identpic_pic,imgUrl);
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				new AlertDialog.Builder(ProtocolIdentPicActivity.this).setTitle("删除照片").setMessage("确定删除这张照片吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						removePic(v);
					}
				}).setNegativeButton("取消", null).show();
				return true;
			}
		});
		mPicLayout.addView(view, index);
		// MAX pictures plus the add button
		if (mPicLayout.getChildCount() == MAX + 1) {
			mPicLayout.removeView(mAddView);
		}
	}
	
	/**
	 * Finds the view's position among the children and removes that index from the layout and both
	 * lists. This works only because the pictures fill positions 0..n-1, in the same order as the
	 * lists. When the count drops from MAX to 8, the add button is appended again.
	 */
	private void removePic(View v){
		int pos = -1;
		for (int i=0; i<mPicLayout.getChildCount(); i++) {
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
		if (mPicUrlList.size() == MAX-1) {
			mPicLayout.addView(mAddView);
		}
	}

	public void submitClick(View v){
		// Requires at least three row pictures; the main picture is not counted. With 2 the user
		// gets a toast and nothing is sent.
		if (mPicUrlList.size() < 3) {
			Utils.toast(ProtocolIdentPicActivity.this, "请添加至少3张图片哦");
			return;
		}else{
			uploadImg();
		}
	}
	
	/**
	 * Builds the fetch body from uid, protocolId and type, encrypts it with DesUtil, and removes
	 * spaces from the ciphertext. The signature is the lowercase MD5 of the ciphertext followed by
	 * the lowercase MD5 of the sign key. If an exception is thrown, it is printed and the request
	 * is still sent with whatever utf8 and signature were reached.
	 */
	private void getIdentification(){
		NetWorkStub stub=new NetWorkBuilder();
		String jsonBody=Utils.parseMapToJson(stub.getCarIdentiImg(Utils.getUid(sContext), protocolId, type));
		String utf8="";
		String signature="";
		try {
			DesUtil destDesUtil=new DesUtil();
			utf8=destDesUtil.ebotongEncrypto(jsonBody);
			utf8=utf8.replace(" ", "");
			MD5Factory md5Factory=new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String lowerCaseKey=md5Factory.getResult().toLowerCase();
			MD5Factory md5=new MD5Factory(utf8+lowerCaseKey);
			md5.digestStr();
			signature=md5.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mGetCarIdentifiImgBaseBeanRequest=new GsonPostRequest<GetCarIdentifiImgBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetCarIdentifiImgBaseBean.class, stub.getPost(utf8, signature), new Response.Listener<GetCarIdentifiImgBaseBean>() {

			@Override
			public void onResponse(GetCarIdentifiImgBaseBean response) {
				mLoadingDialog.dismiss();
				try {
					// Result "1" means success. Only the first data element is used, and its
					// images fields are comma-separated lists that are split and paired by index.
					// For example, imagesHttp "p,q" and images "P,Q" give addPic("p","P") and
					// addPic("q","Q").
					if(response.getResult()!=null&&!response.getResult().equals("")&&response.getResult().equals("1")){
						carImgList=response.getData();
						if(carImgList!=null&&carImgList.size()>0){
							submitTopUrl=carImgList.get(0).getMainImg();
							lookTopImgUrl=carImgList.get(0).getMainImgHttp();
							asyncLoadImageGird(iv_identpic_pic, lookTopImgUrl);
							submitImgsUrl=carImgList.get(0).getImages();
							lookImgsUrl=carImgList.get(0).getImagesHttp();
							if(submitImgsUrl!=null&&!submitImgsUrl.equals("")){
								subImgs=submitImgsUrl.split(",");
							}
							if(lookImgsUrl!=null&&!lookImgsUrl.equals("")){
								lookImgs=lookImgsUrl.split(",");
							}
							if(lookImgs!=null&&subImgs!=null){
								for(int i=0;i<lookImgs.length;i++){
									addPic(lookImgs[i], subImgs[i]);
								}
							}
						}
					}else{
						Utils.toast(sContext, response.getMessage());
					}
				} catch (Exception e) {
					Utils.toast(sContext, "获取失败!");
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadingDialog.dismiss();
				MyVolleyError myVolleyError = new MyVolleyError();
				Utils.toast(sContext, myVolleyError.getError(error));
			}
		});
		mGetCarIdentifiImgBaseBeanRequest.setTag(TAG_GET_IMG);
		mVolleyQueue.add(mGetCarIdentifiImgBaseBeanRequest);
		// The loading dialog is shown after the request is queued and is dismissed by either
		// listener.
		mLoadingDialog.show();
	}
	
	private void uploadImg(){
		// Rebuilds submitImgsUrl from the current list, discarding the fetched value. For example,
		// ["a","b","c"] becomes "a,b,c", and an empty list gives "".
		submitImgsUrl="";
		if(submitImgsUrl.equals("")&&mSubmitPicUrlList.size()>0){
			submitImgsUrl=mSubmitPicUrlList.get(0);
		}
		for(int i=1;i<mSubmitPicUrlList.size();i++){
			submitImgsUrl=submitImgsUrl+","+mSubmitPicUrlList.get(i);
		}
		startProgressDialog("保存中");
		NetWorkStub stub=new NetWorkBuilder();
		// Signed and encrypted in the same way as the fetch, but it also carries submitTopUrl and
		// the joined row URLs.
		String jsonBody=Utils.parseMapToJson(stub.getUpdateCarIdentiImg(Utils.getUid(sContext), protocolId, type, submitTopUrl, submitImgsUrl));
		String utf8="";
		String signature="";
		try {
			DesUtil destDesUtil=new DesUtil();
			utf8=destDesUtil.ebotongEncrypto(jsonBody);
			utf8=utf8.replace(" ", "");
			MD5Factory md5Factory=new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String lowerCaseKey=md5Factory.getResult().toLowerCase();
			MD5Factory md5=new MD5Factory(utf8+lowerCaseKey);
			md5.digestStr();
			signature=md5.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sGeGsonPostRequest=new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class, stub.getPost(utf8, signature), new Response.Listener<GetBaseBean>() {

			@Override
			public void onResponse(GetBaseBean response) {
				try {
					if(response.getResult()!=null&&!response.getResult().equals("")&&response.getResult().equals("1")){
						stopProgressDialog();
						Utils.toast(sContext, "保存成功！");
					}else{
						stopProgressDialog();
						Utils.toast(sContext, response.getMessage());
					}
				} catch (Exception e) {
					// If an exception is thrown here, the progress dialog stays open, because it
					// is only stopped inside the result branches.
					Utils.toast(sContext, "获取失败!");
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
				MyVolleyError myVolleyError = new MyVolleyError();
				Utils.toast(sContext, myVolleyError.getError(error));
			}
		});
		sGeGsonPostRequest.setTag(TAG_GET_SUBMIT_IMG);
		mVolleyQueue.add(sGeGsonPostRequest);
	}

	@Override
	protected void onDestroy() {
		sUploadUtil.setOnUploadProcessListener(null);
		// Cancels only the fetch request; a save still in flight is not cancelled here.
		mGetCarIdentifiImgBaseBeanRequest.cancel();
		super.onDestroy();
	}

	
	//4.4以上设置状态栏透明
		@TargetApi(19) private void setTranslucentStatus(boolean on) { 
	        // Sets or clears the translucent-status bit in the window flags without touching the
	        // other bits, then applies the changed attributes.
	        Window win = getWindow(); 
	        WindowManager.LayoutParams winParams = win.getAttributes(); 
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
	        if (on) { 
	        winParams.flags |= bits; 
	        } else { 
	        winParams.flags &= ~bits; 
	        } 
	        win.setAttributes(winParams); 
	    } 

	private void showPop()
	{
		// Plays the slide-in animation on the popup content and anchors the popup at the bottom of
		// parentView.
		ll_popup.startAnimation(AnimationUtils.loadAnimation (sContext, R.anim.activity_translate_in));
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	public void photo(){
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its image straight to the file chosen by getCameraTempFile, so no
		// image data comes back in the result Intent.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	private Uri getCameraTempFile(){

		File savedir = new File(FileUtils.SDPATH);
		if(!savedir.exists()){
			savedir.mkdirs();
		}
		// The name is the current millisecond count plus ".PNG", stored in the static fileName so
		// onActivityResult can locate the same file.
		fileName = String.valueOf(System.currentTimeMillis())+".PNG";
		Uri imageFileUri = Uri.fromFile(new File(FileUtils.SDPATH + fileName));//获取文件的Uri
		return imageFileUri;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera case is matched by requestCode and checks only that the file exists. The
		// album case is matched by resultCode, because the chooser reports its own result code. If
		// the camera file is missing, the method returns before the album check.
		switch (requestCode) {
		case TAKE_PICTURE:// 拍照
			File file = new File(FileUtils.SDPATH + fileName);
			if (file.exists()) {
				// Asks the media scanner to index the new photo so it appears in the device
				// gallery.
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
		case Macros.MultiImageChooserResult:// 相册
			if (data != null) {
				// Uses the first path of the chooser's Files list, since the chooser was limited
				// to one file.
				selectfilename = data.getStringArrayListExtra("Files").get(0);
				toUploadFile();
			}
			break;
		}
	}

	/**
	 * Uploads the single file in selectfilename under the form key "file" and clears the error
	 * flag. The result arrives later through onUploadDone, and the Handler places it according to
	 * tag.
	 */
	private void toUploadFile() {
		startProgressDialog("上传头像");
		issocketerro = false;
		ArrayList<String> afiles = new ArrayList<String>();
		afiles.add(selectfilename);
		String fileKey = "file";
		NetWorkStub stub = new NetWorkBuilder();
		sUploadUtil.uploadFilePath(afiles, fileKey, "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", stub.getUpPic("9"));//上传图片
	}

	private void updateGallery(String filename) {//filename是我们的文件全名，包括后缀哦
		MediaScannerConnection.scanFile(sContext, new String[] { filename }, null, new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
			}
		});
	}

	/**
	 * A dialog that already exists is reused with its old message. The new text is applied only
	 * after stopProgressDialog has cleared it.
	 */
	private void startProgressDialog(String s) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(s+"...");
		}
		sProgDialog.show();
	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}

	/**
	 * Only reset and read in this class. The Handler ignores an upload result while it is true.
	 */
	private boolean issocketerro = false;
	@Override
	public void onUploadDone(int responseCode, String message) {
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
	
	/**
	 * Created when the activity is constructed, so it runs messages on the main thread. Only
	 * UPLOAD_FILE_DONE is handled: the message must carry arg1 == 1 and a JSON body whose result
	 * is "1". Any other outcome, including a parse exception, closes the progress dialog and shows
	 * a toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UPLOAD_FILE_DONE: {
				if (issocketerro == false) {
					try {
						if (msg.arg1 == 1) {
							String result = msg.obj.toString();
							Gson gson = new Gson();
							PictureBean sMyMessage = gson.fromJson(result, new TypeToken<PictureBean>() {}.getType());
							if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
								stopProgressDialog();
								// With tag 1 the look and form URLs are appended to the row.
								// Otherwise they replace the main picture's URLs and its image.
								if(tag==1){
									addPic(sMyMessage.getData().getImagePrimLookUrl(), sMyMessage.getData().getImagePrimFormUrl());
								}else{
									lookTopImgUrl=sMyMessage.getData().getImagePrimLookUrl();
									submitTopUrl=sMyMessage.getData().getImagePrimFormUrl();
									asyncLoadImageGird(iv_identpic_pic, lookTopImgUrl);
								}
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
				}
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
