/*
 * Shows the details of one yacht, whose id comes from the "id" intent extra. onCreate binds every
 * view in init, then getDetail sends an encrypted and signed POST request. Its response listener
 * fills the banner pager, the equipment grid, the notices, the first two reviews and the collect
 * state. After the banner is built, a single-thread scheduler advances currentItem every four
 * seconds and posts to a main-thread handler, which moves the ViewPager. Taps lead to booking or
 * login, toggle the collect state, or open the review list, the no-rent calendar, the map or the
 * question list. Scrolling fades in the header bar's background.
 */
package com.jalmetor.allcollection.activity.yacht;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.IssueActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.ScheduleActivity;
import com.jalmetor.allcollection.activity.ShowLocationActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.bean.CarCollectBaseBean;
import com.jalmetor.allcollection.bean.EvaluateListBean;
import com.jalmetor.allcollection.bean.IssueItem;
import com.jalmetor.allcollection.bean.NoticeListBean;
import com.jalmetor.allcollection.bean.SBYachtIssue;
import com.jalmetor.allcollection.bean.YachtDeatailBaseBean;
import com.jalmetor.allcollection.bean.YachtDeatailBean;
import com.jalmetor.allcollection.bean.YachtDeployBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.inter.ScrollViewListener;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.CircleImageView;
import com.jalmetor.allcollection.view.HackyImageViewAware;
import com.jalmetor.allcollection.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 游艇详情
 */
public class YachtDetailActivity extends BaseActivity implements OnClickListener, ScrollViewListener {

    /**
     * Filled from the detail response: tv_money gets the hour price, tv_name the yacht name,
     * tv_detail_name the main name, tv_percent the evaluate value, tv_dan the turnover count and
     * tv_jiyu the selfhood text.
     */
    private TextView tv_money, tv_name, tv_detail_name, tv_percent, tv_dan, tv_jiyu;
    /**
     * Equipment labels for the twelve grid cells, written by setDeploy through infoTextViews.
     */
    private TextView tv_info_1, tv_info_2, tv_info_3, tv_info_4, tv_info_5, tv_info_6, tv_info_7, tv_info_8, tv_info_9, tv_info_10, tv_info_11,
            tv_info_12;
    /**
     * Notice texts; each one shows one entry of noticeList, so at most ten notices appear.
     */
    private TextView tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3, tv_xuzhi_4, tv_xuzhi_5, tv_xuzhi_6, tv_xuzhi_7, tv_xuzhi_8, tv_xuzhi_9,
            tv_xuzhi_10;
    /**
     * tv_info1 to tv_info4 show size, passenger limit, rooms and wharf; the assess, time and
     * content views show the first and second reviews; tv_yuyue starts booking; tv_place shows the
     * yacht site and is also passed to the map screen.
     */
    private TextView tv_info1, tv_info2, tv_info3, tv_info4, tv_assess_name, tv_assess_name2, tv_content, tv_content2, tv_time, tv_time2,
            tv_yuyue, tv_place;

    /**
     * Equipment icons, grouped in tagImageView at the same index as their label; iv_collect shows
     * and toggles the collect state.
     */
    private ImageView iv_info_tag1, iv_info_tag2, iv_info_tag3, iv_info_tag4, iv_info_tag5, iv_info_tag6, iv_info_tag7, iv_info_tag8, iv_info_tag9,
            iv_info_tag10, iv_info_tag11, iv_info_tag12, iv_collect;
    /**
     * Picture thumbnails of the first review, grouped in iv_imgsImageViews1.
     */
    private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6;
    /**
     * Picture thumbnails of the second review, grouped in iv_imgsImageViews2.
     */
    private ImageView iv_2img1, iv_2img2, iv_2img3, iv_2img4, iv_2img5, iv_2img6;
    /**
     * iv_per is shown only when approve is "1", iv_zongpin only when official is "1", iv_advice
     * only when isRecommend is "1".
     */
    private ImageView iv_per, iv_zongpin, iv_share, iv_advice;

    /**
     * Container that holds the ten banner dot views looked up in initViewPager.
     */
    private LinearLayout mview;

    /**
     * Horizontal picture strips of the two reviews; each is hidden when its review has no
     * pictures.
     */
    private View hsv_imgs, hsv_imgs2;
    /**
     * Header bar whose background alpha onScrollChanged derives from the scroll offset.
     */
    private View layout_headbar;
    /**
     * Equipment grid cells, grouped in infoViews; cells past the equipment count are made
     * INVISIBLE, so they keep their space in their row.
     */
    private View layout_info1, layout_info2, layout_info3, layout_info4, layout_info5, layout_info6, layout_info7, layout_info8, layout_info9,
            layout_info10, layout_info11, layout_info12;
    /**
     * Grid rows of three cells each; setDeploy shows as many rows as the equipment count needs.
     */
    private View layout_hang1, layout_hang2, layout_hang3, layout_hang4;
    /**
     * Notice rows plus layout_jiyu, which opens the review list, and layout_changjian, which opens
     * the question list.
     */
    private View layout_jiyu, layout_xuzhi_1, layout_xuzhi_2, layout_xuzhi_3, layout_xuzhi_4, layout_xuzhi_5, layout_xuzhi_6, layout_xuzhi_7,
            layout_xuzhi_8, layout_xuzhi_9, layout_xuzhi_10, layout_changjian;
    /**
     * layout_date opens the calendar, layout_matou opens the map, v_back closes the screen.
     */
    private View layout_date, layout_matou, v_back;
    /**
     * Blocks for the first and second review.
     */
    private View layout_assess_1, layout_assess_2;
    /**
     * Divider lines shown or hidden by setServiceConsult together with the review blocks.
     */
    private View v_line13, v_line14, v_line15, v_line16, v_line19, v_line20;

