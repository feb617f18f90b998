/*
 * Shows a pageable list of cars fetched from a web API and lets the user narrow it with a price
 * dropdown, a five-button car-type panel, a six-option sort dropdown, or a separate filter screen
 * whose result arrives in onActivityResult. The filter fields hold the current query, and each
 * change resets page to 0 and calls getCarsList. That method advances page, packs the fields into
 * a JSON body, encrypts and signs it, and posts it through the shared Volley queue. A first-page
 * response replaces the rows and later pages append to them. Three booleans record which dropdown
 * is open; both the dropdown's item handler and its adapter read them, so they are set before the
 * list is filled or tapped. The price options come from a separate request started once at
 * creation.
 */
package com.jalmetor.allcollection.activity.car;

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
import android.view.animation.Animation;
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
import com.jalmetor.allcollection.bean.CarBean;
import com.jalmetor.allcollection.bean.CarListBaseBean;
import com.jalmetor.allcollection.bean.TypeBaseBean;
import com.jalmetor.allcollection.bean.TypeBean;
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
 * Serves as the PullDownView listener for refresh and load-more, and as the click listener for car
 * rows.
 */
public class CarActivity extends BaseActivity implements PullDownView.OnPullDownListener,
        AdapterView.OnItemClickListener {
    private Context sContext;

    private View v_back;
    private View v_choice;

    /**
     * Backing list for CarListAdater; cleared on a first-page response and extended by later
     * pages.
     */
    private List<CarBean> sCarList;
    private CarListAdater sCarListAdater;

    private ListView sListView;

    private PullDownView sPullDownView;
    /**
     * Last page number requested. getCarsList adds one before sending, so setting this to 0 makes
     * the next request ask for page 1, and a failed request steps it back.
     */
    private int page = 0;

    /**
     * Rows shown by the dropdown list. setTypeList refills it from sPriceList or the fixed sort
     * labels, and the dropdown's click handler indexes it by position.
     */
    private List<TypeBean> sTypeList;
    /**
     * Price options from getPriceList; empty until that request succeeds.
     */
    private List<TypeBean> sPriceList;
    private TypeTopListAdater sTypeTopListAdater;

    // 价格
    private static final int PRICE_TAB = 1;
    // 车型
    private static final int CARTYPE_TAB = 2;
    // 综合排序
    private static final int SORT_TAB = 3;

    private View layout_price;
    private View layout_cartype;
    private View layout_sort;
    // 车辆类型（0：全部 1：轿车 2：SUV 3：MPV 4：超跑）
    private View layout_cars;
    private View layout_all;
    private View layout_car;
    private View layout_suv;
    private View layout_mpv;
    private View layout_super;

    /**
     * Backdrop shown behind any open dropdown or the car-type panel; tapping it closes all of
     * them.
     */
    private View bgView;
    private ListView sTypeListView;

    private ImageView iv_price;
    private ImageView iv_car_type;
    private ImageView iv_sort;

    // 车型ImageView
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;
    private ImageView iv_img4;
    private ImageView iv_img5;

    /**
     * Holds the five car-type icons in the order of carType "0" to "4", so setCar can index them
     * by type.
     */
    private ImageView[] iv_imgs;

    /**
     * Shared by the three tab arrows: started on the open tab's arrow and cleared on the others.
     */
    private RotateAnimation animation;

    /**
     * Tags that onDestroy passes to cancelAll to drop pending requests of each kind.
     */
    private final String TAG_GET_PRICE = "GET_PRICE";
    private final String TAG_GET_CAR = "TAG_GET_CAR";

    private RequestQueue mVolleyQueue;
    private GsonPostRequest<TypeBaseBean> mPriceBeanRequest;
    private GsonPostRequest<CarListBaseBean> mCarListBaseBeanRequest;

    // 传参数
    private double longitude;
    private double latitude;
    private String cityId = "";
    /**
     * Compared with each price row's typeId to colour the selected entry; replaced by a dropdown
     * pick or by the filter screen's result.
     */
    private String priceId = "0";
    /**
     * Set to "0" through "4" by the car-type buttons, or to whatever the filter screen returns.
     */
    private String carType = "";
    // 综合排序,0:默认; 1:离我最近; 2:接单最多 3:评价最高 4:价格最低 5:价格最高
    private String synthesizeId = "0";
    // 最低价格
    private String lowestPrice = "";
    /**
     * Set only from the filter screen's result, together with lowestPrice.
     */
    private String highestPrice = "";
    // 车品牌类型
    private String carBrandId = "";
    // 车辆颜色
    private String colourId = "";
    // 车辆座位
    private String seatId = "";
    // 是否支持试驾
    private String testDrive = "";
    // 是否支持自驾
    private String selfDriving = "";

    // 价格标示
    private boolean isPrice = false;
    // 车型标示
    private boolean isCartype = false;
    // 排序标示
    private boolean isSort = false;
    private String sort = "1";

    //综合排列：0:默认; 1:离我最近; 2:接单最多 3:评价最高 4:价格最低 5:价格最高
    private int[] imgs = {
            R.drawable.ic_type_default,
            R.drawable.ic_type_near,
            R.drawable.ic_type_order,
            R.drawable.ic_type_assess,
            R.drawable.ic_type_price_low,
            R.drawable.ic_type_price_high
    };
    /**
     * Selected versions of the sort icons. Both arrays are indexed by dropdown position, which
     * equals the sort id 0 to 5 because setTypeList builds the sort rows in that order.
     */
    private int[] imgs_selected = {
            R.drawable.ic_type_default_choice,
            R.drawable.ic_type_near_choice,
            R.drawable.ic_type_order_choice,
            R.drawable.ic_type_assess_choice,
            R.drawable.ic_type_price_low_choice,
            R.drawable.ic_type_price_high_choice
    };

    /**
     * Builds the arrow flip before initView wires the handlers that start it, and reads the stored
     * coordinates before initListView sends the first car request, which includes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        // Rotates by -180 degrees about the view's centre; with duration 0 and fill-after the
        // arrow flips at once and stays flipped until clearAnimation restores it.
        animation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(0);
        animation.setFillAfter(true);

        longitude = Utils.getLon(sContext);
        latitude = Utils.getLat(sContext);

        initView();
        initListView();
    }

    /**
     * Looks up the views and installs every click handler. The car-type buttons, the dropdown item
     * handler and the backdrop close whatever is open and clear all three flags. Each tab handler
     * toggles its own flag, so a second tap on the same tab closes it.
     */
    private void initView() {
        sCarList = new ArrayList<CarBean>();
        sTypeList = new ArrayList<TypeBean>();
        sPriceList = new ArrayList<TypeBean>();
        sTypeTopListAdater = new TypeTopListAdater();
        sPullDownView = (PullDownView) findViewById(R.id.list_cars);
        sPullDownView.setOnPullDownListener(this);
        sListView = sPullDownView.getListView();
        sTypeListView = (ListView) findViewById(R.id.type_top_list);

        layout_price = findViewById(R.id.layout_price);
        layout_sort = findViewById(R.id.layout_sort);
        layout_cartype = findViewById(R.id.layout_cartype);

        layout_cars = findViewById(R.id.layout_cars);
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
        // The order matches setCar's drawable arrays and the carType values "0" to "4".
        iv_imgs = new ImageView[]{iv_img1, iv_img2, iv_img3, iv_img4, iv_img5};

        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        v_choice = findViewById(R.id.v_choice);
        v_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same constant is the request code here and is matched against the result
                // code in onActivityResult.
                startActivityForResult(new Intent().setClass(sContext, CarChoiceActivity.class), Utils.GET_CHOICE_FOR_RESULT);

            }
        });

        // Each of the five car-type buttons runs the same steps with its own index: hide the
        // panel, set carType to the index as a string, reset the arrow and flags, highlight the
        // button, and reload from page 1.
        layout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                layout_cars.setVisibility(View.GONE);
                carType = "0";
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
            public void onClick(View view) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                layout_cars.setVisibility(View.GONE);
                carType = "1";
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
            public void onClick(View view) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                layout_cars.setVisibility(View.GONE);
                carType = "2";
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
            public void onClick(View view) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                layout_cars.setVisibility(View.GONE);
                carType = "3";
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
            public void onClick(View view) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                layout_cars.setVisibility(View.GONE);
                carType = "4";
                iv_car_type.clearAnimation();
                isPrice = false;
                isCartype = false;
                isSort = false;
                setCar(4);
                page = 0;
                getCarsList();
            }
        });

        // When the price dropdown is open, a tap closes it. Otherwise the tap opens the price list
        // and clears the other two flags, so only one dropdown is active.
        layout_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrice) {
                    isPrice = false;
                    sTypeListView.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                    iv_price.clearAnimation();
                } else {
                    isPrice = true;
                    isCartype = false;
                    isSort = false;
                    setTypeList(PRICE_TAB);
                }
            }
        });

        // Closing this tab also hides layout_cars, because car type uses that button panel instead
        // of the dropdown list.
        layout_cartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCartype) {
                    isCartype = false;
                    sTypeListView.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                    layout_cars.setVisibility(View.GONE);
                    iv_car_type.clearAnimation();
                } else {
                    isCartype = true;
                    isPrice = false;
                    isSort = false;
                    setTypeList(CARTYPE_TAB);
                }
            }
        });

        // Same toggle as the price tab, for the six sort options.
        layout_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSort) {
                    isSort = false;
                    sTypeListView.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                    iv_sort.clearAnimation();
                } else {
                    isSort = true;
                    isPrice = false;
                    isCartype = false;
                    setTypeList(SORT_TAB);
                }
            }
        });

        // The flag that is set decides which filter field takes the tapped row's typeId. The flags
        // are then cleared and the list reloads from page 1. For example, with isSort true,
        // tapping the third row sets synthesizeId to "2".
        sTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sTypeListView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                if (isPrice) {
                    priceId = sTypeList.get(position).getTypeId();
                    iv_price.clearAnimation();
                } else if (isCartype) {
                    carType = sTypeList.get(position).getTypeId();
                    iv_car_type.clearAnimation();
                } else if (isSort) {
                    synthesizeId = sTypeList.get(position).getTypeId();
                    iv_sort.clearAnimation();
                }
                isPrice = false;
                isCartype = false;
                isSort = false;
                page = 0;
                getCarsList();
            }
        });

        // Closes whatever is open without changing any filter or sending a request.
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
                layout_cars.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the button at index with its choice image and the other four with their normal ones.
     * For index 2 the SUV icon is highlighted while icons 0, 1, 3 and 4 are reset. An index
     * outside 0 to 4 leaves every icon normal.
     */
    private void setCar(int index) {
        //车辆类型（0：全部 1：轿车 2：SUV 3：MPV 4：超跑）
        int[] normalImgs = {R.drawable.ic_type_all, R.drawable.ic_type_car, R.drawable.ic_type_suv, R.drawable.ic_type_mpv, R.drawable.ic_type_syper};
        int[] clickImgs = {R.drawable.ic_type_all_choice, R.drawable.ic_type_car_choice, R.drawable.ic_type_suv_choice, R.drawable.ic_type_mpv_choice, R.drawable.ic_type_syper_choice};
        for (int i = 0; i < iv_imgs.length; i++) {
            if (i == index) {
                iv_imgs[i].setImageResource(clickImgs[i]);
            } else {
                iv_imgs[i].setImageResource(normalImgs[i]);
            }
        }
    }

    /**
     * Styles both lists, attaches their adapters and starts the two initial requests. getCarsList
     * may run before setAdapter because its response arrives later through the queue and then
     * notifies the adapter.
     */
    private void initListView() {
        sListView.setSelector(R.color.transplant);
        sListView.setDivider(getResources().getDrawable(R.color.transplant));
        sListView.setDividerHeight(0);
        sListView.setVerticalScrollBarEnabled(false);

        sPullDownView.addhead();
        sCarListAdater = new CarListAdater();
        getCarsList();
        sListView.setAdapter(sCarListAdater);
        // Auto fetch starts on; the first response turns it off if the page is short.
        sPullDownView.enableAutoFetchMore(true, 1);
        sPullDownView.setShowFooter();
        sPullDownView.setShowHeader();
        sListView.setOnItemClickListener(this);

        // Looks up the dropdown list and backdrop again by the same ids initView used.
        sTypeListView = (ListView) findViewById(R.id.type_top_list);
        sTypeListView.setSelector(R.color.transplant);
        sTypeListView.setDivider(getResources().getDrawable(R.color.transplant));
        sTypeListView.setDividerHeight(0);
        sTypeListView.setVerticalScrollBarEnabled(false);
        sTypeListView.setAdapter(sTypeTopListAdater);
        bgView = findViewById(R.id.layout_top_list);
        // Prices load once here, so opening the price tab before this succeeds shows an empty
        // dropdown.
        getPriceList();
    }

    /**
     * Fills sTypeList for the chosen tab, flips that tab's arrow and resets the other two, then
     * shows the backdrop with either the dropdown list or, for car type, the button panel. Any
     * other num does nothing.
     */
    private void setTypeList(int num) {
        switch (num) {
            case PRICE_TAB:
                sTypeList.clear();
                // Copies the elements, so later clears of sTypeList leave sPriceList intact.
                sTypeList.addAll(sPriceList);
                iv_price.startAnimation(animation);
                iv_car_type.clearAnimation();
                iv_sort.clearAnimation();
                bgView.setVisibility(View.VISIBLE);
                sTypeListView.setVisibility(View.VISIBLE);
                layout_cars.setVisibility(View.GONE);
                sTypeTopListAdater.notifyDataSetChanged();
                break;
            case CARTYPE_TAB:
                // Car type empties the dropdown rows and notifies no adapter, because the dropdown
                // stays hidden and the panel buttons are used instead.
                sTypeList.clear();
                iv_car_type.startAnimation(animation);
                iv_price.clearAnimation();
                iv_sort.clearAnimation();
                bgView.setVisibility(View.VISIBLE);
                // 隐藏普通
                sTypeListView.setVisibility(View.GONE);
                // 显示
                layout_cars.setVisibility(View.VISIBLE);
                break;
            case SORT_TAB:
                sTypeList.clear();
                // Six labels whose ids become "0" to "5". These match the synthesizeId codes above
                // and the indexes of imgs and imgs_selected.
                String[] sortName = {"综合排序", "离我最近", "接单最多", "评价最高", "价格最低", "价格最高"};
                if (sortName.length > 0) {
                    for (int i = 0; i < sortName.length; i++) {
                        TypeBean typeBean = new TypeBean();
                        typeBean.setType(sortName[i]);
                        typeBean.setTypeId(i + "");
                        sTypeList.add(typeBean);
                    }
                }
                iv_sort.startAnimation(animation);
                iv_car_type.clearAnimation();
                iv_price.clearAnimation();
                bgView.setVisibility(View.VISIBLE);
                sTypeListView.setVisibility(View.VISIBLE);
                layout_cars.setVisibility(View.GONE);
                sTypeTopListAdater.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests the next page with all current filters. The new number is kept in reqPage, which
     * the listeners use in two ways. It tells a first page, which replaces the rows, from a later
     * one, which appends. On failure it lets them step page back only if no newer request has
     * advanced it. For example, after onMore moves page from 2 to 3, a failed reply sets it back
     * to 2 so the next pull asks for page 3 again.
     */
    private void getCarsList() {
        page += 1;
        final int reqPage = page;
        String body = "";
        String encryptedBuffer = "";
        String md5ofBuffer = "";
        NetWorkStub netWork = new NetWorkBuilder();
        // page is sent after the increment, so a reset to 0 sends "1". Coordinates are sent as
        // decimal strings.
        body = Utils.parseMapToJson(netWork.getCar(cityId, priceId, carType, synthesizeId, lowestPrice, highestPrice, carBrandId, colourId, seatId, testDrive, selfDriving, longitude + "", latitude + "", page + ""));
        // The JSON body is encrypted with ebotongEncrypto and stripped of spaces, then signed with
        // a lowercased MD5Factory digest of the ciphertext plus the key's digest. getPost pairs
        // the signature with the ciphertext. An exception here is printed and the request is still
        // built from the strings reached so far.
        try {
            DesUtil destDesUtil = new DesUtil();
            encryptedBuffer = destDesUtil.ebotongEncrypto(body);
            encryptedBuffer = encryptedBuffer.replace(" ", "");

            // The key's lowercased digest is appended to the ciphertext before the second digest.
            MD5Factory md5f = new MD5Factory("YOUR_BUSINESS_KEY");
            md5f.digestStr();
            String md5key = md5f.getResult().toLowerCase();


            MD5Factory md5 = new MD5Factory(encryptedBuffer + md5key);
            md5.digestStr();
            md5ofBuffer = md5.getResult().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley runs these listeners on the main thread, so they can update the list and views
        // directly.
        mCarListBaseBeanRequest = new GsonPostRequest<CarListBaseBean>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarListBaseBean.class,
                netWork.getPost(encryptedBuffer, md5ofBuffer),
                new Response.Listener<CarListBaseBean>() {
                    @Override
                    public void onResponse(CarListBaseBean response) {
                        // The dialog shown after queuing is dismissed on every response path.
                        mLoadingDialog.dismiss();
                        try {
                            // Only a result of "1" counts as success; any other value shows the
                            // server's message and is rolled back like a failure.
                            if (response.getResult() != null
                                    && !response.getResult().equals("")
                                    && response.getResult().equals("1")) {
                                // A first page, whether from refresh, a new filter or startup,
                                // replaces the old rows.
                                if (reqPage == 1) {
                                    sCarList.clear();
                                }
                                sCarList.addAll(response.getData());
                                sCarListAdater.notifyDataSetChanged();

                                // 不足10个隐藏上划布局
                                if (response.getData().size() < 10) {
                                    // A page with fewer than 10 rows is taken as the last, so auto
                                    // fetch and the footer are turned off. A page of 7 rows hides
                                    // the footer, while a page of 10 keeps it.
                                    sPullDownView.enableAutoFetchMore(false, 1);
                                    sPullDownView.setHideFooter();
                                } else {
                                    sPullDownView.enableAutoFetchMore(true, 1);
                                    sPullDownView.setShowFooter();
                                }
                                // Both calls run on every path so the pull view always leaves its
                                // loading state.
                                sPullDownView.notifyDidMore();
                                sPullDownView.RefreshComplete();
                            } else {
                                Utils.toast(sContext, response.getMessage());
                                // Steps back only if this is still the latest request, so a newer
                                // request's page number is not undone.
                                if (page == reqPage) {
                                    page -= 1;
                                }
                                sPullDownView.notifyDidMore();
                                sPullDownView.RefreshComplete();
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply shows a generic message and is
                            // rolled back like a failed request.
                            Utils.toast(sContext, "获取失败!");
                            if (page == reqPage) {
                                page -= 1;
                            }
                            sPullDownView.notifyDidMore();
                            sPullDownView.RefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingDialog.dismiss();
                // Same rollback as a rejected reply.
                if (page == reqPage) {
                    page -= 1;
                }
                sPullDownView.notifyDidMore();
                sPullDownView.RefreshComplete();
                // MyVolleyError turns the Volley error into the text shown to the user.
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
            }
        }
        );
        // The tag lets onDestroy cancel this request.
        mCarListBaseBeanRequest.setTag(TAG_GET_CAR);
        mVolleyQueue.add(mCarListBaseBeanRequest);
        // Shown after queuing; both listeners dismiss it.
        mLoadingDialog.show();
    }

    /**
     * Fetches the price options with the same encryption and signing as getCarsList, but with no
     * page and no loading dialog. On success sPriceList refers to the returned list, which
     * setTypeList copies when the price tab opens.
     */
    private void getPriceList() {
        String body = "";
        String encryptedBuffer = "";
        String md5ofBuffer = "";
        NetWorkStub netWork = new NetWorkBuilder();
        body = Utils.parseMapToJson(netWork.getType());
        try {
            DesUtil destDesUtil = new DesUtil();
            encryptedBuffer = destDesUtil.ebotongEncrypto(body);
            encryptedBuffer = encryptedBuffer.replace(" ", "");

            MD5Factory md5f = new MD5Factory("YOUR_BUSINESS_KEY");
            md5f.digestStr();
            String md5key = md5f.getResult().toLowerCase();


            MD5Factory md5 = new MD5Factory(encryptedBuffer + md5key);
            md5.digestStr();
            md5ofBuffer = md5.getResult().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mPriceBeanRequest = new GsonPostRequest<TypeBaseBean>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", TypeBaseBean.class,
                netWork.getPost(encryptedBuffer, md5ofBuffer),
                new Response.Listener<TypeBaseBean>() {
                    @Override
                    public void onResponse(TypeBaseBean response) {
                        try {
                            if (response.getResult() != null
                                    && !response.getResult().equals("")
                                    && response.getResult()
                                    .equals("1")) {
                                sPriceList.clear();
                                // The field now points at the response's list, and the earlier
                                // list is dropped.
                                sPriceList = response.getData();
                            } else {
                                Utils.toast(sContext, response.getMessage());
                            }
                        } catch (Exception e) {
                            // Failures only show a message; sPriceList keeps its previous
                            // contents.
                            Utils.toast(sContext, "获取失败!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
            }
        }
        );
        mPriceBeanRequest.setTag(TAG_GET_PRICE);
        mVolleyQueue.add(mPriceBeanRequest);
    }

    /**
     * Binds sCarList rows to item_list_car views, reusing rows through a Holder stored as the
     * view's tag.
     */
    private class CarListAdater extends BaseAdapter {
        private LayoutInflater mInflater;

        public CarListAdater() {
            mInflater = LayoutInflater.from(sContext);
        }

        @Override
        public int getCount() {
            return sCarList.size();
        }

        @Override
        public Object getItem(int position) {
            return sCarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.item_list_car, null);
                h.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
                h.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
                h.tv_assess_num = (TextView) convertView.findViewById(R.id.tv_assess_num);
                h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                h.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
                h.tv_scan_num = (TextView) convertView.findViewById(R.id.tv_scan_num);
                h.tv_collect_num = (TextView) convertView.findViewById(R.id.tv_collect_num);
                h.tv_location_num = (TextView) convertView.findViewById(R.id.tv_location_num);
                h.img_plevel1 = (ImageView) convertView.findViewById(R.id.img_plevel1);
                h.img_plevel2 = (ImageView) convertView.findViewById(R.id.img_plevel2);
                h.img_plevel3 = (ImageView) convertView.findViewById(R.id.img_plevel3);
                h.img_plevel4 = (ImageView) convertView.findViewById(R.id.img_plevel4);
                h.img_plevel5 = (ImageView) convertView.findViewById(R.id.img_plevel5);
                // Taken from the freshly inflated layout so every bind, including one on a
                // recycled row, can reset the five stars before drawing this car's rating.
                h.starDefaults = new Drawable[]{h.img_plevel1.getDrawable(), h.img_plevel2.getDrawable(),
                        h.img_plevel3.getDrawable(), h.img_plevel4.getDrawable(), h.img_plevel5.getDrawable()};
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // Hands the car's image URL and target view to asyncLoadImageGird.
            asyncLoadImageGird(h.iv_car, sCarList.get(position).getCarImageUrl());
            h.tv_car_name.setText(sCarList.get(position).getCarName());
            h.tv_assess_num.setText(sCarList.get(position).getEvaluate());
            h.tv_price.setText(sCarList.get(position).getPrice());
            h.tv_danwei.setText(sCarList.get(position).getPriceUnit());
            h.tv_scan_num.setText(sCarList.get(position).getFinishOrderNum());
            h.tv_collect_num.setText(sCarList.get(position).getCollectNum());
            h.tv_location_num.setText(sCarList.get(position).getCityName());

            // The evaluate text counts two points per star. Each full 2 points fills a star, and a
            // remainder of exactly 1 adds a half star after them. A score of 7 gives 3 full stars
            // and a half on the fourth, and 10 gives 5 full stars. A score of 7.5 gives 3 full and
            // no half, since 7.5 % 2 is 1.5. Empty text gives no stars.
            float rating = 0.0f;
            if (!sCarList.get(position).getEvaluate().equals("")) {
                rating = Float.parseFloat(sCarList.get(position).getEvaluate());
            }
            // Resetting every star first stops a recycled row from keeping a previous car's stars.
            ImageView[] imgs = {h.img_plevel1, h.img_plevel2, h.img_plevel3, h.img_plevel4, h.img_plevel5};
            for (int i = 0; i < imgs.length; i++) {
                imgs[i].setImageDrawable(h.starDefaults[i]);
            }
            int full = (int) (rating / 2f);
            // The length bound caps scores above 10 at five full stars.
            for (int i = 0; i < full && i < imgs.length; i++) {
                imgs[i].setImageResource(R.drawable.icon_sy_ytfu_wx);
            }
            // The full < length check keeps the half-star index in range when all five stars are
            // full.
            if (rating % 2f == 1 && full < imgs.length) {
                imgs[full].setImageResource(R.drawable.icon_sy_ytfu_yb);
            }

            return convertView;
        }

        private class Holder {
            public ImageView iv_car;
            public TextView tv_car_name;
            public TextView tv_assess_num;
            public TextView tv_price;
            public TextView tv_danwei;
            public TextView tv_scan_num;
            public TextView tv_collect_num;
            public TextView tv_location_num;
            public ImageView img_plevel1;
            public ImageView img_plevel2;
            public ImageView img_plevel3;
            public ImageView img_plevel4;
            public ImageView img_plevel5;
            public Drawable[] starDefaults;
        }
    }

    /**
     * Renders sTypeList in the dropdown. Colours and icons depend on which flag is set at bind
     * time, so the tab handlers set their flag before setTypeList notifies the adapter. When
     * neither isPrice nor isSort is set, a row only gets its title.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.item_list_top, null);
                h.title = (TextView) convertView.findViewById(R.id.tv_type);
                h.iv_type_tag = (ImageView) convertView.findViewById(R.id.iv_type_tag);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            h.title.setText(sTypeList.get(position).getType());
            // Price rows hide the icon. The row whose typeId equals priceId gets the highlight
            // colour and the rest are grey.
            if (isPrice) {
                h.iv_type_tag.setVisibility(View.GONE);
                if (sTypeList.get(position).getTypeId().equals(priceId)) {
                    h.title.setTextColor(getResources().getColor(R.color.search_letter_color_normal));
                } else {
                    h.title.setTextColor(getResources().getColor(R.color.gray_b8));
                }
            } else if (isSort) {
                h.iv_type_tag.setVisibility(View.VISIBLE);
                // imgs is indexed by position, which matches the sort id because the rows are
                // built in id order.
                h.iv_type_tag.setImageResource(imgs[position]);
                if (sTypeList.get(position).getTypeId().equals(synthesizeId)) {
                    h.title.setTextColor(getResources().getColor(R.color.search_letter_color_normal));
                    h.iv_type_tag.setImageResource(imgs_selected[position]);
                } else {
                    h.title.setTextColor(getResources().getColor(R.color.gray_b8));
                    h.iv_type_tag.setImageResource(imgs[position]);
                }
            }
            return convertView;
        }

        private class Holder {
            public TextView title;
            public ImageView iv_type_tag;
        }
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags intact. OR
     * adds the bit, AND with its complement removes it, and setAttributes applies the change.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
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

    /**
     * Opens the detail screen for the tapped car with its id as the "id" extra. The list position
     * runs one ahead of sCarList, so position 1 opens index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        startActivity(new Intent().setClass(sContext, CarDetailActivity.class).putExtra("id", sCarList.get(position - 1).getCarId()));
    }

    /**
     * Accepts the filter screen's reply when the result code equals GET_CHOICE_FOR_RESULT. It
     * copies the ten filter extras over the current values and reloads from page 1. cityId and the
     * coordinates are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Utils.GET_CHOICE_FOR_RESULT) {
            priceId = data.getStringExtra("priceId");
            carType = data.getStringExtra("carType");
            synthesizeId = data.getStringExtra("synthesizeId");
            lowestPrice = data.getStringExtra("lowestPrice");
            carBrandId = data.getStringExtra("carBrandId");
            colourId = data.getStringExtra("colourId");
            seatId = data.getStringExtra("seatId");
            testDrive = data.getStringExtra("testDrive");
            selfDriving = data.getStringExtra("selfDriving");
            highestPrice = data.getStringExtra("highestPrice");
            page = 0;
            getCarsList();
        }
    }

    /**
     * Cancels both tagged requests so their listeners are not called after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            mVolleyQueue.cancelAll(TAG_GET_CAR);
            mVolleyQueue.cancelAll(TAG_GET_PRICE);
        }
        super.onDestroy();
    }

    /**
     * Resetting page makes the next request ask for page 1, whose response replaces the rows.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getCarsList();
    }

    /**
     * Continues from the last page. Because a failed request stepped page back, the next request
     * retries the page that failed.
     */
    @Override
    public void onMore() {
        getCarsList();
    }
}
