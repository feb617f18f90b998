/*
 * Shows the user's yacht identification records in a pull-to-refresh list and lets them open a
 * record, add another, or call a number. onCreate reads the phone number extra and wires the
 * views. initListView then sets up the list and starts the first fetch. getCarsList sends an
 * encrypted, MD5-signed POST through Volley. Its listener replaces the shared list that
 * CarListAdater reads from and tells the pull-down view that loading has finished. A pull-down
 * gesture calls onRefresh, which repeats the same fetch, and onDestroy cancels any pending fetch
 * by its tag.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetYachtIdentiListBaseBean;
import com.jalmetor.allcollection.bean.GetYachtIdentiListBean;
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

public class YachtIdentificationHomeActivity extends BaseActivity implements PullDownView.OnPullDownListener {

    /**
     * Holds this activity so the anonymous listeners and the adapter can use it as a Context.
     */
    private Context sContext;
    private PullDownView sPullDownView;
    private ListView sListView;
    private CarListAdater sCarListAdater;
    private View v_back,v_more;

    private RequestQueue mVolleyQueue;
    private GsonPostRequest<GetYachtIdentiListBaseBean> mGetYachtIdentiListBaseBeanRequest;
    /**
     * The request and onDestroy's cancelAll share this tag, so only this screen's list fetch is
     * cancelled.
     */
    private final String TAG_GET_YACHT_IDENTI_LIST = "TAG_GET_YACHT_IDENTI_LIST";
    /**
     * onCreate replaces this with the "phoneNum" extra, which is null when the caller sets none.
     * The more button passes it to Utils.phoneAsking.
     */
    private String phoneNum = "";

    /**
     * The activity owns this list. The response listener replaces its contents, and the adapter
     * reads it by position.
     */
    private List<GetYachtIdentiListBean> sGetYachtIdentiListBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yacht_identification_home);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        // The list is created before initListView attaches the adapter, because getCount reads it
        // as soon as the list view asks for rows.
        sGetYachtIdentiListBeans = new ArrayList<>();
        phoneNum = getIntent().getStringExtra("phoneNum");
        init();
        initListView();
    }

    private void init() {
        v_back = findViewById(R.id.v_back);
        v_more = findViewById(R.id.v_more);

        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        v_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneAsking(sContext, phoneNum);
            }
        });

        sPullDownView = (PullDownView) findViewById(R.id.list_cars);
        sPullDownView.setOnPullDownListener(this);
        sListView = sPullDownView.getListView();
    }

    private void initListView() {
        sListView.setSelector(R.color.transplant);
        sListView.setDivider(getResources().getDrawable(R.color.transplant));
        sListView.setDividerHeight(0);
        sListView.setVerticalScrollBarEnabled(false);
        sPullDownView.addhead();

        sCarListAdater = new CarListAdater();
        // The fetch is queued before the adapter is attached. Volley delivers the response later
        // on the main thread, so the adapter is already set when the listener calls
        // notifyDataSetChanged.
        getCarsList();
        sListView.setAdapter(sCarListAdater);
        sPullDownView.setShowHeader();
        // Auto fetch-more is off and the footer is hidden, so the list is a single page that each
        // refresh replaces wholesale.
        sPullDownView.enableAutoFetchMore(false, 1);
        sPullDownView.setHideFooter();
    }

    /**
     * 获取我的汽车列表
     */
    private void getCarsList() {
        // NetWorkStub builds the request body as a map for the current user id, and it is
        // serialized to JSON before encryption.
        NetWorkStub stub = new NetWorkBuilder();
        String dataParger = Utils.parseMapToJson(stub.getYachtIdentiList(Utils.getUid(
                sContext)));
        String mData = "";
        String mSign = "";

        try {
            DesUtil destDesUtil = new DesUtil();
            mData = destDesUtil.ebotongEncrypto(dataParger);
            // Spaces are stripped from the cipher text before signing, so the signature covers
            // exactly the string sent as data.
            mData = mData.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
            md5Factory.digestStr();
            // The signature takes two steps: first the lowercase MD5 hex of the signing key, then
            // the lowercase MD5 hex of the stripped cipher text followed by that key digest.
            String skey = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory2 = new MD5Factory(mData + skey);
            md5Factory2.digestStr();
            mSign = md5Factory2.getResult().toLowerCase();
        } catch (Exception e) {
            // A failure here is only printed. The request is still built and queued with whatever
            // values mData and mSign hold at that point.
            e.printStackTrace();
        }
        mGetYachtIdentiListBaseBeanRequest = new GsonPostRequest<>(
                "http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com", GetYachtIdentiListBaseBean.class, stub.getPost(mData, mSign),
                new Response.Listener<GetYachtIdentiListBaseBean>() {
                    @Override
                    public void onResponse(GetYachtIdentiListBaseBean getYachtIdentiListBaseBean) {
                        // The dialog is dismissed first so it closes whatever the outcome of the
                        // response.
                        mLoadingDialog.dismiss();
                        try {
                            // Only a result of "1" counts as success. A null result short-circuits
                            // into the else branch, which shows the server's message.
                            if(getYachtIdentiListBaseBean.getResult()!=null&&
                                    !getYachtIdentiListBaseBean.getResult().equals("")&&
                                    getYachtIdentiListBaseBean.getResult().equals("1")) {
                                // Clearing before addAll makes each refresh replace the list
                                // instead of appending duplicates.
                                sGetYachtIdentiListBeans.clear();
                                sGetYachtIdentiListBeans.addAll(getYachtIdentiListBaseBean.getData());
                                sCarListAdater.notifyDataSetChanged();
                                sPullDownView.enableAutoFetchMore(false, 1);
                                sPullDownView.setHideFooter();
                                // notifyDidMore and RefreshComplete run on every path, including
                                // failures, so the pull-down view always leaves its loading state.
                                sPullDownView.notifyDidMore();
                                sPullDownView.RefreshComplete();
                            }else{
                                Utils.toast(sContext,getYachtIdentiListBaseBean.getMessage());
                                sPullDownView.notifyDidMore();
                                sPullDownView.RefreshComplete();
                            }
                        }catch (Exception e){
                            // Any exception while applying the response, such as addAll receiving
                            // a null data list, ends here with a generic failure toast.
                            Utils.toast(sContext,"获取失败!");
                            sPullDownView.notifyDidMore();
                            sPullDownView.RefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingDialog.dismiss();
                sPullDownView.notifyDidMore();
                sPullDownView.RefreshComplete();
                MyVolleyError myVolleyError = new MyVolleyError();
                // MyVolleyError turns the Volley error into the message text shown to the user.
                Utils.toast(sContext, myVolleyError.getError(volleyError));
            }
        });
        mGetYachtIdentiListBaseBeanRequest.setTag(TAG_GET_YACHT_IDENTI_LIST);
        mVolleyQueue.add(mGetYachtIdentiListBaseBeanRequest);
        // The dialog is shown after queuing, and whichever listener runs dismisses it.
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelled Volley requests deliver no callback, so neither listener touches views or the
        // dialog after destruction.
        mVolleyQueue.cancelAll(TAG_GET_YACHT_IDENTI_LIST);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull-down reruns the full fetch, which clears and refills the shared list on success.
        getCarsList();
    }

    @Override
    public void onMore() {

    }

    /**
     * The adapter keeps no copy of the data. Calling notifyDataSetChanged after
     * sGetYachtIdentiListBeans changes is what redraws the rows.
     */
    private class CarListAdater extends BaseAdapter {

        private LayoutInflater mInflater;

        public CarListAdater() {
            mInflater = LayoutInflater.from(sContext);
        }

        @Override
        public int getCount() {
            return sGetYachtIdentiListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return sGetYachtIdentiListBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // A new row is inflated only when there is no recycled view. Its child views are
            // cached in a Holder stored as the tag, so rebinding skips findViewById.
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.item_yacht_identifi_list, null);

                h.iv_car_img = (ImageView) convertView.findViewById(R.id.iv_car_img);
                h.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
                h.tv_car_num = (TextView) convertView.findViewById(R.id.tv_car_num);
                h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                h.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                h.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
                h.btn_add_car = (Button) convertView.findViewById(R.id.btn_add_car);

                h.layout_item = convertView.findViewById(R.id.layout_item);
                convertView.setTag(h);

            } else {
                h = (Holder) convertView.getTag();
            }

            asyncLoadImageGird(h.iv_car_img, sGetYachtIdentiListBeans.get(position).getBoatImg());
            h.tv_car_name.setText(sGetYachtIdentiListBeans.get(position).getBoatName());
            // The number field is hidden on every row.
            h.tv_car_num.setVisibility(View.GONE);
            h.tv_price.setText("￥"+sGetYachtIdentiListBeans.get(position).getPrice());
            // The default label equals the one for state "1", so any state other than "2" or "3"
            // shows the same text as "1".
            String state = "审核中";
            if(sGetYachtIdentiListBeans.get(position).getState().equals("1")){
                state = "审核中";
            }else if(sGetYachtIdentiListBeans.get(position).getState().equals("2")){
                state = "审核通过";
            }else if(sGetYachtIdentiListBeans.get(position).getState().equals("3")){
                state = "审核失败";
            }
            h.tv_state.setText(state);
            h.tv_location.setText(sGetYachtIdentiListBeans.get(position).getAddress());

            // The add button shows only on the last row. With 3 records, position 2 shows it and
            // positions 0 and 1 hide it. Both branches set visibility because a recycled view
            // keeps the previous row's state.
            if(sGetYachtIdentiListBeans.size()-1 == position){
                h.btn_add_car.setVisibility(View.VISIBLE);
            }else{
                h.btn_add_car.setVisibility(View.GONE);
            }

            // Position is copied into a final local so the click listener, rebuilt on each bind,
            // opens the record currently shown in this row.
            final int pos = position;
            h.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClass(sContext, YachtIdentificationInfoActivity.class).putExtra("id", sGetYachtIdentiListBeans.get(pos).getBoatId()).
                            putExtra("img", sGetYachtIdentiListBeans.get(pos).getBoatImg()));
                }
            });

            h.btn_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(sContext, YachtIdentificationActivity.class);
                    // Opens the identification form with type "3" and no record id, unlike the row
                    // click, which passes both the boat id and image.
                    intent.putExtra("type","3");
                    startActivity(intent);
                }
            });

            return convertView;
        }

        private class Holder {
            public ImageView iv_car_img;
            public TextView tv_car_name;
            public TextView tv_car_num;
            public TextView tv_price;
            public TextView tv_state;
            public TextView tv_location;
            public Button btn_add_car;
            private View layout_item;
        }
    }
}
