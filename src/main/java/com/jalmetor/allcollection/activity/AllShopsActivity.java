/*
 * Lists brands in three tabs, each tab sending its own brandType to a paged JSON endpoint, and
 * opens a brand's discount page in WebViewActivity when a row is tapped. getMessage is the single
 * loader. Tab clicks and pull-to-refresh reset page to 0 before calling it, and load-more calls it
 * as is. It raises page before each request, so pages are 1-based. Replies fill mAllShopList,
 * which ItemListAdapter reads directly. A reply with fewer than 10 items turns off auto fetch and
 * hides the footer. A failed request rolls page back through undoPage, so the next load-more asks
 * for the same page again.
 */
package com.jalmetor.allcollection.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.AllShopBean;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllShopsActivity extends BaseActivity implements PullDownView.OnPullDownListener {
    private PullDownView sPullDownView;
    private ListView sListView;
    private ItemListAdapter sMessageListAdater;
    private RequestQueue mVolleyQueue;
    /**
     * Backing list shared with ItemListAdapter. A page-1 reply replaces its contents and later
     * pages append to it, always inside the Volley response callback.
     */
    private List<AllShopBean> mAllShopList;
    /**
     * Number of the most recently requested page. It is 0 when nothing has been requested since
     * the last tab switch or refresh, and getMessage raises it before each request.
     */
    private int page = 0;
    /**
     * brandType query value, "1" to "3" from the three tabs. It is also compared in the callbacks
     * to discard replies for a tab the user has left.
     */
    private String type;
    /**
     * Parallel arrays indexed 0 to 2 in tab order (pay, use, consult), filled in onCreate and
     * restyled by selectTab.
     */
    private TextView[] textViews = new TextView[3];
    private View[] views = new View[3];

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allshops);
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mVolleyQueue = MyVolley.getRequestQueue();

        mAllShopList = new ArrayList<AllShopBean>();
        sPullDownView = (PullDownView) findViewById(R.id.list_order);
        sListView = sPullDownView.getListView();
        sListView.setSelector(R.color.transplant);
        sListView.setDivider(getResources().getDrawable(R.color.transplant));
        sListView.setDividerHeight(0);
        sListView.setVerticalScrollBarEnabled(false);
        sPullDownView.addhead();

        //设置ListView适配器
        sMessageListAdater = new ItemListAdapter();
        sListView.setAdapter(sMessageListAdater);
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-down header row first
                AllShopBean item = mAllShopList.get(position - 1);
                Intent intent = new Intent(AllShopsActivity.this, WebViewActivity.class);
                intent.putExtra("title", item.BrandName);
                // The discount page is keyed by the tapped brand's BrandID, and BrandName becomes
                // the web page title.
                String url = "http://api.shop.example/Brand/BrandDiscountDetail?BrandDiscount="+item.BrandID;
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        sPullDownView.setShowFooter();
        sPullDownView.setOnPullDownListener(this);
        // Auto fetch starts enabled. Each successful reply then turns it on or off depending on
        // whether a full page of 10 came back.
        sPullDownView.enableAutoFetchMore(true, 1);

        findViewById(R.id.pay_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the type and resetting page to 0 makes getMessage request page 1, whose
                // successful reply clears the previous tab's rows.
                type = "1";
                page = 0;
                getMessage();
                selectTab(0);
            }
        });
        findViewById(R.id.use_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                page = 0;
                getMessage();
                selectTab(1);
            }
        });
        findViewById(R.id.consult_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                page = 0;
                getMessage();
                selectTab(2);
            }
        });

        textViews[0] = (TextView) findViewById(R.id.pay_tv);
        textViews[1] = (TextView) findViewById(R.id.use_tv);
        textViews[2] = (TextView) findViewById(R.id.consult_tv);
        views[0] = findViewById(R.id.pay_line);
        views[1] = findViewById(R.id.use_line);
        views[2] = findViewById(R.id.consult_line);

        type = "1";
        getMessage();
    }

    /**
     * Colors the chosen header and shows its underline, and grays and hides the other two. An
     * index outside 0 to 2 leaves every tab grayed.
     */
    private void selectTab(int index){
        for (int i = 0; i < 3; i++) {
            if (index == i){
                textViews[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
                views[i].setVisibility(View.VISIBLE);
            }else{
                textViews[i].setTextColor(getResources().getColor(R.color.gray_b6));
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * reqPage and reqType snapshot the request so its callbacks can tell whether it is still the
     * latest one. Example: after a tab click page is 0, becomes 1 here, and the URL asks for
     * pageindex=1.
     */
    private void getMessage(){
        page++;
        final int reqPage = page;
        final String reqType = type;
        String url = "http://api.shop.example/api/BrandApp?pageindex="+page+"&brandType="+type;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply for a tab that is no longer selected is dropped without touching the
                // list, page or the pull-down state.
                if (!reqType.equals(type)) {
                    return;
                }
                try {
                    JSONObject jsono = new JSONObject(s);
                    if("1".equals(jsono.optString("result"))){
                        // Page 1 replaces the list, so both refresh and tab switches start from
                        // empty, while later pages append.
                        if (reqPage == 1) {
                            mAllShopList.clear();
                        }
                        String data = jsono.getString("data");
                        List<AllShopBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<AllShopBean>>() {}.getType());
                        mAllShopList.addAll(list);
                        sMessageListAdater.notifyDataSetChanged();
                        // The server page size is taken to be 10. A reply of 7 items marks the
                        // last page and switches auto fetch and the footer off, while exactly 10
                        // keeps them on.
                        if (list.size() < 10) {
                            sPullDownView.enableAutoFetchMore(false, 1);
                            sPullDownView.setHideFooter();
                        } else {
                            sPullDownView.enableAutoFetchMore(true, 1);
                            sPullDownView.setShowFooter();
                        }
                        // Both completion calls run on every outcome, errors included, so
                        // whichever of refresh or load-more issued the request gets finished.
                        sPullDownView.notifyDidMore();
                        sPullDownView.RefreshComplete();
                    } else {
                        // A result other than "1" counts as failure: the page counter is rolled
                        // back and the list is kept as it was.
                        undoPage(reqPage, reqType);
                        sPullDownView.notifyDidMore();
                        sPullDownView.RefreshComplete();
                        Utils.toast(AllShopsActivity.this, "请求失败");
                    }

                    sMessageListAdater.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Malformed JSON or a missing data field is handled the same way as a server
                    // failure.
                    undoPage(reqPage, reqType);
                    sPullDownView.notifyDidMore();
                    sPullDownView.RefreshComplete();
                    e.printStackTrace();
                    Utils.toast(AllShopsActivity.this, "请求失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                undoPage(reqPage, reqType);
                sPullDownView.notifyDidMore();
                sPullDownView.RefreshComplete();
                MyVolleyError myVolleyError = new MyVolleyError();
                // MyVolleyError turns the Volley error into the text shown in the toast.
                Utils.toast(AllShopsActivity.this, myVolleyError.getError(volleyError));
            }
        });
        mVolleyQueue.add(sr);
    }

    /**
     * Rolls page back by one only when this request is still the latest for the same type.
     * Example: a page-3 request fails while page is 3, so page becomes 2 and the next onMore asks
     * for 3 again. If a refresh has since reset page to 1, the stale failure changes nothing.
     */
    private void undoPage(int reqPage, String reqType) {
        if (page == reqPage && reqType.equals(type)) {
            page--;
        }
    }

    /**
     * 刷新回调
     */
    public void onRefresh() {
        // Resetting to 0 makes getMessage request page 1, whose successful reply replaces the
        // list.
        page = 0;
        getMessage();
    }

    /**
     * 加载更多
     */
    public void onMore() {
        // Load-more requests the next page without resetting the counter.
        getMessage();
    }

    /**
     * Reads mAllShopList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as getMessage does.
     */
    private class ItemListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ItemListAdapter() {
            mInflater = LayoutInflater.from(AllShopsActivity.this);
        }

        public int getCount() {
            return mAllShopList.size();
        }

        public Object getItem(int position) {
            return mAllShopList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h = null;
            // A row is inflated only when no recycled view is offered, and its child views are
            // cached in a Holder stored as the tag.
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.item_list_allshop, null);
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
                // The star images inflated with the layout are kept as defaults, so a recycled row
                // can be reset before its own rating is drawn.
                h.defaultStars = new Drawable[]{h.img_plevel1.getDrawable(), h.img_plevel2.getDrawable(),
                        h.img_plevel3.getDrawable(), h.img_plevel4.getDrawable(), h.img_plevel5.getDrawable()};
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            AllShopBean item = mAllShopList.get(position);

            asyncLoadImageGird(h.iv_car, item.BrandLogo);

            h.tv_car_name.setText(item.BrandName);
            h.tv_price.setText(item.Discountrate);
            h.tv_scan_num.setText(item.BrandTel);
            h.tv_location_num.setText(item.BrandAdd);

            // ApplauseRate is parsed as a float and drawn on five stars at two points per star.
            // For 7, (int)(7/2)=3 fills indices 0 to 2, j becomes 3, and since 7 % 2 is 1, index 3
            // gets the half star. For 10, all five stars are full and there is no half.
            float rating = Float.valueOf(item.ApplauseRate);
            ImageView[] imgs = {h.img_plevel1,h.img_plevel2,h.img_plevel3,h.img_plevel4,h.img_plevel5};
            // Every star is reset to its default first; otherwise a recycled row would keep the
            // stars of the brand it last showed.
            for (int k = 0; k < imgs.length; k++) {
                imgs[k].setImageDrawable(h.defaultStars[k]);
            }
            // j ends as the index just after the last full star, where a half star goes, and stays
            // 0 when there are no full stars.
            int j = 0;
            for (int i = 0; i < (int) (rating / 2); i++) {
                imgs[i].setImageResource(R.drawable.icon_sy_ytfu_wx);
                j = i + 1;
            }
            if (rating % 2 == 1) {
                imgs[j].setImageResource(R.drawable.icon_sy_ytfu_yb);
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
            public Drawable[] defaultStars;
        }

    }
}
