/*
 * Shows a paged, pull-to-refresh list of yachts loaded from a remote API, with three drop-down
 * filter menus (price, yacht size, sort order) and a separate filter screen opened for a result.
 * Every filter change resets page to 0 and calls getCarsList, which encrypts and signs the current
 * filter fields into a POST request. Its callback either replaces or appends rows in sYachtList
 * and refreshes YachtListAdater. Price options are fetched once by getPriceList. The flags
 * isPrice, isCartype and isSort tell the shared top list, its click handler and its adapter which
 * menu is open.
 */
package com.jalmetor.allcollection.activity.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.TypeBaseBean;
import com.jalmetor.allcollection.bean.TypeBean;
import com.jalmetor.allcollection.bean.YachtListBaseBean;
import com.jalmetor.allcollection.bean.YachtListBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 游艇列表页
 */
public class YachtActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private Context sContext;
	private List<YachtListBean> sYachtList;
	private YachtListAdater sYachtListAdater;
	private PullDownView sPullDownView;
	private ListView sListView;
	/**
	 * Number of the last page requested; 0 means the next getCarsList call starts a fresh query,
	 * and it is incremented before each request and decremented back when that request fails.
	 */
	private int page = 0;
	/**
	 * Set while a yacht request is in flight so that load-more calls are dropped instead of
	 * stacking up; fresh queries (page 0) ignore it.
	 */
	private boolean isLoadingYacht = false;

	private List<TypeBean> sTypeList;
	private ListView sTypeListView;
	private TypeTopListAdater sTypeTopListAdater;
	private List<TypeBean> sPriceList;
	private final String TAG_GET_PRICE = "GET_PRICE";
	private final String TAG_GET_YACHT="TAG_GET_YACHT";
	//游艇参数
	private String cityId="";
	/**
	 * Filter values sent with every yacht request. Menu picks, the size icons and the filter
	 * screen overwrite them, and they stay in force across later pages until changed again.
	 */
	private String priceId="0";
	private String yachtTypeId="";
	private String synthesizeId="0";
	private String lowestPrice="";
	private String highestPrice="";
	private String yachtNormsId="";
	private String limitNum ="";

	private GsonPostRequest<TypeBaseBean> mPriceBeanRequest;
	private GsonPostRequest<YachtListBaseBean> mYachtListBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	private View bgView;
	private View layout_cartype, layout_sort, layout_price;
	private ImageView iv_price, iv_car_type, iv_sort;
	private View v_back, v_choice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		// A zero-duration rotation with fill-after that flips an arrow icon by 180 degrees
		// instantly and keeps it flipped; clearAnimation on the icon turns it back.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(0);
		animation.setFillAfter(true);
		// Coordinates are read once here and sent with every page request, so they matter for the
		// distance sort option.
		longitude = Utils.getLon(sContext);
		latitude = Utils.getLat(sContext);
		initView();
		initListView();
	}

	private void initView() {
		sYachtList = new ArrayList<YachtListBean>();
		sTypeList = new ArrayList<TypeBean>();
		sPriceList=new ArrayList<TypeBean>();
		sTypeTopListAdater = new TypeTopListAdater();
		sPullDownView = (PullDownView) findViewById(R.id.list_yachts);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
		sTypeListView = (ListView) findViewById(R.id.type_top_list);

		layout_price = findViewById(R.id.layout_price);
		layout_sort = findViewById(R.id.layout_sort);
		layout_cartype = findViewById(R.id.layout_cartype);

		layout_yachts = findViewById(R.id.layout_yachts);
		layout_all = findViewById(R.id.layout_all);
		layout_car = findViewById(R.id.layout_car);
		layout_suv = findViewById(R.id.layout_suv);
		layout_mpv = findViewById(R.id.layout_mpv);
		layout_super = findViewById(R.id.layout_super);
		bgView = findViewById(R.id.layout_top_list);

		iv_price = (ImageView) findViewById(R.id.iv_price);
		iv_car_type = (ImageView) findViewById(R.id.iv_car_type);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);

		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);
		iv_imgs = new ImageView[] { iv_img1, iv_img2, iv_img3, iv_img4,
				iv_img5 };

		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		v_choice = findViewById(R.id.v_choice);
		v_choice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent().setClass(sContext,
						YachtChoiceActivity.class),Utils.GET_CHOICE_FOR_RESULT);
			}
		});

		layout_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each size icon closes every menu, writes its own code into yachtTypeId ("0"
				// here, "1" to "4" for the others), highlights itself through setCar with the same
				// index and reloads from page 1.
				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);

				// 0表示不限
				yachtTypeId = "0";
				iv_car_type.clearAnimation();

				isPrice = false;
				isCartype = false;
				isSort = false;

				setCar(0);

				page = 0;

				getCarsList();
			}
		});

		layout_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);

				// 1表示小型
				yachtTypeId = "1";
				iv_car_type.clearAnimation();

				isPrice = false;
				isCartype = false;
				isSort = false;

				setCar(1);

				page = 0;
				getCarsList();
			}
		});

		layout_suv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);

				// 2表示中型
				yachtTypeId = "2";
				iv_car_type.clearAnimation();

				isPrice = false;
				isCartype = false;
				isSort = false;

				setCar(2);

				page = 0;
				getCarsList();
			}
		});

		layout_mpv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);

				// 3表示大型
				yachtTypeId = "3";
				iv_car_type.clearAnimation();

				isPrice = false;
				isCartype = false;
				isSort = false;

				setCar(3);

				page = 0;
				getCarsList();
			}
		});

		layout_super.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);

				// 4表示超大型
				yachtTypeId = "4";
				iv_car_type.clearAnimation();

				isPrice = false;
				isCartype = false;
				isSort = false;

				setCar(4);

				page = 0;
				getCarsList();
			}
		});

		layout_price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping an open menu's header closes it; tapping a closed one opens it and
				// clears the other two flags, so at most one menu flag is true at a time.
				if (isPrice) {
					isPrice = false;
					sTypeListView.setVisibility(View.GONE);
					bgView.setVisibility(View.GONE);
					iv_price.clearAnimation();
				} else {
					isPrice = true;
					isCartype = false;
					isSort = false;

					setTypeList(1);
				}
			}
		});

		layout_cartype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCartype) {
					isCartype = false;
					sTypeListView.setVisibility(View.GONE);
					bgView.setVisibility(View.GONE);
					layout_yachts.setVisibility(View.GONE);
					iv_car_type.clearAnimation();
				} else {
					isCartype = true;
					isPrice = false;
					isSort = false;

					setTypeList(2);
				}
			}
		});

		layout_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSort) {
					isSort = false;
					sTypeListView.setVisibility(View.GONE);
					bgView.setVisibility(View.GONE);
					iv_sort.clearAnimation();
				} else {
					isSort = true;
					isPrice = false;
					isCartype = false;

					setTypeList(3);
				}
			}
		});

		// position indexes sTypeList, which holds whichever menu's entries setTypeList last
		// loaded, and the flag still set decides which filter field receives the picked typeId.
		sTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				if (isPrice) {
					priceId = sTypeList.get(position).getTypeId();
					iv_price.clearAnimation();
				} else if (isCartype) {
					yachtTypeId = sTypeList.get(position).getTypeId();
					iv_car_type.clearAnimation();
				} else if (isSort) {
					synthesizeId = sTypeList.get(position).getTypeId();
					iv_sort.clearAnimation();
				}

				// Flags are cleared after the field is written, because the branch above depends
				// on them.
				isPrice = false;
				isCartype = false;
				isSort = false;
				page=0;
				// 开始从网络中加载数据
				getCarsList();
			}
		});

		// Tapping the dimmed backdrop closes whichever menu is open and resets all three arrows
		// without changing any filter.
		bgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPrice = false;
				isCartype = false;
				isSort = false;

				iv_price.clearAnimation();
				iv_car_type.clearAnimation();
				iv_sort.clearAnimation();

				sTypeListView.setVisibility(View.GONE);
				bgView.setVisibility(View.GONE);
				layout_yachts.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * index runs from 0 to 4 in the same order as iv_imgs and both drawable arrays; the matching
	 * icon gets its selected drawable and every other icon is reset to its normal one.
	 */
	private void setCar(int index) {
		int[] normalImgs = { R.drawable.ic_yacht_all, R.drawable.ic_yacht_small,
				R.drawable.ic_yacht_normal, R.drawable.ic_yacht_big,
				R.drawable.ic_yacht_lardge };
		int[] clickImgs = { R.drawable.ic_yacht_all_choice,
				R.drawable.ic_yacht_small_choice,
				R.drawable.ic_yacht_normal_choice, R.drawable.ic_yacht_big_choice,
				R.drawable.ic_yacht_lardge_choice, };

		for (int i = 0; i < iv_imgs.length; i++) {
			if (i == index) {
				iv_imgs[i].setImageResource(clickImgs[i]);
			} else {
				iv_imgs[i].setImageResource(normalImgs[i]);
			}
		}
	}

	/**
	 * Starts the first page load, wires both lists to their adapters and requests the price
	 * options that the price menu will show.
	 */
	private void initListView() {
		// 这句话用来去掉系统自带的listView背景和分割线
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(this.getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		sYachtListAdater = new YachtListAdater();

		// 开始从网络中加载数据
		getCarsList();

		sListView.setAdapter(sYachtListAdater);

		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

		sListView.setOnItemClickListener(this);

		sTypeListView = (ListView) findViewById(R.id.type_top_list);

		sTypeListView.setSelector(R.color.transplant);
		sTypeListView.setDivider(this.getResources().getDrawable(
				R.color.transplant));
		sTypeListView.setDividerHeight(0);
		sTypeListView.setVerticalScrollBarEnabled(false);

		sTypeListView.setAdapter(sTypeTopListAdater);

		bgView = findViewById(R.id.layout_top_list);

		getPriceList();
	}

	/**
	 * num picks the menu: 1 copies the fetched price options into the shared list, 2 shows the
	 * size icon panel in place of the list, and 3 builds the sort options; each case flips its own
	 * arrow and resets the other two.
	 */
	private void setTypeList(int num) {
		switch (num) {
		case 1:
			sTypeList.clear();
			// If the price request has not succeeded yet, sPriceList is still empty and the menu
			// opens with no rows.
			sTypeList.addAll(sPriceList);
			iv_price.startAnimation(animation);
			iv_car_type.clearAnimation();
			iv_sort.clearAnimation();
			bgView.setVisibility(View.VISIBLE);
			sTypeListView.setVisibility(View.VISIBLE);
			layout_yachts.setVisibility(View.GONE);
			sTypeTopListAdater.notifyDataSetChanged();
			break;
		case 2:
			sTypeList.clear();
			iv_car_type.startAnimation(animation);
			iv_price.clearAnimation();
			iv_sort.clearAnimation();
			bgView.setVisibility(View.VISIBLE);
			// The size menu uses the icon panel, so the text list is hidden even though the
			// backdrop is shown.
			sTypeListView.setVisibility(View.GONE);
			layout_yachts.setVisibility(View.VISIBLE);
			break;
		case 3:
			sTypeList.clear();
			String[] sortName = { "综合排序", "离我最近", "接单最多", "评价最高", "价格最低", "价格最高" };
			if (sortName.length > 0) {
				for (int i = 0; i < sortName.length; i++) {
					TypeBean typeBean = new TypeBean();
					typeBean.setType(sortName[i]);
					// Sort ids are the string forms of 0 to 5, the same values that index imgs and
					// imgs_selected in TypeTopListAdater and that end up in synthesizeId.
					typeBean.setTypeId(i + "");
					sTypeList.add(typeBean);
				}
			}
			iv_sort.startAnimation(animation);
			iv_car_type.clearAnimation();
			iv_price.clearAnimation();
			bgView.setVisibility(View.VISIBLE);
			sTypeListView.setVisibility(View.VISIBLE);
			layout_yachts.setVisibility(View.GONE);
			sTypeTopListAdater.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one page request for the current filters. A fresh query (page 0) cancels any in-flight
	 * yacht request by tag and always proceeds, while a load-more is skipped if one is already
	 * running. Since page is raised before sending, a fresh query asks for page 1, which the
	 * response handler treats as a replacement of the list.
	 */
	private void getCarsList() {
		if (page == 0) {
			mVolleyQueue.cancelAll(TAG_GET_YACHT);
		} else if (isLoadingYacht) {
			return;
		}
		isLoadingYacht = true;
		// 当前页加一
		page ++;
		// The request map holds every filter field plus the page number and coordinates as
		// strings, serialised to JSON before encryption.
		NetWorkStub stub = new NetWorkBuilder();
		String params = Utils.parseMapToJson(stub.getYacht(cityId, priceId, yachtTypeId, synthesizeId, lowestPrice, highestPrice, yachtNormsId, limitNum, page+"", longitude+"", latitude+""));
		String requeString = "";
		String signString = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			
			// The JSON is encrypted by DesUtil and all spaces are stripped, so the signature below
			// is computed over exactly the text that is posted.
			requeString = destDesUtil.ebotongEncrypto(params);
			// 去掉空格
			requeString = requeString.replace(" ", "");
			
			// The signature is the lowercase MD5 of the ciphertext followed by the lowercase MD5
			// of a fixed suffix string.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_SUFFIX");
			md5Factory.digestStr();
			String md5Suffix = md5Factory.getResult().toLowerCase();
	
			md5Factory = new MD5Factory(requeString + md5Suffix);
			md5Factory.digestStr();
			signString = md5Factory.getResult().toLowerCase();
			
		} catch (Exception e) {
			// If encryption or hashing throws, both strings stay empty and the request is still
			// queued with them.
			e.printStackTrace();
		}
	
		// Both callbacks clear isLoadingYacht first so that the next load-more is allowed whatever
		// the outcome.
		mYachtListBaseBeanRequest = new GsonPostRequest<YachtListBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",YachtListBaseBean.class,stub.getPost(requeString, signString),	new Response.Listener<YachtListBaseBean>() {
			@Override
			public void onResponse(YachtListBaseBean arg0) {
				isLoadingYacht = false;
				try {
					// Result "1" marks success; any other value, including null or empty, goes to
					// the else branch and shows the server's message.
					if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
						// page is 1 only for a fresh query, so this replaces the rows; later pages
						// append.
						if(page == 1){
							sYachtList.clear();
						}
						sYachtList.addAll(arg0.getData());
						
						sYachtListAdater.notifyDataSetChanged();
						
						// A page with fewer than 10 rows is treated as the last one, which stops
						// auto-fetching and hides the footer; a full page turns them back on.
						if (arg0.getData().size() < 10) {
							sPullDownView.enableAutoFetchMore(false, 1);
							sPullDownView.setHideFooter();
						} else {
							sPullDownView.enableAutoFetchMore(true, 1);
							sPullDownView.setShowFooter();
						}
						
						// 更新“更多”状态
						sPullDownView.notifyDidMore();
						// 这句话用于停止Headerview上面的progressbar转圈动画
						sPullDownView.RefreshComplete();
					} else {
						// Rolling page back means the next load-more asks for the same page again.
						page--;
						Utils.toast(sContext, arg0.getMessage());
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}
				} catch (Exception e) {
					// Any exception while applying the response, such as a null data list, is
					// handled like a server failure: page is rolled back and a generic message is
					// shown.
					page--;
					Utils.toast(sContext, "获取失败!");
					sPullDownView.notifyDidMore();
					sPullDownView.RefreshComplete();
				}
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				isLoadingYacht = false;
				// Network errors also roll page back and stop both refresh indicators before
				// showing the error text produced by MyVolleyError.
				page--;
				sPullDownView.notifyDidMore();
				sPullDownView.RefreshComplete();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(arg0));
			}
		});
		
		// The tag lets a fresh query and onDestroy cancel every outstanding yacht request in one
		// call.
		mYachtListBaseBeanRequest.setTag(TAG_GET_YACHT);
		mVolleyQueue.add(mYachtListBaseBeanRequest);
	}

	/**
	 * Fetches the price options with the same encrypt-and-sign scheme as getCarsList; it runs
	 * once, from initListView.
	 */
	private void getPriceList() {
		NetWorkStub stub = new NetWorkBuilder();
		String params = Utils.parseMapToJson(stub.getType());
		String requeString = "";
		String signString = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			
			requeString = destDesUtil.ebotongEncrypto(params);
			// 去掉空格
			requeString = requeString.replace(" ", "");
			
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_SUFFIX");
			md5Factory.digestStr();
			String md5Suffix = md5Factory.getResult().toLowerCase();
	
			md5Factory = new MD5Factory(requeString + md5Suffix);
			md5Factory.digestStr();
			signString = md5Factory.getResult().toLowerCase();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		mPriceBeanRequest = new GsonPostRequest<TypeBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",TypeBaseBean.class,stub.getPost(requeString, signString),	new Response.Listener<TypeBaseBean>() {
			@Override
			public void onResponse(TypeBaseBean arg0) {
				try {
					if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
						sPriceList.clear();
						// The field is pointed at the response's list rather than filled in place,
						// so setTypeList(1) copies from whatever list the latest successful
						// response returned.
						sPriceList=arg0.getData();
					} else {
						Utils.toast(sContext, arg0.getMessage());
					}
				} catch (Exception e) {
					Utils.toast(sContext, "获取失败!");
				}
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(arg0));
			}
		});
		
		mPriceBeanRequest.setTag(TAG_GET_PRICE);
		mVolleyQueue.add(mPriceBeanRequest);
	}

	/**
	 * Binds sYachtList rows to item views, reusing recycled views through a Holder kept in the
	 * view tag.
	 */
	private class YachtListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public YachtListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return sYachtList.size();
		}

		@Override
		public Object getItem(int position) {
			return sYachtList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class Holder {
			public ImageView iv_car;
			public TextView tv_car_name;
			public TextView tv_assess_num;
			public TextView tv_price;
			public TextView tv_scan_num;
			public TextView tv_collect_num;
			public TextView tv_location_num;
			public ImageView img_plevel1, img_plevel2, img_plevel3,
					img_plevel4, img_plevel5;
			public Drawable[] emptyStars;

		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
	
				convertView = mInflater.inflate(R.layout.item_list_yacht, null);
	
				h.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
				h.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
				h.tv_assess_num = (TextView) convertView.findViewById(R.id.tv_assess_num);
				h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				h.tv_scan_num = (TextView) convertView.findViewById(R.id.tv_scan_num);
				h.tv_collect_num = (TextView) convertView.findViewById(R.id.tv_collect_num);
				h.tv_location_num = (TextView) convertView.findViewById(R.id.tv_location_num);
				h.img_plevel1 = (ImageView) convertView
						.findViewById(R.id.img_plevel1);
				h.img_plevel2 = (ImageView) convertView
						.findViewById(R.id.img_plevel2);
				h.img_plevel3 = (ImageView) convertView
						.findViewById(R.id.img_plevel3);
				h.img_plevel4 = (ImageView) convertView
						.findViewById(R.id.img_plevel4);
				h.img_plevel5 = (ImageView) convertView
						.findViewById(R.id.img_plevel5);
				// The star images as first inflated are saved per view so that recycled rows can
				// be reset to them before the stars for a new row are drawn.
				h.emptyStars = new Drawable[] { h.img_plevel1.getDrawable(),
						h.img_plevel2.getDrawable(), h.img_plevel3.getDrawable(),
						h.img_plevel4.getDrawable(), h.img_plevel5.getDrawable() };
	
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			asyncLoadImageGird(h.iv_car, sYachtList.get(position).getYachtImgUrl());
			h.tv_car_name.setText(sYachtList.get(position).getYachtName());
			h.tv_assess_num.setText(sYachtList.get(position).getEvaluate());
			h.tv_price.setText(sYachtList.get(position).getPrice());
			h.tv_scan_num.setText(sYachtList.get(position).getTurnoverNum());
			h.tv_collect_num.setText(sYachtList.get(position).getCollectNum());
			h.tv_location_num.setText(sYachtList.get(position).getSite());
	
			/** 星级排列 */
			float levelNum = 0;
			// An empty evaluate string counts as a rating of 0, which leaves all five stars empty.
			if (!sYachtList.get(position).getEvaluate().equals("")) {
				levelNum = Float.parseFloat(sYachtList.get(position)
						.getEvaluate());
			}
			// The rating is on a ten-point scale with two points per star: for evaluate "7",
			// levelNum is 7.0 and k is 3, so three stars are full, the rest are reset, and since 7
			// % 2 is 1 the fourth star (index 3) gets the half icon; for "10", k is 5 and no half
			// star is drawn.
			int k = (int) (levelNum / 2);
			ImageView[] imgs = new ImageView[] { h.img_plevel1, h.img_plevel2,
					h.img_plevel3, h.img_plevel4, h.img_plevel5 };
			for (int i = 0; i < imgs.length; i++) {
				if (i < k) {
					imgs[i].setImageResource(R.drawable.icon_sy_ytfu_wx);
				} else {
					imgs[i].setImageDrawable(h.emptyStars[i]);
				}
			}
			if (levelNum % 2.0 == 1.0) {
				imgs[k].setImageResource(R.drawable.icon_sy_ytfu_yb);
			}
			return convertView;
		}

	}

	/**
	 * Renders the entries of the open price or sort menu, highlighting the one that matches the
	 * current filter value.
	 */
	private class TypeTopListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public TypeTopListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return sTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return sTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class Holder {
			public TextView title;
			public ImageView iv_type_tag;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();

				convertView = mInflater.inflate(R.layout.item_list_top, null);

				h.title = (TextView) convertView.findViewById(R.id.tv_type);
				h.iv_type_tag = (ImageView) convertView
						.findViewById(R.id.iv_type_tag);

				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}

			h.title.setText(sTypeList.get(position).getType());
			if (isPrice) {
				h.iv_type_tag.setVisibility(View.GONE);
			} else if (isSort) {
				h.iv_type_tag.setVisibility(View.VISIBLE);
			}
			// This colouring by priceId runs for every menu, but the isPrice and isSort branches
			// below override the colour for the menu that is open.
			if (!priceId.equals("")) {
				if (sTypeList.get(position).getTypeId().equals(priceId)) {
					h.title.setTextColor(getResources().getColor(
							R.color.search_letter_color_normal));
				} else {
					h.title.setTextColor(getResources().getColor(
							R.color.gray_b8));
				}
			}

			if (isPrice) {
				h.iv_type_tag.setVisibility(View.GONE);
				if (sTypeList.get(position).getTypeId().equals(priceId)) {
					h.title.setTextColor(getResources().getColor(
							R.color.search_letter_color_normal));
				} else {
					h.title.setTextColor(getResources().getColor(
							R.color.gray_b8));
				}
			} else if (isSort) {
				h.iv_type_tag.setVisibility(View.VISIBLE);
				// The sort icon is taken by list position, so the sort menu must keep the six
				// entries built by setTypeList(3) in the same order as imgs and imgs_selected.
				h.iv_type_tag.setImageResource(imgs[position]);
				if (sTypeList.get(position).getTypeId().equals(synthesizeId)) {
					h.title.setTextColor(getResources().getColor(
							R.color.search_letter_color_normal));
					h.iv_type_tag.setImageResource(imgs_selected[position]);
				} else {
					h.title.setTextColor(getResources().getColor(
							R.color.gray_b8));
					h.iv_type_tag.setImageResource(imgs[position]);
				}
			}
			return convertView;
		}

	}
	
	// 设置透明状态栏
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears the translucent status bar bit in the window's flags, leaving every other
		// flag unchanged, and reapplies the attributes.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is reduced by one before indexing sYachtList, so the list's first row does not
		// map to a yacht; this offset has to stay in step with the header that addhead sets up in
		// initListView.
		startActivity(new Intent().setClass(sContext, YachtDetailActivity.class).putExtra("id",sYachtList.get(position-1).getYachtId()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter screen's answer is recognised by its result code. Accepting it clears the
		// menu price and sort choices and takes every other filter from the extras, then reloads
		// from page 1.
		if(resultCode == Utils.GET_CHOICE_FOR_RESULT){
			priceId = "";
			yachtTypeId = data.getStringExtra("yachtTypeId");
			synthesizeId="";
			lowestPrice = data.getStringExtra("price");
			yachtNormsId = data.getStringExtra("yachtNormsId");
			limitNum=data.getStringExtra("limitNum");
			cityId = data.getStringExtra("cityId");
			highestPrice = data.getStringExtra("highestPrice");
			page = 0;
			getCarsList();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending yacht requests are cancelled by tag and the price request through the object
		// kept in mPriceBeanRequest, which onCreate always creates via initListView.
		mVolleyQueue.cancelAll(TAG_GET_YACHT);
		mPriceBeanRequest.cancel();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 with the current filters, cancelling any page still
		// loading.
		page = 0;
		getCarsList();
	}

	@Override
	public void onMore() {
		// Load-more keeps the current page counter, so getCarsList requests the next page or does
		// nothing if a request is still running.
		getCarsList();
	}
	
	private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5;
	private View layout_all, layout_car, layout_suv, layout_mpv, layout_super;
	private View layout_yachts;
	private RotateAnimation animation;
	private ImageView[] iv_imgs;
	private static final int PRICE_TAB = 1;
	private static final int CARTYPE_TAB = 2;
	private static final int SORT_TAB = 3;
	/**
	 * Which drop-down menu is open; the click listeners keep at most one of them true, and the top
	 * list's adapter and item click read them.
	 */
	private boolean isPrice = false;
	private boolean isCartype = false;
	private boolean isSort = false;
	/**
	 * Sort option icons, indexed by sort id 0 to 5; imgs_selected holds the highlighted version at
	 * the same index.
	 */
	private int[] imgs = new int[] { R.drawable.ic_type_default,
			R.drawable.ic_type_near, R.drawable.ic_type_order,
			R.drawable.ic_type_assess, R.drawable.ic_type_price_low,
			R.drawable.ic_type_price_high };
	private int[] imgs_selected = new int[] {
			R.drawable.ic_type_default_choice, R.drawable.ic_type_near_choice,
			R.drawable.ic_type_order_choice, R.drawable.ic_type_assess_choice,
			R.drawable.ic_type_price_low_choice,
			R.drawable.ic_type_price_high_choice };

	private double longitude;
	private double latitude;
	private String sort="1";
	
}
