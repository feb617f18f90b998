/*
 * Shows a yacht's details and member prices, collects a lease date, an hour count and a passenger
 * count, and submits an order. onCreate reads the yacht id, binds views and calls getOrder, whose
 * response fills the screen and sets priceHour. The public View handlers open pickers: the hour
 * and passenger choices return through onActivityResult into leaseTime and busload, and the date
 * is written into tv_order_price's text. orderYacht checks those three values and calls oderYacht,
 * which on success opens YachtOrderActivity with the returned order id. Both requests are built
 * the same way: serialize to JSON, encrypt, sign, then post.
 */
package com.jalmetor.allcollection.activity.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BasePayActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.bean.OrderYachtBaseBean;
import com.jalmetor.allcollection.bean.OrderYachtBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.YachtOrderInfoBaseBean;
import com.jalmetor.allcollection.bean.YachtOrderInfoBean;
import com.jalmetor.allcollection.bean.YachtrDeployBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.DateTimePickDialog;

import java.util.ArrayList;
import java.util.List;

public class YachtOrderFormActivity extends BasePayActivity
{
	private View v_back;

	private TextView tv_assess_num;
	private ImageView iv_yacht;
	private TextView tv_yacht_name;
	private TextView tv_price;
	private TextView tv_scan_num;
	private TextView tv_collect_num;
	private TextView tv_location_num;
	private ImageView img_plevel1;
	private ImageView img_plevel2;
	private ImageView img_plevel3;
	private ImageView img_plevel4;
	private ImageView img_plevel5;
	/**
	 * The five rating icons in display order, indexed by setRating.
	 */
	private ImageView[] imgs;
	/**
	 * Taken from the intent extra "id" and sent in both the info and the order request.
	 */
	private String yachtId;
	private TextView tv_order_price;
	private TextView tv_order_quan_price;
	private TextView tv_order_people_num;
	private TextView tv_all_price;
	private TextView tv_price_normal;
	private TextView tv_price_silver;
	private TextView tv_price_gold;
	private TextView tv_order_location;

	private GsonPostRequest<YachtOrderInfoBaseBean> mYachtOrderInfoBaseBeanRequest;
	private final String TAG_GET_ORDER_INFO = "GET_ORDER_INFO";
	private GsonPostRequest<OrderYachtBaseBean> mOrderYachtBeanRequest;
	private final String TAG_GET_ORDER_YACHT = "GET_ORDER_YACHT";
	private Context sContext;
	private RequestQueue mVolleyQueue;
	/**
	 * Filled from tv_order_price's text only at submit time in orderYacht, not when the date is
	 * picked.
	 */
	private String yachtLeaseDate = "";
	/**
	 * Picked hour count as the picker id string, for example "6". onActivityResult parses it with
	 * Integer.parseInt, so it must stay a plain integer.
	 */
	private String leaseTime = "";
	private String busload = "";
	/**
	 * Hourly price for the user's member level, set by the info response. It stays empty until
	 * that succeeds, and onActivityResult skips the total while it is empty.
	 */
	private String priceHour = "";
	/**
	 * Request code used by getOrderHour for the hour picker, not by the date dialog.
	 */
	private static final int REQUSET_DATE = 1014;

