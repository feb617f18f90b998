/*
 * Shows one car identification record loaded from the server and hands its values to the editing
 * screen. onCreate binds the views, creates empty lists and an empty bean, then calls
 * getIdentification. That method encrypts a JSON request built from the user id and car id, signs
 * it with MD5 and posts it through the Volley queue. On a result of "1" the listener fills the
 * views, turning codes into labels and looking up colour, seat and mileage names in lists from the
 * same response. The bean is shared with onClick, which sends its fields to
 * CarIdentificationActivity, and onDestroy cancels the request.
 */
package com.jalmetor.allcollection.activity.identification.car;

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
import com.jalmetor.allcollection.bean.CarIdentifiInfoBaseBean;
import com.jalmetor.allcollection.bean.CarIdentifiInfoBean;
import com.jalmetor.allcollection.bean.ColourListBean;
import com.jalmetor.allcollection.bean.DistanceListBean;
import com.jalmetor.allcollection.bean.SeatListBean;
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

public class CarIdentificationUpdateInfoActivity extends BaseActivity implements View.OnClickListener {

    private RequestQueue mVolleyQueue;
    private GsonPostRequest<CarIdentifiInfoBaseBean> mCarIdentifiInfoBaseBeanRequest;
    /**
     * Tag set on the request before it joins the shared queue, so the request can be identified
     * there.
     */
    private final String TAG_GET_INFO = "GET_INFO";

    private Context sContext;

    private View v_back;
    private Button btn_modify;

    private TextView tv_car_top;
    private TextView et_car_num;
    private TextView tv_car_name;
    private TextView tv_car_type;
    private TextView tv_car_skylight;
    private TextView tv_car_dw;
    private TextView tv_car_drive;
    private TextView tv_car_seat;
    private TextView tv_car_color;
    private TextView tv_car_pailiang;
    private TextView tv_car_location;
    private ImageView iv_test_drive;
    private ImageView iv_self_drive;
    private TextView tv_car_price;

    private List<ColourListBean> colourList;
    private List<SeatListBean> seatList;
    private List<DistanceListBean> distanceList;
    private CarIdentifiInfoBean sCarIdentifiInfoBean;