    /**
     * Banner adapter created in initPager; its page count follows carImageUrlList.
     */
    private HomeImageAdapter imageAdapter;

    /**
     * Scroll view that reports each scroll to onScrollChanged.
     */
    private ObservableScrollView sv_list;
    private CircleImageView civ_icon, civ_icon2, civ_user;

    /**
     * This activity, used for toasts, intents and new ImageViews.
     */
    private Context sContext;

    /**
     * Shared Volley queue; requests are tagged so that onDestroy can cancel the detail request by
     * its tag.
     */
    private RequestQueue mVolleyQueue;
    /**
     * Pending detail request, built in getDetail.
     */
    private GsonPostRequest<YachtDeatailBaseBean> mYachtDeatailBaseBeanRequest;
    /**
     * Pending collect request, built in collect.
     */
    private GsonPostRequest<CarCollectBaseBean> mCarCollectBaseBeanRequest;

    /**
     * Tag under which the detail request is queued and cancelled.
     */
    private final String TAG_GET_YACHT_DETAIL = "GET_YACHT_DETAIL";
    /**
     * Tag under which the collect request is queued.
     */
    private final String TAG_GET_COLLECT = "GET_COLLECT";

    /**
     * Yacht id sent with the detail, collect, booking and review requests.
     */
    private String yachtId = "";

    /**
     * Runs ScrollTask; it stays null until inintData creates it, so onDestroy checks for null.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Equipment labels; a deploy value is shown only when it equals one of these, and entry i uses
     * the icon infoImg[i], so both arrays must keep the same 11-entry order.
     */
    private String[] infoNames = {
            "冰箱", "空调", "音响", "卡拉OK", "药箱", "电视", "沙发", "热水器", "微波炉",
            "炉灶", "茶几"
    };
    /**
     * Icons matched by index to infoNames.
     */
    private int[] infoImg = {
            R.drawable.icon_sy_ytxq_bx, R.drawable.icon_sy_ytxq_kt, R.drawable.icon_sy_ytxq_yxg, R.drawable.icon_sy_ytxq_klok, R.drawable.icon_sy_ytxq_yx,
            R.drawable.icon_sy_ytxq_ds, R.drawable.icon_sy_ytxq_sf, R.drawable.icon_sy_ytxq_rsq, R.drawable.icon_sy_ytxq_wbl,
            R.drawable.icon_sy_ytxq_zt, R.drawable.icon_sy_ytxq_cj
    };
    /**
     * Banner pager; it stays null until the first successful detail response, which
     * onScrollChanged checks.
     */
    private ViewPager viewPager;
    /**
     * "1" means the yacht is collected and any other value means it is not; set from the response
     * and flipped after each successful collect call.
     */
    private String isCollect = "0";
    /**
     * Site coordinates kept as strings and parsed only when the wharf row is tapped.
     */
    private String siteLatitude, siteLongitude;
    // 主图
    private List<String> carImageUrlList;
    // 创建imageview数组
    private List<ImageView> imageViews;
    /**
     * Up to ten banner indicator dots; images beyond the tenth have no dot.
     */
    private List<View> dots;
    /**
     * Screen Y of the pager at the first scroll callback; 0 means none has been recorded yet.
     */
    private int pagerYTemp = 0;
    /**
     * Full opacity, the highest alpha the header background can reach.
     */
    private float alpha = 255;
    /**
     * Index-aligned cell arrays: infoViews[i], infoTextViews[i] and tagImageView[i] make up one
     * equipment cell, and hangViews holds the four rows.
     */
    private ImageView[] tagImageView;
    private View[] infoViews, hangViews;
    private TextView[] infoTextViews;
    /**
     * xuzhiViews[i] and xuzhiTextViews[i] make up one notice row.
     */
    private View[] xuzhiViews;
    private TextView[] xuzhiTextViews;
    /**
     * Equipment and basic facts from the response, read by setDeploy and the four tv_info lines.
     */
    private YachtDeployBean yachtDeploy;
    private List<String> yachtImgUrl;
    private List<NoticeListBean> noticeList;
    private List<SBYachtIssue> issueUrl;
    private List<EvaluateListBean> evaluateList;
    /**
     * Dates on which the yacht cannot be rented; they are passed to the calendar screen.
     */
    private List<String> norentDateList;
    /**
     * Review picture views, six per review.
     */
    private ImageView[] iv_imgsImageViews1, iv_imgsImageViews2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are created before init and getDetail so that they are never null before a
        // response replaces them, and init binds the views before the request is queued, so the
        // response listener always finds them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yacht_detail);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        yachtId = getIntent().getStringExtra("id");
        noticeList = new ArrayList<NoticeListBean>();
        issueUrl = new ArrayList<SBYachtIssue>();
        evaluateList = new ArrayList<EvaluateListBean>();
        carImageUrlList = new ArrayList<>();
        init();
        getDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps Volley from delivering the detail response to a destroyed
        // screen.
        mVolleyQueue.cancelAll(TAG_GET_YACHT_DETAIL);
        super.onDestroy();
        if (scheduledExecutorService != null) {
            // Stops the auto-scroll task; the executor exists only once a detail response has
            // built the banner.
            scheduledExecutorService.shutdownNow();
        }
        // Drops page-switch messages that ScrollTask has already posted.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the views and builds the parallel arrays that the fill methods index; every array
     * position must refer to the same cell or row as the matching position in its partner array.
     */
    private void init() {
        layout_headbar = getViewById(R.id.layout_headbar);
        sv_list = (ObservableScrollView) getViewById(R.id.sv_list);
        sv_list.setScrollViewListener(this);
        v_back = (View) findViewById(R.id.v_back);
        v_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_name = (TextView) findViewById(R.id.tv_name);

        iv_advice = (ImageView) findViewById(R.id.iv_advice);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        civ_user = (CircleImageView) findViewById(R.id.civ_user);
        tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
        iv_per = (ImageView) findViewById(R.id.iv_per);
        iv_zongpin = (ImageView) findViewById(R.id.iv_zongpin);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        tv_dan = (TextView) findViewById(R.id.tv_dan);
        layout_jiyu = findViewById(R.id.layout_jiyu);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);

