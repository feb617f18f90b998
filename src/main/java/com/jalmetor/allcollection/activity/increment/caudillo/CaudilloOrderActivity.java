/*
 * Loads one order from the server and shows its details, using the order id passed in the
 * launching Intent under "orderid". onCreate takes the shared Volley queue, and init wires the
 * back button and calls getOrder. getOrder encrypts the JSON request body, signs it with a double
 * MD5 digest, queues a GsonPostRequest and shows the inherited loading dialog. When the reply's
 * result is "1", the order bean is stored and setDatas fills the views. Any other result shows the
 * server message as a toast instead. payClick opens payment for the loaded order, and onDestroy
 * cancels the pending request.
 */
package com.jalmetor.allcollection.activity.increment.caudillo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.jalmetor.allcollection.activity.BaseOrderAcitivty2;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.bean.CaudilloOrderBaseBean;
import com.jalmetor.allcollection.bean.CaudilloOrderBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class CaudilloOrderActivity extends BaseOrderAcitivty2 {
    private View v_back;
    private Context sContext;
    private RequestQueue mVolleyQueue;
    private GsonPostRequest<CaudilloOrderBaseBean> mCaudilloPreBaseBeanRequest;
    /**
     * Null until a successful response arrives; setDatas and payClick both read it.
     */
    private CaudilloOrderBean sOrderCaudilloBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caudillo_order);

        // Must be set before init runs, because getOrder adds its request to this queue.
        mVolleyQueue = MyVolley.getRequestQueue();

        sContext = this;

        init();
    }

    @Override
    protected BaseOrderActivity.ORDERTYPE orderType() {
        return BaseOrderActivity.ORDERTYPE.CAUDILLO;
    }

    private void init() {
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The named section starts visible, and setDatas later sets it from the order's isName
        // flag.
        boolean isNamed = true;
        findViewById(R.id.layout_caudiloorder_named).setVisibility(isNamed?View.VISIBLE:View.INVISIBLE);

        // If the extra is absent, a null id goes into the request parameters.
        String orderid = getIntent().getStringExtra("orderid");
        getOrder(orderid);
    }

    private void getOrder(String orderId) {
        NetWorkStub stub = new NetWorkBuilder();
        // Builds the parameter map from the stored user id and the order id, then serialises it to
        // JSON as the plaintext body.
        String content = Utils.parseMapToJson(stub.getCaudilloOrderDetail(Utils.getUid(this), orderId));
        String data = "";
        String md5 = "";
        try {
            DesUtil destDesUtil = new DesUtil();
            data = destDesUtil.ebotongEncrypto(content);
            // Spaces are stripped before signing, so the digest is computed over exactly the data
            // string that is sent.
            data = data.replace(" ", "");
            // signature: md5(encrypted body + md5(key))
            MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
            md5Factory.digestStr();
            // Both digests are lowercased, so the signature is lowercase hex over the data plus
            // the lowercase key digest.
            String tmpMD5 = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory2 = new MD5Factory(data + tmpMD5);
            md5Factory2.digestStr();
            md5 = md5Factory2.getResult().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mCaudilloPreBaseBeanRequest = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CaudilloOrderBaseBean.class, stub.getPost(data, md5),
                new Response.Listener<CaudilloOrderBaseBean>() {
                    @Override
                    public void onResponse(CaudilloOrderBaseBean response) {
                        // Dismissed before anything else, so the dialog closes whatever the reply
                        // contains.
                        mLoadingDialog.dismiss();
                        try {
                            // Only a result of exactly "1" counts as success; a null, empty or any
                            // other result shows the server's message.
                            if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
                                sOrderCaudilloBean = response.getData();
                                setDatas();
                            } else {
                                Utils.toast(sContext, response.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "获取失败!");
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingDialog.dismiss();
                // MyVolleyError turns the network error into message text for the toast.
                MyVolleyError mE = new MyVolleyError();
                Utils.toast(sContext, mE.getError(error));
            }
        });
        // The tag lets queued requests be found and cancelled by name.
        mCaudilloPreBaseBeanRequest.setTag("mCaudilloPreBaseBeanRequest");
        mVolleyQueue.add(mCaudilloPreBaseBeanRequest);
        // The dialog is shown after queueing, and both callbacks dismiss it.
        mLoadingDialog.show();
    }

    private void setDatas() {
        if (sOrderCaudilloBean == null) {
            return;
        }

        setText(R.id.tv_caudiloorder_name_hint, sOrderCaudilloBean.commondName);
        setText(R.id.tv_caudiloorder_time, "下单时间：" + sOrderCaudilloBean.orderTime);
        setText(R.id.tv_caudiloform_city, sOrderCaudilloBean.city);
        setText(R.id.et_caudiloform_airport, sOrderCaudilloBean.planeName);
        setText(R.id.et_caudiloform_airline, sOrderCaudilloBean.planeNum);
        setText(R.id.et_caudiloform_vip, sOrderCaudilloBean.roomName);
        setText(R.id.et_caudiloform_people, sOrderCaudilloBean.planePeopleNum + "人");
        setText(R.id.et_caudiloform_peopleair, sOrderCaudilloBean.planeOtherPeopleNum + "人");
        setText(R.id.tv_caudiloform_remark, sOrderCaudilloBean.info);
        // getStatusString, inherited from the base class, maps the raw status code to display
        // text.
        setText(R.id.tv_caudiloorder_status, getStatusString(sOrderCaudilloBean.orderStatus));
        setText(R.id.tv_caudiloorder_price, "￥" + sOrderCaudilloBean.orderPrice);
        setText(R.id.et_caudiloform_type, sOrderCaudilloBean.serviceType);

        // Inherited helper that builds the status-dependent order controls from the status and
        // order number.
        makeOrderViews(sOrderCaudilloBean.orderStatus, sOrderCaudilloBean.orderNumber);

        // Only an isName of "1" shows the section; INVISIBLE hides it but keeps its layout space.
        findViewById(R.id.layout_caudiloorder_named).setVisibility("1".equals(sOrderCaudilloBean.isName)?View.VISIBLE:View.INVISIBLE);

        ImageView iv = (ImageView) findViewById(R.id.iv_caudiloorder_img);
        asyncLoadImageGird(iv, sOrderCaudilloBean.commodityImageUrl);

        // The same price is shown here a second time, without the currency sign.
        setText(R.id.tv_caudiloform_fee, sOrderCaudilloBean.orderPrice);

        setText(R.id.tv_caudiloorder_orderno, "订单号：" + sOrderCaudilloBean.orderNumber);
    }

    /**
     * Every id passed here must be a TextView, or the cast throws.
     */
    private void setText(int res, String text) {
        ((TextView) findViewById(res)).setText(text);
    }

    @Override
    protected void onDestroy() {
        // Stops a late reply from touching the finished screen; the request was created during
        // onCreate.
        mCaudilloPreBaseBeanRequest.cancel();
        super.onDestroy();
    }

    /**
     * 去支付
     */
    public void payClick(View v) {
        Intent intent = new Intent(sContext, PayOrderActivity.class);
        // The payment screen receives the order number under the "orderid" key.
        intent.putExtra("orderid", sOrderCaudilloBean.orderNumber);
        startActivity(intent);
    }

    /**
     * Sets or clears only the translucent-status bit and keeps every other window flag: OR adds
     * the bit, and AND with its complement removes it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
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

}