    /**
     * Filled from the "id" intent extra in onCreate; it becomes null if the extra is absent, and
     * is sent both in the request and back out in onClick.
     */
    private String carId = "";
    /**
     * Holds the last price shown, copied from the bean when a successful response arrives.
     */
    private String carPrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_identifi_info);
        sContext = this;
        // getIdentification later adds its request to this queue.
        mVolleyQueue = MyVolley.getRequestQueue();
        carId = getIntent().getStringExtra("id");

        // Views are bound before the request is sent, because the response listener writes
        // straight into them.
        init();

        colourList = new ArrayList<ColourListBean>();
        seatList = new ArrayList<SeatListBean>();
        distanceList = new ArrayList<DistanceListBean>();
        // An empty bean lets onClick call getters before any response has arrived; until then it
        // passes whatever a new bean returns.
        sCarIdentifiInfoBean = new CarIdentifiInfoBean();
        getIdentification();
    }

    private void init() {
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tv_car_top = (TextView) findViewById(R.id.tv_car_top);
        et_car_num = (TextView) findViewById(R.id.et_car_num);
        tv_car_name = (TextView) findViewById(R.id.tv_car_name);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_skylight = (TextView) findViewById(R.id.tv_car_skylight);
        tv_car_dw = (TextView) findViewById(R.id.tv_car_dw);
        tv_car_drive = (TextView) findViewById(R.id.tv_car_drive);
        tv_car_seat = (TextView) findViewById(R.id.tv_car_seat);
        tv_car_color = (TextView) findViewById(R.id.tv_car_color);
        tv_car_pailiang = (TextView) findViewById(R.id.tv_car_pailiang);
        tv_car_location = (TextView) findViewById(R.id.tv_car_location);
        iv_test_drive = (ImageView) findViewById(R.id.iv_test_drive);
        iv_self_drive = (ImageView) findViewById(R.id.iv_self_drive);
        tv_car_price = (TextView) findViewById(R.id.tv_car_price);
        btn_modify = (Button) findViewById(R.id.btn_modify);

        // The activity itself handles the modify button, see onClick.
        btn_modify.setOnClickListener(this);

    }

    private void getIdentification() {

        // 加密，并返回给服务器
        NetWorkStub stub = new NetWorkBuilder();
        // The stub builds a parameter map from the stored user id and carId, which is serialised
        // to JSON before encryption.
        String json = Utils.parseMapToJson(stub.getCarIdentiInfo(Utils.getUid(sContext), carId));
        String result = "";
        String sign = "";
        // 得到Result和sign
        try {
            DesUtil destDesUtil = new DesUtil();
            result = destDesUtil.ebotongEncrypto(json);
            // Spaces are removed from the encrypted text before it is signed, so the signature
            // covers exactly the text that is posted.
            result = result.replace(" ", "");

            // md5Key is the lowercase hex MD5 of the app key string; it is mixed into the
            // signature below.
            MD5Factory factory = new MD5Factory("YOUR_APP_SECRET");
            factory.digestStr();
            String md5Key = factory.getResult().toLowerCase();

            // sign is the lowercase MD5 of the encrypted text followed by md5Key, e.g. result "AB"
            // gives MD5("AB" + md5Key).
            MD5Factory factory2 = new MD5Factory(result + md5Key);
            factory2.digestStr();
            sign = factory2.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The post body comes from stub.getPost(result, sign), and the reply is parsed into
        // CarIdentifiInfoBaseBean.
        mCarIdentifiInfoBaseBeanRequest = new GsonPostRequest<CarIdentifiInfoBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                CarIdentifiInfoBaseBean.class, stub.getPost(result, sign),
                new Response.Listener<CarIdentifiInfoBaseBean>() {
                    @Override
                    public void onResponse(CarIdentifiInfoBaseBean response) {

                        // Closes the dialog opened after the request was queued; the error
                        // listener does the same.
                        mLoadingDialog.dismiss();
                        try {
                            // Only a result of exactly "1" counts as success; the null and empty
                            // checks come first so equals is never called on null.
                            if (response.getResult() != null && !response.getResult().equals("")
                                    && response.getResult().equals("1")) {
                                sCarIdentifiInfoBean = response.getData();
                                colourList = sCarIdentifiInfoBean.getColourList();
                                seatList = sCarIdentifiInfoBean.getSeatList();
                                // The lookup lists are replaced by those in the response, so the
                                // names below always come from the same reply as the ids.
                                distanceList = sCarIdentifiInfoBean.getDistanceList();

                                String carNum = sCarIdentifiInfoBean.getPlateNum();
                                // The plate is split only when it has exactly 7 characters:
                                // "AB12345" puts "AB" in tv_car_top and "12345" in et_car_num;
                                // other lengths leave both views unchanged.
                                if (!carNum.equals("") && carNum.length() == 7) {
                                    tv_car_top.setText(carNum.substring(0, 2));
                                    et_car_num.setText(carNum.substring(2, carNum.length()));
                                }

                                tv_car_name.setText(sCarIdentifiInfoBean.getCarName());
                                tv_car_type.setText(sCarIdentifiInfoBean.getCarTypeInfo());

                                // Sunroof codes: "1" means standard sunroof and "2" panoramic; any
                                // other value shows no sunroof.
                                if (sCarIdentifiInfoBean.getIsSkylight().equals("1")) {
                                    tv_car_skylight.setText("标准天窗");
                                } else if (sCarIdentifiInfoBean.getIsSkylight().equals("2")) {
                                    tv_car_skylight.setText("全景天窗");
                                } else {
                                    tv_car_skylight.setText("无天窗");
                                }

                                // Gear codes: "1" shows automatic and "2" manual; any other value
                                // shows the combined automatic/manual label.
                                if (sCarIdentifiInfoBean.getIsGear().equals("1")) {
                                    tv_car_dw.setText("自动");
                                } else if (sCarIdentifiInfoBean.getIsGear().equals("2")) {
                                    tv_car_dw.setText("手动");
                                } else {
                                    tv_car_dw.setText("手自一体");
                                }

                                // Linear scan by id. When several entries match, the last one's
                                // name stays; when none match, the view keeps its previous text.
                                // The two loops below work the same way.
                                for (int i = 0; i < colourList.size(); i++) {
                                    if (colourList.get(i).getColourId().equals(sCarIdentifiInfoBean.getColourId())) {
                                        tv_car_color.setText(colourList.get(i).getColourName());
                                    }
                                }

                                for (int i = 0; i < seatList.size(); i++) {
                                    if (seatList.get(i).getSeatId().equals(sCarIdentifiInfoBean.getSeatId())) {
                                        tv_car_seat.setText(seatList.get(i).getSeatName());
                                    }
                                }

                                for (int i = 0; i < distanceList.size(); i++) {
                                    if (distanceList.get(i).getDistanceId().equals(sCarIdentifiInfoBean.getDistanceId())) {
                                        tv_car_drive.setText(distanceList.get(i).getDistanceName());
                                    }
                                }

                                tv_car_pailiang.setText(sCarIdentifiInfoBean.getDisplacement());
                                tv_car_location.setText(sCarIdentifiInfoBean.getPlace());

                                // Only "1" shows the badge; any other value hides it and frees its
                                // space.
                                if (sCarIdentifiInfoBean.getIsTestDrive().equals("1")) {
                                    iv_test_drive.setVisibility(View.VISIBLE);
                                } else {
                                    iv_test_drive.setVisibility(View.GONE);
                                }

                                if (sCarIdentifiInfoBean.getIsDriveSelf().equals("1")) {
                                    iv_self_drive.setVisibility(View.VISIBLE);
                                } else {
                                    iv_self_drive.setVisibility(View.GONE);
                                }

                                carPrice = sCarIdentifiInfoBean.getCarPrice();
                                tv_car_price.setText(carPrice);

                            } else {
                                // On any other result the server's message is shown and nothing is
                                // filled in.
                                Utils.toast(sContext, response.getMessage());
                                return;
                            }
                        } catch (Exception e) {
                            // Any exception while filling the views, such as a getter returning
                            // null, ends in this generic toast, which says the fetch failed; views
                            // set before the failure keep their new text.
                            Utils.toast(sContext, "获取失败!");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse failures reach this listener; MyVolleyError turns the error
                // into the text of the toast.
                mLoadingDialog.dismiss();
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
            }
        });
        // 设置Tag标签
        mCarIdentifiInfoBaseBeanRequest.setTag(TAG_GET_INFO);
        // 将请求加入全局队列中
        mVolleyQueue.add(mCarIdentifiInfoBaseBeanRequest);
        // The dialog is shown after the request is queued, and both listeners close it.
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // getIdentification always runs in onCreate, so the request exists by now. Cancelling it
        // keeps a late reply from writing to the views of a destroyed activity.
        mCarIdentifiInfoBaseBeanRequest.cancel();
        super.onDestroy();
    }

    /**
     * Sets or clears only the translucent status bar bit in the window flags, then reapplies the
     * attributes; all other flags stay as they were.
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

    @Override
    public void onClick(View v) {
        // Only the modify button is handled; other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_modify:

                // Opens the editing screen with the current values. The extra keys are sent
                // exactly as spelled, including "lontitude".
                Intent intent = new Intent();
                intent.setClass(sContext, CarIdentificationActivity.class);
                intent.putExtra("id", carId);
                // The fixed "type" value "2" is sent along with the record's data.
                intent.putExtra("type", "2");
                intent.putExtra("num", sCarIdentifiInfoBean.getPlateNum());
                intent.putExtra("name", sCarIdentifiInfoBean.getCarName());
                intent.putExtra("carTypeInfo", sCarIdentifiInfoBean.getCarTypeInfo());
                intent.putExtra("sky", sCarIdentifiInfoBean.getIsSkylight());
                intent.putExtra("gear", sCarIdentifiInfoBean.getIsGear());
                intent.putExtra("colorId", sCarIdentifiInfoBean.getColourId());
                intent.putExtra("seatId", sCarIdentifiInfoBean.getSeatId());
                intent.putExtra("distanceId", sCarIdentifiInfoBean.getDistanceId());
                intent.putExtra("pailiang", sCarIdentifiInfoBean.getDisplacement());
                intent.putExtra("place", sCarIdentifiInfoBean.getPlace());
                intent.putExtra("testDrive", sCarIdentifiInfoBean.getIsTestDrive());
                intent.putExtra("selfDrive", sCarIdentifiInfoBean.getIsDriveSelf());
                intent.putExtra("price", sCarIdentifiInfoBean.getCarPrice());
                intent.putExtra("carType", sCarIdentifiInfoBean.getCarType());
                intent.putExtra("brandId", sCarIdentifiInfoBean.getBrandId());
                intent.putExtra("latitude", sCarIdentifiInfoBean.getLatitude());
                intent.putExtra("lontitude", sCarIdentifiInfoBean.getLontitude());

                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
