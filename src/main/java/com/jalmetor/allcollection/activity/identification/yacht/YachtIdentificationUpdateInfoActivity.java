/*
 * Shows one yacht's stored identification details and lets the user open the editing screen for
 * them. onCreate finds the views, then sends one encrypted, signed POST request through the shared
 * Volley queue while a loading dialog is shown. A successful response fills the text views from
 * the first returned record. It also lays out up to twelve amenity icons, using the record's
 * deploy list and its comma-separated list of selected ids. The modify button passes the loaded
 * record's values, plus the yacht id, to YachtIdentificationActivity.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetYachtIdentificationBaseBean;
import com.jalmetor.allcollection.bean.GetYachtIdentificationBean;
import com.jalmetor.allcollection.bean.YachtrDeployBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YachtIdentificationUpdateInfoActivity extends BaseActivity implements View.OnClickListener {
    private View v_back;
    private Context sContext;
    private RequestQueue mVolleyQueue;
    private GsonPostRequest<GetYachtIdentificationBaseBean> mGetYachtIdentificationBaseBeanRequest;
    private final String TAG_GET_YACHTIDEN = "GET_YACHTIDEN";
    /**
     * Holds the record list from the last successful response; only element 0 is ever displayed.
     */
    private List<GetYachtIdentificationBean> sGetYachtIdentificationBean;
    private List<YachtrDeployBean> yachtDeploy;
    /**
     * Starts as an empty bean so the modify button still has an object to read if it is tapped
     * before the response arrives.
     */
    private GetYachtIdentificationBean sYachtIdentifi;
    /**
     * Comma-separated ids of the amenities marked as selected; split into deployId when a response
     * is handled.
     */
    private String yachtDeployId = "";
    private String yachtId = "";
    private String deployId[];
    private TextView tv_yacht_name, tv_yacht_limit, tv_limit_num, tv_yacht_size, tv_yacht_location;
    private String yachtTypeName="", sizeName="", peopleNumName="", roomName="", place="";
    private View layout_neishi_line_1, layout_neishi_line_2, layout_neishi_line_3, layout_neishi_line_4;
    private ImageView iv_ns_1,iv_ns_2,iv_ns_3,iv_ns_4,iv_ns_5,iv_ns_6,iv_ns_7,iv_ns_8,iv_ns_9,iv_ns_10,iv_ns_11,iv_ns_12;
    /**
     * Twelve image slots laid out as four rows of three, filled in deploy-list order rather than
     * by amenity type.
     */
    private ImageView iv_ns[];
    /**
     * Names matched exactly against each deploy item's name; the index found picks the icon from
     * neishiNormal or neishiClick, so all three arrays must keep the same order and length.
     */
    private String neishiStr[] = new String[]{"卡拉ok","空调","音响","电视","沙发","热水器","炉灶","微波炉","药箱","茶几","冰箱"};
    private int neishiNormal[] = new int[]{R.drawable.icon_sy_zlzq_ytrz_tx_ns_klok_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_kt_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_yx_wx,
            R.drawable.icon_sy_zlzq_ytrz_tx_ns_ds_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_sf_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_rsq_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_lz_wx,
            R.drawable.icon_sy_zlzq_ytrz_tx_ns_wbl_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_yaox_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_cj_wx, R.drawable.icon_sy_zlzq_ytrz_tx_ns_bx_wx};
    private int neishiClick[] = new int[]{R.drawable.icon_sy_zlzq_ytrz_tx_ns_klok_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_kt_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_yx_xz,
            R.drawable.icon_sy_zlzq_ytrz_tx_ns_ds_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_sf_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_rsq_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_lz_xz,
            R.drawable.icon_sy_zlzq_ytrz_tx_ns_wbl_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_yaox_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_cj_xz, R.drawable.icon_sy_zlzq_ytrz_tx_ns_bx_xz};
    private Button btn_modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yacht_identifi_info);
        sContext = this;
        // init must run before getIdentification, because the response callbacks write straight
        // into the views it looks up.
        mVolleyQueue = MyVolley.getRequestQueue();
        sGetYachtIdentificationBean = new ArrayList<>();
        sYachtIdentifi = new GetYachtIdentificationBean();
        yachtDeploy = new ArrayList<>();
        // The yacht id from the launching screen goes into the request and is forwarded again by
        // the modify button.
        yachtId = getIntent().getStringExtra("id");
        init();
        getIdentification();
    }

    private void init() {
        v_back = (View) findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tv_yacht_name = (TextView) findViewById(R.id.tv_yacht_name);
        tv_yacht_limit = (TextView) findViewById(R.id.tv_yacht_limit);
        tv_limit_num = (TextView) findViewById(R.id.tv_limit_num);
        tv_yacht_size = (TextView) findViewById(R.id.tv_yacht_size);
        tv_yacht_location = (TextView) findViewById(R.id.tv_yacht_location);
        layout_neishi_line_1 = findViewById(R.id.layout_neishi_line_1);
        layout_neishi_line_2 = findViewById(R.id.layout_neishi_line_2);
        layout_neishi_line_3 = findViewById(R.id.layout_neishi_line_3);
        layout_neishi_line_4 = findViewById(R.id.layout_neishi_line_4);

        iv_ns_1 = (ImageView) findViewById(R.id.iv_ns_1);
        iv_ns_2 = (ImageView) findViewById(R.id.iv_ns_2);
        iv_ns_3 = (ImageView) findViewById(R.id.iv_ns_3);
        iv_ns_4 = (ImageView) findViewById(R.id.iv_ns_4);
        iv_ns_5 = (ImageView) findViewById(R.id.iv_ns_5);
        iv_ns_6 = (ImageView) findViewById(R.id.iv_ns_6);
        iv_ns_7 = (ImageView) findViewById(R.id.iv_ns_7);
        iv_ns_8 = (ImageView) findViewById(R.id.iv_ns_8);
        iv_ns_9 = (ImageView) findViewById(R.id.iv_ns_9);
        iv_ns_10 = (ImageView) findViewById(R.id.iv_ns_10);
        iv_ns_11 = (ImageView) findViewById(R.id.iv_ns_11);
        iv_ns_12 = (ImageView) findViewById(R.id.iv_ns_12);
        iv_ns = new ImageView[] {iv_ns_1, iv_ns_2,iv_ns_3,iv_ns_4,iv_ns_5,iv_ns_6,iv_ns_7,iv_ns_8,iv_ns_9,iv_ns_10,iv_ns_11,iv_ns_12};
        btn_modify = (Button) findViewById(R.id.btn_modify);
        btn_modify.setOnClickListener(this);
    }

    /**
     * 请求游艇认证信息
     */
    private void getIdentification() {

        NetWorkStub mNetWorkStub = new NetWorkBuilder();
        // The parameter map is turned into JSON, DES-encrypted with spaces stripped, then signed.
        Map<String, String> params = mNetWorkStub.getYachtIdentiInfo(Utils.getUid(sContext), yachtId);
        String regParams = Utils.parseMapToJson(params);
        String desRegParams = "";
        String signature = "";
        try {
            DesUtil mDesUtil = new DesUtil();
            desRegParams = mDesUtil.ebotongEncrypto(regParams);
            desRegParams = desRegParams.replace(" ", "");
            // The signature is a double MD5: first the lowercase hex digest of the sign key, then
            // the lowercase hex digest of the encrypted text with that digest appended. If any
            // step throws, the request is still sent with whatever values were set before the
            // failure.
            MD5Factory mD5Factory = new MD5Factory("YOUR_SIGN_KEY");
            mD5Factory.digestStr();
            String md5Key = mD5Factory.getResult().toLowerCase();
            MD5Factory mD5Factory2 = new MD5Factory(desRegParams + md5Key);
            mD5Factory2.digestStr();
            signature = mD5Factory2.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetYachtIdentificationBaseBeanRequest = new GsonPostRequest<GetYachtIdentificationBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetYachtIdentificationBaseBean.class, mNetWorkStub.getPost(desRegParams,
                signature), new Response.Listener<GetYachtIdentificationBaseBean>() {
            @Override
            public void onResponse(GetYachtIdentificationBaseBean mGetYachtIdentificationBaseBean) {
                // Volley delivers this on the main thread after mLoadingDialog.show() below, so
                // the dismiss always follows the show.
                mLoadingDialog.dismiss();
                try {
                    // Only a result of exactly "1" counts as success; anything else shows the
                    // server's message and leaves the screen unchanged.
                    if (mGetYachtIdentificationBaseBean.getResult() == null
                            || mGetYachtIdentificationBaseBean.getResult().equals("")
                            || !mGetYachtIdentificationBaseBean.getResult().equals("1")) {
                        Utils.toast(sContext, mGetYachtIdentificationBaseBean.getMessage());
                        return;
                    }
                    sGetYachtIdentificationBean = mGetYachtIdentificationBaseBean.getData();
                    // An empty data list is ignored silently, so the views keep their layout
                    // defaults.
                    if (sGetYachtIdentificationBean.size() > 0) {
                        sYachtIdentifi = sGetYachtIdentificationBean.get(0);
                        tv_yacht_name.setText(sYachtIdentifi.getYachtTypeName());
                        tv_yacht_limit.setText(sYachtIdentifi.getSizeName());
                        tv_limit_num.setText(sYachtIdentifi.getPeopleNumName());
                        tv_yacht_size.setText(sYachtIdentifi.getRoomName());
                        tv_yacht_location.setText(sYachtIdentifi.getPlace());
                        yachtDeploy = sYachtIdentifi.getYachtDeploy();
                        yachtDeployId = sYachtIdentifi.getYachtDeployId();
                        // For example, "3,7" becomes ["3","7"], and addNeishi compares each entry
                        // as a string with the deploy items' ids.
                        deployId = yachtDeployId.split(",");
                        // setNeishi sets which rows and slots are visible, and addNeishi then
                        // assigns the icons; both read yachtDeploy and deployId, which must be set
                        // first.
                        setNeishi();
                        addNeishi();
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null field, is turned
                    // into a generic failure toast.
                    Utils.toast(sContext, "获取失败!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingDialog.dismiss();
                // MyVolleyError converts the Volley failure into the message text shown to the
                // user.
                MyVolleyError mVolleyError = new MyVolleyError();
                Utils.toast(sContext, mVolleyError.getError(volleyError));
            }
        });
        // The tag labels this request in the shared queue; onDestroy cancels it through the field
        // instead.
        mGetYachtIdentificationBaseBeanRequest.setTag(TAG_GET_YACHTIDEN);
        mVolleyQueue.add(mGetYachtIdentificationBaseBeanRequest);
        // The dialog is shown after the request is queued, and either listener dismisses it.
        mLoadingDialog.show();
    }

    /**
     * For each deploy item i, it finds the neishiStr entry with the same name and gives slot i
     * that amenity's normal icon. If the item's id is also in deployId, it swaps in the selected
     * icon. For example, item 0 named like neishiStr[1] with id "7", and yachtDeployId "3,7", ends
     * with neishiClick[1]. An item whose name matches no entry keeps the slot's layout image.
     */
    private void addNeishi() {
        for (int i=0;i<yachtDeploy.size();i++){
            for (int j=0;j<neishiStr.length;j++){
                if (neishiStr[j].equals(yachtDeploy.get(i).getName())){
                    iv_ns[i].setImageResource(neishiNormal[j]);
                    for (int k=0;k<deployId.length;k++){
                        if (deployId[k].equals(yachtDeploy.get(i).getId())){
                            iv_ns[i].setImageResource(neishiClick[j]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows one row per started group of three items, so ceil(size / 3) rows. For example, 5 items
     * show rows 1 and 2, and 0 items hide all four rows.
     */
    private void setNeishi() {
        if (yachtDeploy.size() > 0 && yachtDeploy.size() <= 3) {
            layout_neishi_line_1.setVisibility(View.VISIBLE);
            layout_neishi_line_2.setVisibility(View.GONE);
            layout_neishi_line_3.setVisibility(View.GONE);
            layout_neishi_line_4.setVisibility(View.GONE);
        } else if (yachtDeploy.size() > 3 && yachtDeploy.size() <= 6) {
            layout_neishi_line_1.setVisibility(View.VISIBLE);
            layout_neishi_line_2.setVisibility(View.VISIBLE);
            layout_neishi_line_3.setVisibility(View.GONE);
            layout_neishi_line_4.setVisibility(View.GONE);
        } else if (yachtDeploy.size() > 6 && yachtDeploy.size() <= 9) {
            layout_neishi_line_1.setVisibility(View.VISIBLE);
            layout_neishi_line_2.setVisibility(View.VISIBLE);
            layout_neishi_line_3.setVisibility(View.VISIBLE);
            layout_neishi_line_4.setVisibility(View.GONE);
        } else if (yachtDeploy.size() > 9 && yachtDeploy.size() <= 12) {
            layout_neishi_line_1.setVisibility(View.VISIBLE);
            layout_neishi_line_2.setVisibility(View.VISIBLE);
            layout_neishi_line_3.setVisibility(View.VISIBLE);
            layout_neishi_line_4.setVisibility(View.VISIBLE);
        } else if (yachtDeploy.size() <= 0) {
            layout_neishi_line_1.setVisibility(View.GONE);
            layout_neishi_line_2.setVisibility(View.GONE);
            layout_neishi_line_3.setVisibility(View.GONE);
            layout_neishi_line_4.setVisibility(View.GONE);
        }
        // Slots past the item count are made INVISIBLE rather than GONE, so they still take up
        // space and the visible icons keep their grid columns.
        for (int i=0;i<iv_ns.length;i++){
            if (i<yachtDeploy.size()){
                iv_ns[i].setVisibility(View.VISIBLE);
            }else {
                iv_ns[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 状体栏可见透明
     *
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // OR-ing the flag turns on the translucent status bar, and AND-ing with its complement
        // clears it. The new flags take effect only when the attributes are written back to the
        // window.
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
    public void onClick(View v) {
        // Type "2" and the loaded record's people count, room, size name, type name and selected
        // deploy ids are handed to YachtIdentificationActivity so it can open pre-filled.
        switch (v.getId()) {
            case R.id.btn_modify:
                Intent intent=new Intent();
                intent.setClass(sContext,YachtIdentificationActivity.class);
                intent.putExtra("id",yachtId);
                intent.putExtra("type","2");
                intent.putExtra("peopleNum",sYachtIdentifi.getPeopleNum());
                intent.putExtra("room",sYachtIdentifi.getRoom());
                intent.putExtra("sizeName",sYachtIdentifi.getSizeName());
                intent.putExtra("name",sYachtIdentifi.getYachtTypeName());
                intent.putExtra("yachtDeploy",sYachtIdentifi.getYachtDeployId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from delivering a late response or error to listeners that would
        // touch views and the dialog after the activity is gone.
        if (mGetYachtIdentificationBaseBeanRequest != null) {
            mGetYachtIdentificationBaseBeanRequest.cancel();
        }
        super.onDestroy();
    }
}