        tv_xuzhi_1 = (TextView) findViewById(R.id.tv_xuzhi_1);
        tv_xuzhi_2 = (TextView) findViewById(R.id.tv_xuzhi_2);
        tv_xuzhi_3 = (TextView) findViewById(R.id.tv_xuzhi_3);
        tv_xuzhi_4 = (TextView) findViewById(R.id.tv_xuzhi_4);
        tv_xuzhi_5 = (TextView) findViewById(R.id.tv_xuzhi_5);
        tv_xuzhi_6 = (TextView) findViewById(R.id.tv_xuzhi_6);
        tv_xuzhi_7 = (TextView) findViewById(R.id.tv_xuzhi_7);
        tv_xuzhi_8 = (TextView) findViewById(R.id.tv_xuzhi_8);
        tv_xuzhi_9 = (TextView) findViewById(R.id.tv_xuzhi_9);
        tv_xuzhi_10 = (TextView) findViewById(R.id.tv_xuzhi_10);
        layout_xuzhi_1 = findViewById(R.id.layout_xuzhi_1);
        layout_xuzhi_2 = findViewById(R.id.layout_xuzhi_2);
        layout_xuzhi_3 = findViewById(R.id.layout_xuzhi_3);
        layout_xuzhi_4 = findViewById(R.id.layout_xuzhi_4);
        layout_xuzhi_5 = findViewById(R.id.layout_xuzhi_5);
        layout_xuzhi_6 = findViewById(R.id.layout_xuzhi_6);
        layout_xuzhi_7 = findViewById(R.id.layout_xuzhi_7);
        layout_xuzhi_8 = findViewById(R.id.layout_xuzhi_8);
        layout_xuzhi_9 = findViewById(R.id.layout_xuzhi_9);
        layout_xuzhi_10 = findViewById(R.id.layout_xuzhi_10);
        // Order matters: notice i of the response goes to row i.
        xuzhiViews = new View[]{
                layout_xuzhi_1, layout_xuzhi_2, layout_xuzhi_3, layout_xuzhi_4, layout_xuzhi_5,
                layout_xuzhi_6, layout_xuzhi_7, layout_xuzhi_8, layout_xuzhi_9, layout_xuzhi_10
        };
        xuzhiTextViews = new TextView[]{
                tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3, tv_xuzhi_4, tv_xuzhi_5,
                tv_xuzhi_6, tv_xuzhi_7, tv_xuzhi_8, tv_xuzhi_9, tv_xuzhi_10
        };
        civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
        tv_assess_name = (TextView) findViewById(R.id.tv_assess_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) findViewById(R.id.iv_img6);
        civ_icon2 = (CircleImageView) findViewById(R.id.civ_icon2);
        tv_assess_name2 = (TextView) findViewById(R.id.tv_assess_name2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        iv_2img1 = (ImageView) findViewById(R.id.iv_2img1);
        iv_2img2 = (ImageView) findViewById(R.id.iv_2img2);
        iv_2img3 = (ImageView) findViewById(R.id.iv_2img3);
        iv_2img4 = (ImageView) findViewById(R.id.iv_2img4);
        iv_2img5 = (ImageView) findViewById(R.id.iv_2img5);
        iv_2img6 = (ImageView) findViewById(R.id.iv_2img6);
        hsv_imgs = findViewById(R.id.hsv_imgs);
        hsv_imgs2 = findViewById(R.id.hsv_imgs2);

        iv_imgsImageViews1 = new ImageView[]{
                iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6
        };
        iv_imgsImageViews2 = new ImageView[]{
                iv_2img1, iv_2img2, iv_2img3, iv_2img4, iv_2img5, iv_2img6
        };

        iv_info_tag1 = (ImageView) findViewById(R.id.iv_info_tag1);
        iv_info_tag2 = (ImageView) findViewById(R.id.iv_info_tag2);
        iv_info_tag3 = (ImageView) findViewById(R.id.iv_info_tag3);
        iv_info_tag4 = (ImageView) findViewById(R.id.iv_info_tag4);
        iv_info_tag5 = (ImageView) findViewById(R.id.iv_info_tag5);
        iv_info_tag6 = (ImageView) findViewById(R.id.iv_info_tag6);
        iv_info_tag7 = (ImageView) findViewById(R.id.iv_info_tag7);
        iv_info_tag8 = (ImageView) findViewById(R.id.iv_info_tag8);
        iv_info_tag9 = (ImageView) findViewById(R.id.iv_info_tag9);
        iv_info_tag10 = (ImageView) findViewById(R.id.iv_info_tag10);
        iv_info_tag11 = (ImageView) findViewById(R.id.iv_info_tag11);
        iv_info_tag12 = (ImageView) findViewById(R.id.iv_info_tag12);
        layout_info1 = findViewById(R.id.layout_info1);
        layout_info2 = findViewById(R.id.layout_info2);
        layout_info3 = findViewById(R.id.layout_info3);
        layout_info4 = findViewById(R.id.layout_info4);
        layout_info5 = findViewById(R.id.layout_info5);
        layout_info6 = findViewById(R.id.layout_info6);
        layout_info7 = findViewById(R.id.layout_info7);
        layout_info8 = findViewById(R.id.layout_info8);
        layout_info9 = findViewById(R.id.layout_info9);
        layout_info10 = findViewById(R.id.layout_info10);
        layout_info11 = findViewById(R.id.layout_info11);
        layout_info12 = findViewById(R.id.layout_info12);
        tv_info_1 = (TextView) findViewById(R.id.tv_info_1);
        tv_info_2 = (TextView) findViewById(R.id.tv_info_2);
        tv_info_3 = (TextView) findViewById(R.id.tv_info_3);
        tv_info_4 = (TextView) findViewById(R.id.tv_info_4);
        tv_info_5 = (TextView) findViewById(R.id.tv_info_5);
        tv_info_6 = (TextView) findViewById(R.id.tv_info_6);
        tv_info_7 = (TextView) findViewById(R.id.tv_info_7);
        tv_info_8 = (TextView) findViewById(R.id.tv_info_8);
        tv_info_9 = (TextView) findViewById(R.id.tv_info_9);
        tv_info_10 = (TextView) findViewById(R.id.tv_info_10);
        tv_info_11 = (TextView) findViewById(R.id.tv_info_11);
        tv_info_12 = (TextView) findViewById(R.id.tv_info_12);
        layout_hang1 = findViewById(R.id.layout_hang1);
        layout_hang2 = findViewById(R.id.layout_hang2);
        layout_hang3 = findViewById(R.id.layout_hang3);
        layout_hang4 = findViewById(R.id.layout_hang4);
        // The trailing commas still give twelve elements, matching infoTextViews and tagImageView.
        infoViews = new View[]{
                layout_info1, layout_info2, layout_info3, layout_info4, layout_info5,
                layout_info6, layout_info7, layout_info8, layout_info9, layout_info10,
                layout_info11, layout_info12,
        };
        infoTextViews = new TextView[]{
                tv_info_1, tv_info_2, tv_info_3, tv_info_4, tv_info_5, tv_info_6,
                tv_info_7, tv_info_8, tv_info_9, tv_info_10, tv_info_11, tv_info_12,
        };
        // Row r holds cells 3r to 3r+2.
        hangViews = new View[]{
                layout_hang1, layout_hang2, layout_hang3, layout_hang4
        };
        tagImageView = new ImageView[]{
                iv_info_tag1, iv_info_tag2, iv_info_tag3, iv_info_tag4, iv_info_tag5,
                iv_info_tag6, iv_info_tag7, iv_info_tag8, iv_info_tag9, iv_info_tag10,
                iv_info_tag11, iv_info_tag12
        };
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_info3 = (TextView) findViewById(R.id.tv_info3);
        tv_info4 = (TextView) findViewById(R.id.tv_info4);
        tv_jiyu = (TextView) findViewById(R.id.tv_jiyu);
        civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
        tv_assess_name = (TextView) findViewById(R.id.tv_assess_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) findViewById(R.id.iv_img6);
        civ_icon2 = (CircleImageView) findViewById(R.id.civ_icon2);
        tv_assess_name2 = (TextView) findViewById(R.id.tv_assess_name2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        iv_2img1 = (ImageView) findViewById(R.id.iv_2img1);
        iv_2img2 = (ImageView) findViewById(R.id.iv_2img2);
        iv_2img3 = (ImageView) findViewById(R.id.iv_2img3);
        iv_2img4 = (ImageView) findViewById(R.id.iv_2img4);
        iv_2img5 = (ImageView) findViewById(R.id.iv_2img5);
        iv_2img6 = (ImageView) findViewById(R.id.iv_2img6);

        layout_assess_1 = findViewById(R.id.layout_assess_1);
        layout_assess_2 = findViewById(R.id.layout_assess2);
        v_line13 = findViewById(R.id.v_line13);
        v_line14 = findViewById(R.id.v_line14);
        v_line15 = findViewById(R.id.v_line15);
        v_line16 = findViewById(R.id.v_line16);
        v_line19 = findViewById(R.id.v_line19);
        v_line20 = findViewById(R.id.v_line20);

        layout_jiyu = findViewById(R.id.layout_jiyu);
        // layout_jiyu is looked up again here and, unlike the first lookup, registered for clicks.
        layout_jiyu.setOnClickListener(this);
        layout_date = findViewById(R.id.layout_date);
        layout_date.setOnClickListener(this);
        layout_matou = findViewById(R.id.layout_matou);
        layout_matou.setOnClickListener(this);
        tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
        tv_yuyue.setOnClickListener(this);

        tv_place = (TextView) findViewById(R.id.tv_place);
        layout_changjian = findViewById(R.id.layout_changjian);
        layout_changjian.setOnClickListener(this);
    }

    /**
     * Builds the request map from the user id and yachtId, turns it into JSON and encrypts it with
     * DesUtil. The signature is the lowercase MD5 of the body followed by the lowercase MD5 of the
     * key constant. If any step throws, body and sign stay empty and the request is still queued
     * with them.
     */
    private void getDetail() {
        NetWorkStub netWorkStub = new NetWorkBuilder();
        String orderJsonString = Utils.parseMapToJson(netWorkStub.getYachtDetail(Utils.getUid(sContext), yachtId));
        DesUtil destDesUtil = null;
        String body = "";
        String sign = "";
        try {
            destDesUtil = new DesUtil();
            body = destDesUtil.ebotongEncrypto(orderJsonString);
            // Spaces are removed before signing, so the signature covers exactly the body that is
            // sent.
            body = body.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("YOUR_API_KEY");
            md5Factory.digestStr();

            String md5Key = md5Factory.getResult();
            md5Key = md5Key.toLowerCase();

            // The second digest covers the encrypted body with the hashed key appended.
            MD5Factory md5Factory2 = new MD5Factory(body + md5Key);
            md5Factory2.digestStr();
            sign = md5Factory2.getResult();
            sign = sign.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson parses the POST response into YachtDeatailBaseBean and Volley delivers it to the
        // listeners on the main thread.
        mYachtDeatailBaseBeanRequest = new GsonPostRequest<YachtDeatailBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                YachtDeatailBaseBean.class, netWorkStub.getPost(body, sign), new Response.Listener<YachtDeatailBaseBean>() {

            @Override
            public void onResponse(YachtDeatailBaseBean response) {
                try {
                    // A result of "1" means success; any other result shows the server message
                    // instead.
                    if (response.getResult() != null && !response.getResult().equals("")
                            && response.getResult().equals("1")) {
                        // Only the first data element is used.
                        YachtDeatailBean aYachtDeatailBean = response.getData().get(0);
                        norentDateList = aYachtDeatailBean.getNorentDateList();
                        tv_place.setText(aYachtDeatailBean.getYachtSite());
                        siteLatitude = aYachtDeatailBean.getSiteLatitude();
                        siteLongitude = aYachtDeatailBean.getSiteLongitude();
                        isCollect = aYachtDeatailBean.getIsCollect();
                        if (isCollect.equals("1")) {
                            iv_collect.setBackgroundResource(R.drawable.ic_detail_collected);
                        } else {
                            iv_collect.setBackgroundResource(R.drawable.ic_detail_collect);
                        }
                        // carImageUrlList must be set before inintData, because the pager's page
                        // count, views and dots all come from it.
                        carImageUrlList = aYachtDeatailBean.getYachtImgUrl();
                        inintData();
                        tv_name.setText(aYachtDeatailBean.getYachtName());
                        tv_money.setText(aYachtDeatailBean.getHourPrice());
                        if (aYachtDeatailBean.getIsRecommend().equals("1")) {
                            iv_advice.setVisibility(View.VISIBLE);
                        } else {
                            iv_advice.setVisibility(View.INVISIBLE);
                        }
                        // The main image goes into civ_user, with the default avatar as
                        // placeholder.
                        asyncLoadImageGird(civ_user, aYachtDeatailBean.getMainImgUrl(), R.drawable.icon_tx_mrt);
                        noticeList = aYachtDeatailBean.getNoticeList();
                        issueUrl = aYachtDeatailBean.getIssueUrl();

                        // Example: with 3 notices, rows 0 to 2 are shown and rows 3 to 9 are
                        // hidden; notices past the tenth are never shown.
                        for (int i = 0; i < xuzhiViews.length; i++) {
                            if (i < noticeList.size()) {
                                xuzhiViews[i].setVisibility(View.VISIBLE);
                                xuzhiTextViews[i].setVisibility(View.VISIBLE);
                                xuzhiTextViews[i].setText(noticeList.get(i).getContent());
                            } else {
                                xuzhiViews[i].setVisibility(View.GONE);
                                xuzhiTextViews[i].setVisibility(View.GONE);
                            }
                        }
                        yachtImgUrl = aYachtDeatailBean.getYachtImgUrl();

                        tv_detail_name.setText(aYachtDeatailBean.getMainName());
                        if (aYachtDeatailBean.getOfficial().equals("1")) {
                            iv_zongpin.setVisibility(View.VISIBLE);
                        } else {
                            iv_zongpin.setVisibility(View.INVISIBLE);
                        }
                        if (aYachtDeatailBean.getApprove().equals("1")) {
                            iv_per.setVisibility(View.VISIBLE);
                        } else {
                            iv_per.setVisibility(View.INVISIBLE);
                        }
                        tv_percent.setText(aYachtDeatailBean.getEvaluate());
                        tv_dan.setText(aYachtDeatailBean.getTurnoverNum());
                        iv_advice.setVisibility(aYachtDeatailBean.getIsRecommend()
                                .equals("1") ? View.VISIBLE : View.INVISIBLE);
                        yachtDeploy = aYachtDeatailBean.getYachtDeploy();
                        // setDeploy fills the equipment grid from yachtDeploy, which must be
                        // assigned just before it.
                        setDeploy();
                        tv_info1.setText("尺寸：" + yachtDeploy.getSize());
                        tv_info2.setText("限载人数： " + yachtDeploy.getPeopleNum());
                        tv_info3.setText("房间：" + yachtDeploy.getRoom());
                        tv_info4.setText("停靠码头：" + yachtDeploy.getStopWharf());
                        tv_jiyu.setText(aYachtDeatailBean.getSelfhood());
                        evaluateList = aYachtDeatailBean.getEvaluateList();
                        // Reviews are shown last, after evaluateList has been replaced by the
                        // response list.
                        setServiceConsult();
                    } else {
                        Utils.toast(sContext, response.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while filling views ends the fill with a generic failure
                    // toast; views filled before it keep their new values.
                    Utils.toast(sContext, "获取失败!");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // MyVolleyError turns the Volley error into the text shown in the toast.
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
            }
        });
        // Tagged so that onDestroy can cancel it.
        mYachtDeatailBaseBeanRequest.setTag(TAG_GET_YACHT_DETAIL);
        mVolleyQueue.add(mYachtDeatailBaseBeanRequest);
    }

    /**
     * Shows at most two reviews. An empty or null list hides both blocks, their dividers and
     * layout_jiyu (the link to all reviews). One review shows only the first block, and two or
     * more show both blocks; any later reviews are not shown.
     */
    private void setServiceConsult() {
        if (evaluateList == null || evaluateList.equals("") || evaluateList.size() == 0) {
            layout_assess_1.setVisibility(View.GONE);
            layout_assess_2.setVisibility(View.GONE);
            v_line15.setVisibility(View.GONE);
            v_line16.setVisibility(View.GONE);
            v_line19.setVisibility(View.GONE);
            v_line20.setVisibility(View.GONE);

            layout_jiyu.setVisibility(View.GONE);
            v_line13.setVisibility(View.GONE);
            v_line14.setVisibility(View.GONE);
        } else {
            if (evaluateList.size() == 1) {
                layout_assess_1.setVisibility(View.VISIBLE);
                layout_assess_2.setVisibility(View.GONE);
                v_line15.setVisibility(View.GONE);
                v_line16.setVisibility(View.GONE);
                v_line19.setVisibility(View.VISIBLE);
                v_line20.setVisibility(View.VISIBLE);
                // A missing avatar falls back to the default picture.
                asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(), R.drawable.icon_tx_mrt);
                tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
                tv_time.setText(evaluateList.get(0).getEvaluateDate());
                tv_content.setText(evaluateList.get(0).getEvaluateContent());
                consultImg1();
            } else if (evaluateList.size() >= 2) {
                layout_assess_1.setVisibility(View.VISIBLE);
                layout_assess_2.setVisibility(View.VISIBLE);
                v_line15.setVisibility(View.VISIBLE);
                v_line16.setVisibility(View.VISIBLE);
                v_line19.setVisibility(View.VISIBLE);
                v_line20.setVisibility(View.VISIBLE);
                asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(), R.drawable.icon_tx_mrt);
                tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
                tv_time.setText(evaluateList.get(0).getEvaluateDate());
                tv_content.setText(evaluateList.get(0).getEvaluateContent());
                asyncLoadImageGird(civ_icon2, evaluateList.get(1).getEvaluateImg(), R.drawable.icon_tx_mrt);
                tv_assess_name2.setText(evaluateList.get(1).getEvaluateName());
                tv_time2.setText(evaluateList.get(1).getEvaluateDate());
                tv_content2.setText(evaluateList.get(1).getEvaluateContent());
                consultImg1();
                consultImg2();
            }
        }
    }

    /**
     * Shows up to six pictures of the first review, one per view, and hides the views without a
     * picture; pictures past the sixth are not shown. The strip is hidden when the review has no
     * pictures. For example, 2 pictures show views 0 and 1, hide 2 to 5 and show the strip.
     */
    private void consultImg1() {
        for (int j = 0; j < iv_imgsImageViews1.length; j++) {
            if (j < evaluateList.get(0).getEvaluateImgPri().size()) {
                iv_imgsImageViews1[j].setVisibility(View.VISIBLE);
                asyncLoadImageGird(iv_imgsImageViews1[j], evaluateList.get(0).getEvaluateImgPri().get(j));
            } else {
                iv_imgsImageViews1[j].setVisibility(View.GONE);
            }
            if (evaluateList.get(0).getEvaluateImgPri().size() == 0) {
                hsv_imgs.setVisibility(View.GONE);
            } else {
                hsv_imgs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as consultImg1 for the second review, using iv_imgsImageViews2 and hsv_imgs2.
     */
    private void consultImg2() {
        for (int j = 0; j < iv_imgsImageViews2.length; j++) {
            if (j < evaluateList.get(1).getEvaluateImgPri().size()) {
                iv_imgsImageViews2[j].setVisibility(View.VISIBLE);
                asyncLoadImageGird(iv_imgsImageViews2[j], evaluateList.get(1).getEvaluateImgPri().get(j));
            } else {
                iv_imgsImageViews2[j].setVisibility(View.GONE);
            }
            if (evaluateList.get(1).getEvaluateImgPri().size() == 0) {
                hsv_imgs2.setVisibility(View.GONE);
            } else {
                hsv_imgs2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collects the non-empty equipment values in a fixed order, then for each value j finds the
     * label in infoNames equal to it and writes that label and its icon into cell j. A value that
     * matches no label leaves cell j's text and icon as they were, though the cell is still shown.
     */
    private void setDeploy() {
        List<String> name = new ArrayList<>();
        name = addListName(name, yachtDeploy.getFridge());
        name = addListName(name, yachtDeploy.getAirConditioner());
        name = addListName(name, yachtDeploy.getSound());
        name = addListName(name, yachtDeploy.getKaraoke());
        name = addListName(name, yachtDeploy.getPyxides());
        name = addListName(name, yachtDeploy.getTelevision());
        name = addListName(name, yachtDeploy.getSofa());
        name = addListName(name, yachtDeploy.getWateHeater());
        name = addListName(name, yachtDeploy.getMicrowaveOven());
        name = addListName(name, yachtDeploy.getRange());
        name = addListName(name, yachtDeploy.getTeapoy());

        for (int j = 0; j < name.size(); j++) {
            for (int i = 0; i < infoNames.length; i++) {
                if (infoNames[i].equals(name.get(j))) {
                    infoTextViews[j].setText(infoNames[i]);
                    tagImageView[j].setImageResource(infoImg[i]);
                }
            }
        }

        // Example: a fridge and a sofa give 2 values, so cells 0 and 1 are shown and cells 2 to 11
        // are invisible.
        for (int i = 0; i < infoViews.length; i++) {
            if (i < name.size()) {
                infoViews[i].setVisibility(View.VISIBLE);
            } else {
                infoViews[i].setVisibility(View.INVISIBLE);
            }
        }

        // Shows one row per three values, rounded up: 5 values show rows 0 and 1. With 0 values no
        // branch runs and the rows keep their layout visibility.
        if (name.size() > 0 && name.size() <= 3) {
            hangViews[0].setVisibility(View.VISIBLE);
            hangViews[1].setVisibility(View.GONE);
            hangViews[2].setVisibility(View.GONE);
            hangViews[3].setVisibility(View.GONE);
        } else if (name.size() > 3 && name.size() <= 6) {
            hangViews[0].setVisibility(View.VISIBLE);
            hangViews[1].setVisibility(View.VISIBLE);
            hangViews[2].setVisibility(View.GONE);
            hangViews[3].setVisibility(View.GONE);
        } else if (name.size() > 6 && name.size() <= 9) {
            hangViews[0].setVisibility(View.VISIBLE);
            hangViews[1].setVisibility(View.VISIBLE);
            hangViews[2].setVisibility(View.VISIBLE);
            hangViews[3].setVisibility(View.GONE);
        } else if (name.size() > 9 && name.size() <= 12) {
            hangViews[0].setVisibility(View.VISIBLE);
            hangViews[1].setVisibility(View.VISIBLE);
            hangViews[2].setVisibility(View.VISIBLE);
            hangViews[3].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the value only when Utils.isEmpty rejects it as empty, and returns the same list so
     * calls can be chained.
     */
    private List<String> addListName(List<String> list, String string) {
        if (!Utils.isEmpty(string)) {
            list.add(string);
        }
        return list;
    }

    /**
     * Sets or clears the translucent status bar flag on the window by bit operations, then applies
     * the changed attributes.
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
     * Sends "1" to collect or "0" to uncollect, signed the same way as getDetail. The loading
     * dialog is shown after queuing and dismissed by both listeners. On success the state flips
     * from isCollect, not from type, so the caller must pass the opposite of the current state, as
     * onClick does.
     */
    private void collect(final String type) {
        NetWorkStub netWorkStub = new NetWorkBuilder();
        String orderJsonString = Utils.parseMapToJson(netWorkStub.getYachtCollect(yachtId, type, Utils.getUid(sContext)));
        DesUtil destDesUtil = null;
        String body = "";
        String sign = "";
        try {
            destDesUtil = new DesUtil();
            body = destDesUtil.ebotongEncrypto(orderJsonString);
            body = body.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("YOUR_API_KEY");
            md5Factory.digestStr();

            String md5Key = md5Factory.getResult();
            md5Key = md5Key.toLowerCase();

            MD5Factory md5Factory2 = new MD5Factory(body + md5Key);
            md5Factory2.digestStr();
            sign = md5Factory2.getResult();
            sign = sign.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCarCollectBaseBeanRequest = new GsonPostRequest<CarCollectBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                CarCollectBaseBean.class, netWorkStub.getPost(body, sign), new Response.Listener<CarCollectBaseBean>() {

            @Override
            public void onResponse(CarCollectBaseBean response) {
                mLoadingDialog.dismiss();
                try {
                    if (response.getResult() != null && !response.getResult().equals("")
                            && response.getResult().equals("1")) {
                        // The toast text follows the requested type.
                        if (type.equals("1")) {
                            Utils.toast(sContext, "收藏成功!");
                        } else {
                            Utils.toast(sContext, "取消收藏成功!");
                        }
                        if (isCollect.equals("1")) {
                            isCollect = "0";
                            iv_collect.setBackgroundResource(R.drawable.ic_detail_collect);
                        } else {
                            iv_collect.setBackgroundResource(R.drawable.ic_detail_collected);
                            isCollect = "1";
                        }
                    } else {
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
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
            }
        });
        mCarCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
        mVolleyQueue.add(mCarCollectBaseBeanRequest);
        mLoadingDialog.show();
    }

    /**
     * Starts the screen that belongs to the tapped view.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch(v.getId()) {
            case R.id.tv_yuyue://预约
                // An empty user id means no login, so booking goes to the login screen first.
                if (Utils.getUid(sContext).equals("")) {
                    startActivity(new Intent(sContext, LoginActivity.class));
                } else {
                    startActivity(new Intent().setClass(sContext, YachtOrderFormActivity.class).putExtra("id", yachtId));
                }
                break;
            // Requests the opposite of the current collect state.
            case R.id.iv_collect:
                //收藏
                collect(isCollect.equals("1") ? "0" : "1");
                break;
            case R.id.layout_jiyu:
                // Opens the review list for this yacht with the tag extra "2".
                startActivity(new Intent().setClass(sContext, CarAssessActivity.class).putExtra("id", yachtId).putExtra("tag", "2"));
                break;
            // The no-rent dates, converted by a static helper of ScheduleActivity, go as the
            // datelist extra.
            case R.id.layout_date:
                //日期
                intent = new Intent(sContext, ScheduleActivity.class);
                intent.putExtra("datelist", ScheduleActivity.fuckConvertor(norentDateList));
                startActivity(intent);
                break;
            case R.id.layout_matou:
                //码头
                try {
                    // Null or non-numeric coordinates make valueOf throw, and then the tap only
                    // prints the stack trace.
                    double lat = Double.valueOf(siteLatitude);
                    double lng = Double.valueOf(siteLongitude);
                    startActivity(new Intent().setClass(sContext, ShowLocationActivity.class)
                            .putExtra("place", tv_place.getText().toString()).putExtra("lat", lat).putExtra("lng", lng));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_changjian:
                // Wraps each question's name and url into an IssueItem for the list screen.
                ArrayList<IssueItem> list = new ArrayList<>();
                for (SBYachtIssue item : issueUrl) {
                    list.add(new IssueItem(item.name, item.url));
                }
                IssueActivity.start(this, list);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the screen width, builds the pager and loads each banner image scaled to the width
     * times 0.5649; a 1080 px screen gives 610 px. Then the auto-scroll starts, first after 1
     * second and then every 4 seconds.
     */
    private void inintData() {
        // Must be set before addPagerHader, because initViewPager sizes the pager from it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        addPagerHader();
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
            HackyImageViewAware aImageAware = new HackyImageViewAware(imageViews.get(i),
                    screenWidth, (int) (screenWidth * 0.5649));
            asyncLoadImageViewPage(aImageAware, carImageUrlList.get(i));
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);
        imageAdapter.notifyDataSetChanged();
    }

    private int screenWidth;

    /**
     * initViewPager must run first: it creates the imageViews that the adapter installed by
     * initPager serves.
     */
    private void addPagerHader() {
        initViewPager();
        initPager();
    }

    /**
     * Sets the pager height to width times 0.5649, creates one ImageView per image URL and makes
     * the first dots visible, up to ten; dots past the image count keep their layout visibility.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        mview = (LinearLayout) findViewById(R.id.home_view_ly);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5649));
        viewPager.setLayoutParams(lp2);
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < carImageUrlList.size(); i++) {
            ImageView aImageView = new ImageView(sContext);
            aImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(aImageView);
        }
        dots = new ArrayList<View>();
        dots.add(mview.findViewById(R.id.v_dot0));
        dots.add(mview.findViewById(R.id.v_dot1));
        dots.add(mview.findViewById(R.id.v_dot2));
        dots.add(mview.findViewById(R.id.v_dot3));
        dots.add(mview.findViewById(R.id.v_dot4));
        dots.add(mview.findViewById(R.id.v_dot5));
        dots.add(mview.findViewById(R.id.v_dot6));
        dots.add(mview.findViewById(R.id.v_dot7));
        dots.add(mview.findViewById(R.id.v_dot8));
        dots.add(mview.findViewById(R.id.v_dot9));

        for (int i = 0; i < carImageUrlList.size(); i++) {
            if (i < dots.size()) {
                dots.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Index of the banner page, written by ScrollTask on the scheduler thread and by the page
     * listener on the main thread, and read by the handler.
     */
    private int currentItem = 0;

    /**
     * Installs the adapter and the listener that keeps currentItem and the dots in step with
     * swipes.
     */
    private void initPager() {
        imageAdapter = new HomeImageAdapter();
        viewPager.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    //控制刷新
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // The handler belongs to the thread that constructs the activity, so this runs on the main
        // thread, where the pager may be changed.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }

    };

    /**
     * Keeps currentItem equal to the shown page, so auto-scroll continues from a manual swipe, and
     * moves the selected-dot background.
     */
    private class MyPageChangeListener implements OnPageChangeListener {

        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            // Pages past the tenth have no dot, so both dot updates check the index.
            if (oldPosition < dots.size()) {
                dots.get(oldPosition).setBackgroundResource(R.drawable.icon_sy_banner_tsd_wx);
            }
            if (position < dots.size()) {
                dots.get(position).setBackgroundResource(R.drawable.icon_sy_banner_tsd_xz);
            }
            oldPosition = position;
        }

    }

    // 自定义的adapter
    private class HomeImageAdapter extends PagerAdapter {
        /**
         * One page per banner URL; the pages are the ImageViews made in initViewPager, reused each
         * time a page is instantiated.
         */
        @Override
        public int getCount() {
            return carImageUrlList.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            // Tapping a banner image opens the full-screen viewer with all URLs and the tapped
            // position.
            imageViews.get(position).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent_photo = new Intent();
                    intent_photo.setClass(sContext, ViewPagerActivity.class);
                    intent_photo.putStringArrayListExtra("image_urls", (ArrayList<String>) carImageUrlList);
                    intent_photo.putExtra("Name", "");
                    intent_photo.putExtra("position", position);
                    startActivity(intent_photo);
                }
            });
            return imageViews.get(position);
        }

        /**
         * Removes the page view so the same view can be added again when the page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity identifies it.
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No adapter state is saved across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * 自动轮播任务
     */
    private class ScrollTask implements Runnable {

        /**
         * Runs on the scheduler thread and computes the next page index with wrap-around, for
         * example 0, 1, 2, 0 for three images; the switch itself is posted to the handler, because
         * views may only be changed on the main thread.
         */
        @Override
        public void run() {
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * Sets the header background alpha to y * 255 / d, where d is the pager height minus the
     * header height, or y when y is larger. Example: a 610 px pager and a 150 px header give d =
     * 460, so y = 230 gives alpha 127, and any y of 460 or more gives 255.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (viewPager != null) {
            int[] location = new int[2];
            int[] location2 = new int[2];
            viewPager.getLocationOnScreen(location);
            int pagerY = location[1];
            // The first callback records the baseline pager position.
            if (pagerYTemp == 0) {
                pagerYTemp = pagerY;
            }
            int pagerHeight = viewPager.getHeight();
            layout_headbar.getLocationOnScreen(location2);
            int searchHeight = layout_headbar.getHeight();
            // The color is set again on every callback before its alpha is changed.
            layout_headbar.setBackgroundColor(getResources().getColor(
                    R.color.gary_dark_head_bg));
            int diffentY = Math.abs(pagerY - pagerYTemp);
            int diffentH = pagerHeight - searchHeight;
            if (diffentH < y) {
                diffentH = y;
            }
            if (y < 0) {
                y = 0;
            }
            layout_headbar.getBackground().setAlpha((int) (y * alpha / diffentH));
        }
    }
}