	private static final int REQUSET_PEOPLE = 1016;
	private String allPrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_order);
		this.sContext = this;
		// The queue must exist and init must bind the views before getOrder, because the response
		// callback writes into those views.
		mVolleyQueue = MyVolley.getRequestQueue();
		yachtId = getIntent().getStringExtra("id");
		init();
		getOrder();
	}

	private void init()
	{
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		tv_assess_num = (TextView) findViewById(R.id.tv_assess_num);
		iv_yacht = (ImageView) findViewById(R.id.iv_yacht);
		tv_yacht_name = (TextView) findViewById(R.id.tv_yacht_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_scan_num = (TextView) findViewById(R.id.tv_scan_num);
		tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
		tv_location_num = (TextView) findViewById(R.id.tv_location_num);
		img_plevel1 = (ImageView) findViewById(R.id.img_plevel1);
		img_plevel2 = (ImageView) findViewById(R.id.img_plevel2);
		img_plevel3 = (ImageView) findViewById(R.id.img_plevel3);
		img_plevel4 = (ImageView) findViewById(R.id.img_plevel4);
		img_plevel5 = (ImageView) findViewById(R.id.img_plevel5);
		imgs = new ImageView[] { img_plevel1, img_plevel2, img_plevel3, img_plevel4, img_plevel5 };
		tv_order_price = (TextView) findViewById(R.id.tv_order_price);
		tv_order_quan_price = (TextView) findViewById(R.id.tv_order_quan_price);
		tv_order_people_num = (TextView) findViewById(R.id.tv_order_people_num);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		tv_price_normal = (TextView) findViewById(R.id.tv_price_normal);
		tv_price_silver = (TextView) findViewById(R.id.tv_price_silver);
		tv_price_gold = (TextView) findViewById(R.id.tv_price_gold);
		tv_order_location = (TextView) findViewById(R.id.tv_order_location);

	}

	private void getOrder()
	{
		NetWorkStub stub = new NetWorkBuilder();
		// The request map from user id and yacht id is turned into JSON. This plain text is what
		// gets encrypted, so the server sees only the cipher text.
		String time1 = Utils.parseMapToJson(stub.getYachtOrderInfo(Utils.getUid(sContext), yachtId));
		String des = "";
		String md5 = "";
		try
		{
			DesUtil destDesUtil = new DesUtil();
			des = destDesUtil.ebotongEncrypto(time1);
			// Spaces are stripped before signing, so the signature is computed over exactly the
			// text that is posted.
			des = des.replace(" ", "");
			// signature = md5(cipher text + md5(key))
			MD5Factory md5Factory = new MD5Factory("SIGN_KEY_PLACEHOLDER");
			md5Factory.digestStr();
			String sign = md5Factory.getResult().toLowerCase();
			MD5Factory signFactory = new MD5Factory(des + sign);
			signFactory.digestStr();
			md5 = signFactory.getResult().toLowerCase();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		mYachtOrderInfoBaseBeanRequest = new GsonPostRequest<YachtOrderInfoBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", YachtOrderInfoBaseBean.class,
				stub.getPost(des, md5), new Response.Listener<YachtOrderInfoBaseBean>()
				{
					@Override
					public void onResponse(YachtOrderInfoBaseBean arg0)
					{
						// The dialog shown at the end of getOrder is closed on both the success
						// and the error path.
						mLoadingDialog.dismiss();
						try
						{
							// Only a result of "1" counts as success. Any other value shows the
							// server's message instead.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("") && arg0.getResult().equals("1"))
							{
								// Only the first data element is used. An empty list throws here,
								// and the catch below shows the generic failure toast.
								YachtOrderInfoBean sYachtOrderInfoBean = arg0
										.getData().get(0);
								float rating_num = 0f;
								// An empty favorable rate leaves the rating at 0. A non-numeric
								// one makes parseFloat throw into the catch.
								if (!sYachtOrderInfoBean.getFavorableRate().equals(""))
								{
									rating_num = Float.parseFloat(sYachtOrderInfoBean.getFavorableRate());
								}
								setRating(rating_num);
								tv_assess_num.setText(rating_num+"");
								asyncLoadImageGird(iv_yacht, sYachtOrderInfoBean.getYachtImg());
								tv_yacht_name.setText(sYachtOrderInfoBean.getYachtName());
								tv_price.setText(sYachtOrderInfoBean.getYachtPirce() + "/小时");
								tv_scan_num.setText(sYachtOrderInfoBean.getBargOrderNum());
								tv_collect_num.setText(sYachtOrderInfoBean.getCollectNum());
								tv_location_num.setText(sYachtOrderInfoBean.getYachtSite());
								tv_order_location.setText(sYachtOrderInfoBean.getShipSite());
								String level_num = sYachtOrderInfoBean.getMemberAoth();
								String ord_price = sYachtOrderInfoBean.getOrdinMemPirce();
								String silver_price = sYachtOrderInfoBean
										.getSilverMemPirce();
								String gold_price = sYachtOrderInfoBean.getGoldMemPirce();
								// priceHour keeps the single price picked for the user's level,
								// while the card below shows all three tiers.
								priceHour = getLevelPrice(level_num, ord_price, silver_price, gold_price);
								initMemberCard(level_num, "￥" + ord_price + "/小时", "￥"
										+ silver_price + "/小时", "￥"
										+ gold_price + "/小时");
							} else
							{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e)
						{
							Utils.toast(sContext, "获取失败!");
						}
					}

				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError arg0)
					{
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mYachtOrderInfoBaseBeanRequest.setTag(TAG_GET_ORDER_INFO);
		mVolleyQueue.add(mYachtOrderInfoBaseBeanRequest);
		// The dialog is shown after the request is queued. Both callbacks dismiss it.
		mLoadingDialog.show();
	}

	private void oderYacht()
	{
		NetWorkStub stub = new NetWorkBuilder();
		// The order payload carries the chosen date, hour count and passenger count, all checked
		// as non-empty by orderYacht before this runs.
		String time1 = Utils.parseMapToJson(stub.getYachtOrder(Utils.getUid(sContext), yachtId, yachtLeaseDate,
				leaseTime, busload));
		String des = "";
		String md5 = "";
		try
		{
			DesUtil destDesUtil = new DesUtil();
			des = destDesUtil.ebotongEncrypto(time1);
			des = des.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("SIGN_KEY_PLACEHOLDER");
			md5Factory.digestStr();
			String sign = md5Factory.getResult().toLowerCase();
			MD5Factory signFactory = new MD5Factory(des + sign);
			signFactory.digestStr();
			md5 = signFactory.getResult().toLowerCase();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		mOrderYachtBeanRequest = new GsonPostRequest<OrderYachtBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", OrderYachtBaseBean.class,
				stub.getPost(des, md5), new Response.Listener<OrderYachtBaseBean>()
				{
					@Override
					public void onResponse(OrderYachtBaseBean arg0)
					{
						mLoadingDialog.dismiss();
						try
						{
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("") && arg0.getResult().equals("1"))
							{
								OrderYachtBean sOrderYachtBean = arg0.getData();
								// The server's order id is passed on as "orderid". This screen
								// stays open beneath the new one.
								startActivity(new Intent().setClass(sContext, YachtOrderActivity.class).putExtra("orderid", sOrderYachtBean.getOrderId()));
							} else
							{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e)
						{
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError arg0)
					{
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		// The tag lets onDestroy cancel by tag, which also works when no order was ever submitted
		// and this field is still null.
		mOrderYachtBeanRequest.setTag(TAG_GET_ORDER_YACHT);
		mVolleyQueue.add(mOrderYachtBeanRequest);
	}

	/**
	 * Sets one icon per two rating points, then the other icon at the next slot when the rating is
	 * exactly odd. For example, 7 gives (int)3.5 = 3 full icons plus the other icon at index 3,
	 * while 7.5 % 2 = 1.5 adds none.
	 */
	private void setRating(float rating)
	{
		int j = 0;
		for (int i = 0; i < (int) (rating / 2) && i < imgs.length; i++)
		{
			imgs[i].setImageResource(R.drawable.icon_sy_ytfu_wx);
			j = i + 1;
		}
		if (rating % 2 == 1 && j < imgs.length)
		{
			imgs[j].setImageResource(R.drawable.icon_sy_ytfu_yb);
		}
	}

	/**
	 * The dialog starts from tv_order_price's current text and writes the chosen value back into
	 * it, where orderYacht later reads it as the lease date.
	 */
	public void getOrderTime(View v)
	{
		DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(
				this, tv_order_price.getText().toString());
			dateTimePicKDialog.dateTimePicKDialog(tv_order_price);
	}

	public void getOrderHour(View v)
	{
		List<YachtrDeployBean> sizeArray = new ArrayList<YachtrDeployBean>();
		// Offers 6 through 100 hours. Each id is the bare number, so the value returned to
		// onActivityResult parses as an int.
		for (int i = 6; i < 101; i++)
		{
			YachtrDeployBean sYachtrDeployBean = new YachtrDeployBean();
			sYachtrDeployBean.setId(i + "");
			sYachtrDeployBean.setName(i + "小时");
			sizeArray.add(sYachtrDeployBean);
		}
		com.jalmetor.allcollection.activity.CommonPickActivity.toPick(
				this, REQUSET_DATE,
				convertPickList(sizeArray),
				"租用时长");
	}

	public void getPeopleNum(View v)
	{
		List<YachtrDeployBean> sizeArray = new ArrayList<YachtrDeployBean>();
		// Offers 1 through 100 passengers, with the bare number as the id.
		for (int i = 1; i < 101; i++)
		{
			YachtrDeployBean sYachtrDeployBean = new YachtrDeployBean();
			sYachtrDeployBean.setId(i + "");
			sYachtrDeployBean.setName(i + "人");
			sizeArray.add(sYachtrDeployBean);
		}
		com.jalmetor.allcollection.activity.CommonPickActivity.toPick(
				this,
				REQUSET_PEOPLE,
				convertPickList(sizeArray),
				"载客人数");
	}

	public void orderYacht(View v)
	{
		yachtLeaseDate = tv_order_price.getText().toString();
		// Checks run in the order date, hours, passengers, and only the first missing one is
		// reported.
		if (Utils.isEmpty(yachtLeaseDate))
		{
			Utils.toast(sContext, "请选择租用时间");
		} else if (Utils.isEmpty(leaseTime))
		{
			Utils.toast(sContext, "请选择租用时长");
		} else if (Utils.isEmpty(busload))
		{
			Utils.toast(sContext, "请选择载客人数");
		} else
		{
			oderYacht();
		}
	}

	/**
	 * Copies each id and name into a PickBean, the form CommonPickActivity.toPick takes, and keeps
	 * the list order.
	 */
	private ArrayList<PickBean> convertPickList(
			List<YachtrDeployBean> resultList)
	{
		ArrayList<PickBean> pickList = new ArrayList<PickBean>();
		for (YachtrDeployBean result : resultList)
		{
			PickBean pick = new PickBean();
			pick.id = result.getId();
			pick.name = result.getName();
			pickList.add(pick);
		}
		return pickList;
	}

	@Override
	protected void onDestroy()
	{
		// The info request is cancelled by reference. It is never null here because onCreate
		// always runs getOrder.
		mYachtOrderInfoBaseBeanRequest.cancel();
		mVolleyQueue.cancelAll(TAG_GET_ORDER_YACHT);
		super.onDestroy();
	}

	/**
	 * Sets or clears the translucent status flag on the window attributes, leaving the other flags
	 * untouched.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no OK result, so the earlier choices and labels stay as they
		// were.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == REQUSET_DATE)
			{
				leaseTime = data.getStringExtra("pick_id");
				tv_order_quan_price.setText(leaseTime+"小时");
				if (!Utils.isEmpty(priceHour))
				{
					// Total is hours times the hourly price. For example, leaseTime "6" with
					// priceHour "200" shows 1200.0. It is only recomputed when the hours change,
					// not when the passenger count does.
					tv_all_price.setText((Integer.parseInt(leaseTime)*Double.parseDouble(priceHour))+"");
				}
			} else if (requestCode == REQUSET_PEOPLE)
			{
				busload = data.getStringExtra("pick_id");
				tv_order_people_num.setText(busload+"人");
			}
		}
	}
}
