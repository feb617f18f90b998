/*
 * Drives a vehicle-details form. onCreate binds the views in init, then getIdentification posts a
 * signed request whose response supplies the colour, seat and distance lists that become tappable
 * chips. The first entry of each list becomes the default selection. When the launching intent's
 * type is "2", setContent then refills the form from intent extras, which is why it runs only
 * after those lists arrive. Tap handlers and onActivityResult write the user's choices into String
 * fields, and submit packs those fields with the plate text into a second signed request.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.LocationMapActivity;
import com.jalmetor.allcollection.activity.identification.ChooseCarActivity;
import com.jalmetor.allcollection.bean.ColourListBean;
import com.jalmetor.allcollection.bean.DistanceListBean;
import com.jalmetor.allcollection.bean.GetCarIdentificationBaseBean;
import com.jalmetor.allcollection.bean.GetCarIdentificationBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.SeatListBean;
import com.jalmetor.allcollection.bean.SubmitCarIdentificationBaseBean;
import com.jalmetor.allcollection.bean.SubmitCarIdentificationBean;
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

/**
 * 车辆认证
 */

public class CarIdentificationActivity extends BaseActivity implements OnClickListener {
    /**
     * Request codes passed to startActivityForResult or CommonPickActivity.toPick;
     * onActivityResult tells the returned picks apart by these values.
     */
    private static final int REQUSET_GEAR = 10005;
    private static final int REQUSET_LOCATION = 10002;
    private static final int REQUSET_TYPE = 10007;
    private View layout_logo_choice,layout_car,layout_suv,layout_mpv,layout_super,layout_tianchuang;
    /**
     * The four car-type tiles, parallel by index to iv_imgs and to the type labels set on click;
     * changeCar walks carsView's length and indexes iv_imgs with it, so both arrays must keep the
     * same length.
     */
    private View[] carsView;
    private ImageView iv_dw_zidong,iv_dw_shou,iv_dw_yiti, iv_img2, iv_img3, iv_img4,iv_img5;
    private ImageView[] iv_imgs;
    private TextView tv_car_top,tv_car_txt, tv_drive_1, tv_drive_2, tv_drive_3, tv_drive_4, tv_drive_5, tv_drive_6, tv_sit_1,
            tv_sit_2, tv_sit_3, tv_sit_4, tv_sit_5, tv_sit_6,tv_submit;
    /**
     * Six chips each for distance and seat options; only the first distanceList.size() or
     * seatList.size() of them are labelled and wired from the server lists.
     */
    private TextView[] driveViews, sitsView;

    private TextView tv_color_1, tv_color_2, tv_color_3,tv_color_4,tv_color_5, tv_color_6,tv_color_7,tv_color_8,tv_color_9;
    private View layout_color_1,layout_color_2,layout_color_3,layout_color_4,layout_color_5,layout_color_6,layout_color_7,layout_color_8,layout_color_9;
    private ImageView iv_color_1,iv_color_2,iv_color_3, iv_color_4,iv_color_5,iv_color_6,iv_color_7,iv_color_8, iv_color_9;
    /**
     * Nine colour slots kept as three parallel arrays: tile, check-mark image and label share one
     * index, which is also the index into colourList.
     */
    private ImageView[] ivColors;
    private View[] colorsView;
    private TextView[] colorsTextView;
    private TextView tv_color;

    private TextView tv_sit,tv_drive,tv_tianchuang;
    private View layout_drive_line_1,layout_drive_line_2,layout_sit_line_1,layout_sit_line_2,layout_color_line_1,layout_color_line_2,layout_color_line_3,layout_pailiang_line_1,layout_pailiang_line_2;
    private View layout_location;
    private TextView tv_logo_txt;
    private TextView tv_location_txt;
    private CheckBox cb_self_drive,cb_self_test;
    private RequestQueue mVolleyQueue;
    private GsonPostRequest<GetCarIdentificationBaseBean> mGetCarIdentificationBaseBeanRequest;
    private GsonPostRequest<SubmitCarIdentificationBaseBean> mSubmitCarIdentificationBaseBeanRequest;
    /**
     * Replaced by the server response; index i of each list backs chip i, so ids and names are
     * read back by that same index on tap.
     */
    private List<ColourListBean> colourList;
    private List<SeatListBean> seatList;
    private List<DistanceListBean> distanceList;
    private GetCarIdentificationBean sGetCarIdentificationBean;
    private List<SubmitCarIdentificationBean> sSubmitCarIdentificationBean;
    /**
     * Volley request tags; onDestroy cancels by TAG_GET_CARIDEN.
     */
    private final String TAG_GET_SUBMIT = "GET_SUBMIT";
    private final String TAG_GET_CARIDEN = "GET_CARIDEN";
    private Context sContext;
    /**
     * Current selections that submit sends. carType holds "1" to "4" after a tile tap (index plus
     * one) and stays "0" until then; the three id fields get the first list entries when the
     * response arrives.
     */
    private String carType = "0", distanceId = "", seatId = "", colorId = "", displacement = "",license;
    private TextView tv_pailiang_1,tv_pailiang_2,tv_pailiang_3,tv_pailiang_4,tv_pailiang_5,tv_pailiang_6;
    private TextView tv_pailiang;
    private TextView[] pailiangTextView;
    /**
     * The fixed options shown on the first five pailiangTextView chips; the chosen string itself
     * is stored in displacement and sent unchanged.
     */
    private String[] pailiangs = {"小于1.6L", "1.6-2.0L", "2.0-3.0L", "3.0-3.5L", "3.5L以上"};
    private EditText et_car_num;
    /**
     * Mirrors of the two check boxes, kept current by their listeners; submit turns true into "1"
     * and false into "2".
     */
    private boolean isSelfDrive = true;
    private boolean isSelfTest = true;
    private String phoneNum = "",id = "";
    /**
     * Launch mode from the intent extra "type": "2" makes the response handler prefill the form
     * via setContent and makes submit send cartype "2"; "1" opens CarIdentificationHomeActivity
     * after a successful submit.
     */
    private String type = "1";
    private String brandId = "";
    private String brandName = "";
    private String demioId = "1";
    private String demioName = "A3";
    private String place = "";
    private String cityId = "1";
    /**
     * Kept as strings; onActivityResult fills them from the map pick, setContent from intent
     * extras, and submit sends them as they are.
     */
    private String latitude = "0.0";
    private String lontitude = "0.0";
    /**
     * Defaults sent if nothing is picked: isSkylight "2" is the third option offered by pickGear,
     * and isGear "3" is the value the third gear image stores when tapped.
     */
    private String isSkylight = "2";
    private String isGear = "3";
    private String num = "";
    private String carName = "";
    private String testDrive= "";
    private String selfDrive= "";
    /**
     * Sent as is by submit; only setContent replaces it, from the "price" extra.
     */
    private String carPrice = "11万";
    private String orderId = "";
    private String carTypeInfo = "";
    private View v_more,v_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_identification);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        colourList = new ArrayList<>();
        seatList = new ArrayList<>();
        distanceList = new ArrayList<>();
        sGetCarIdentificationBean = new GetCarIdentificationBean();
        sSubmitCarIdentificationBean = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        // init must run first: the response handler writes into the view arrays that init builds.
        init();
        getIdentification();

    }

    /**
     * Prefills the form from the intent extras for type "2". It is called from the response
     * handler because the distance, seat and colour ids can only be matched once distanceList,
     * seatList and colourList are loaded.
     */
    private void setContent(){
        orderId = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("num");
        // A seven-character num is split: characters 0 to 1 go to tv_car_top and characters 2 to 6
        // to et_car_num, so submit later rejoins them into the same string; other non-empty
        // lengths leave both views unchanged.
        if(num.equals("")){
        }else if(num.length() == 7){
            tv_car_top.setText(num.substring(0,2));
            et_car_num.setText(num.substring(2,num.length()));
        }
        carName = getIntent().getStringExtra("name");
        brandName = carName;
        brandId = getIntent().getStringExtra("brandId");
        tv_logo_txt.setText(carName);

        carType = getIntent().getStringExtra("carType");
        // carType is one-based, matching the tile handler in init, so "3" highlights tile index 2;
        // "0" highlights nothing and the label is left alone.
        if(carType.equals("")){

        }else if(Integer.parseInt(carType) > 0){
            changeCar(Integer.parseInt(carType) - 1);
            tv_car_txt.setText(getIntent().getStringExtra("carTypeInfo"));
        }
        isSkylight = getIntent().getStringExtra("sky");
        // Same three-way mapping as onActivityResult: "1" and "2" get their labels and any other
        // value falls back to the label pickGear gives id "0".
        if(isSkylight.equals("1")){
            tv_tianchuang.setText("标准天窗");
        }else if(isSkylight.equals("2")){
            tv_tianchuang.setText("全景天窗");
        }else{
            tv_tianchuang.setText("无天窗");
        }
        isGear = getIntent().getStringExtra("gear");
        // Gear "1" and "2" map to changeDW(0) and changeDW(1); every other value highlights the
        // third image, while isGear keeps the extra's value as read.
        if(isGear.equals("1")){
            changeDW(0);
        }else if(isGear.equals("2")){
            changeDW(1);
        }else{
            changeDW(2);
        }
        distanceId = getIntent().getStringExtra("distanceId");
        // Matches the stored id by value: if several entries share it the last one wins, and if
        // none match no chip changes and tv_drive keeps the first entry's name while distanceId
        // still takes the extra's value.
        for (int i = 0;i < distanceList.size();i++){
            if(distanceList.get(i).getDistanceId().equals(distanceId)){
                changeDrive(i);
                tv_drive.setText(distanceList.get(i).getDistanceName());
            }
        }
        seatId = getIntent().getStringExtra("seatId");
        for (int i = 0;i < seatList.size();i++){
            if(seatList.get(i).getSeatId().equals(seatId)){
                changeSit(i);
                tv_sit.setText(seatList.get(i).getSeatName());
            }
        }
        colorId = getIntent().getStringExtra("colorId");
        for (int i = 0;i < colourList.size();i++){
            if(colourList.get(i).getColourId().equals(colorId)){
                changeColor(i);
                tv_color.setText(colourList.get(i).getColourName());
            }
        }
        testDrive = getIntent().getStringExtra("testDrive");
        selfDrive= getIntent().getStringExtra("selfDrive");
        // setChecked goes through the listeners set in init, which keep isSelfTest and isSelfDrive
        // in step whenever the checked state actually changes.
        if(testDrive.equals("1")){
            cb_self_test.setChecked(true);
        }else{
            cb_self_test.setChecked(false);
        }
        if(selfDrive.equals("1")){
            cb_self_drive.setChecked(true);
        }else{
            cb_self_drive.setChecked(false);
        }
        // Price, place and coordinates replace the defaults wholesale; only place is shown on
        // screen.
        carPrice = getIntent().getStringExtra("price");
        place = getIntent().getStringExtra("place");
        latitude = getIntent().getStringExtra("latitude");
        lontitude = getIntent().getStringExtra("lontitude");
        tv_location_txt.setText(place);
        displacement = getIntent().getStringExtra("pailiang");
        // displacement is compared with the fixed pailiangs strings, so only an exact match
        // highlights a chip, though the extra's value is kept either way.
        for (int i = 0;i < pailiangs.length;i++){
            if(pailiangs[i].equals(displacement)){
                changePailiang(i);
                tv_pailiang.setText(displacement);
            }
        }
        carTypeInfo = getIntent().getStringExtra("carTypeInfo");
    }

    /**
     * Binds every view, wires the listeners and sets the fixed defaults. It runs before any data
     * arrives, so the list-driven seat and distance chips get their listeners later in setSits and
     * setDistance, and the colour handlers here read colourList only at tap time.
     */
    private void init(){
        v_more = findViewById(R.id.v_more);
        v_back = findViewById(R.id.v_back);
        // Hides the soft keyboard before finishing so it does not stay open after this screen
        // closes.
        v_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideInput(sContext);
                finish();
            }
        });
        // phoneNum is empty until the response sets it from the server data.
        v_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideInput(sContext);
                Utils.phoneAsking(sContext,phoneNum);
            }
        });
        et_car_num = (EditText) findViewById(R.id.et_car_num);
        tv_car_top = (TextView) this.findViewById(R.id.tv_car_top);
        layout_logo_choice = this.findViewById(R.id.layout_logo_choice);
        layout_car = this.findViewById(R.id.layout_car);
        layout_suv = this.findViewById(R.id.layout_suv);
        layout_mpv = this.findViewById(R.id.layout_mpv);
        layout_super = this.findViewById(R.id.layout_super);
        tv_car_txt = (TextView) this.findViewById(R.id.tv_car_txt);
        layout_tianchuang = this.findViewById(R.id.layout_tianchuang);
        iv_dw_zidong = (ImageView) this.findViewById(R.id.iv_dw_zidong);
        iv_dw_shou = (ImageView) this.findViewById(R.id.iv_dw_shou);
        iv_dw_yiti = (ImageView) this.findViewById(R.id.iv_dw_yiti);
        tv_drive_1 = (TextView) this.findViewById(R.id.tv_drive_1);
        tv_drive_2 = (TextView) this.findViewById(R.id.tv_drive_2);
        tv_drive_3 = (TextView) this.findViewById(R.id.tv_drive_3);
        tv_drive_4 = (TextView) this.findViewById(R.id.tv_drive_4);
        tv_drive_5 = (TextView) this.findViewById(R.id.tv_drive_5);
        tv_drive_6 = (TextView) this.findViewById(R.id.tv_drive_6);
        layout_drive_line_1 = findViewById(R.id.layout_drive_line_1);
        layout_drive_line_2 = findViewById(R.id.layout_drive_line_2);
        layout_drive_line_1.setVisibility(View.VISIBLE);
        layout_drive_line_2.setVisibility(View.VISIBLE);
        tv_sit_1 = (TextView) this.findViewById(R.id.tv_sit_1);
        tv_sit_2 = (TextView) this.findViewById(R.id.tv_sit_2);
        tv_sit_3 = (TextView) this.findViewById(R.id.tv_sit_3);
        tv_sit_4 = (TextView) this.findViewById(R.id.tv_sit_4);
        tv_sit_5 = (TextView) this.findViewById(R.id.tv_sit_5);
        tv_sit_6 = (TextView) this.findViewById(R.id.tv_sit_6);
        layout_sit_line_1 = findViewById(R.id.layout_sit_line_1);
        layout_sit_line_2 = findViewById(R.id.layout_sit_line_2);
        layout_sit_line_1.setVisibility(View.VISIBLE);
        layout_sit_line_2.setVisibility(View.VISIBLE);
        layout_location = findViewById(R.id.layout_location);
        tv_location_txt = (TextView) findViewById(R.id.tv_location_txt);
        layout_location.setOnClickListener(this);
        cb_self_drive = (CheckBox) findViewById(R.id.cb_self_drive);
        cb_self_test = (CheckBox) findViewById(R.id.cb_self_test);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_sit = (TextView) findViewById(R.id.tv_sit);
        tv_drive = (TextView) findViewById(R.id.tv_drive);
        tv_tianchuang = (TextView) findViewById(R.id.tv_tianchuang);
        tv_logo_txt = (TextView) findViewById(R.id.tv_logo_txt);
        cb_self_drive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelfDrive = isChecked;
            }
        });
        cb_self_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelfTest = isChecked;
            }
        });
        // Keeps license equal to the typed text after each change; submit itself reads et_car_num
        // directly.
        et_car_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                license = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_car_top.setOnClickListener(this);
        layout_logo_choice.setOnClickListener(this);
        layout_tianchuang.setOnClickListener(this);
        iv_dw_zidong.setOnClickListener(this);
        iv_dw_shou.setOnClickListener(this);
        iv_dw_yiti.setOnClickListener(this);
        carsView = new View[]{layout_car, layout_suv, layout_mpv, layout_super};
        driveViews = new TextView[]{tv_drive_1, tv_drive_2, tv_drive_3, tv_drive_4, tv_drive_5, tv_drive_6};
        iv_img2 = (ImageView) this.findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) this.findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) this.findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) this.findViewById(R.id.iv_img5);
        iv_imgs = new ImageView[]{iv_img2, iv_img3, iv_img4, iv_img5};
        // Each handler captures its index in the final j because i keeps changing; tile j sets
        // carType to j+1, so the four tiles give "1" to "4" and setContent subtracts one to get
        // back to the index.
        for (int i = 0; i < carsView.length; i++) {
            final int j = i;
            carsView[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCar(j);
                    carType = (j+1) + "";
                    String[] type = {"轿车","SUV","MPV","超跑"};
                    tv_car_txt.setText(type[j]);
                }
            });
        }
        sitsView = new TextView[]{tv_sit_1, tv_sit_2, tv_sit_3, tv_sit_4, tv_sit_5, tv_sit_6};
        layout_color_line_1 = findViewById(R.id.layout_color_line_1);
        layout_color_line_2 = findViewById(R.id.layout_color_line_2);
        layout_color_line_3 = findViewById(R.id.layout_color_line_3);
        layout_color_1 = findViewById(R.id.layout_color_1);
        layout_color_2 = findViewById(R.id.layout_color_2);
        layout_color_3 = findViewById(R.id.layout_color_3);
        layout_color_4 = findViewById(R.id.layout_color_4);
        layout_color_5 = findViewById(R.id.layout_color_5);
        layout_color_6 = findViewById(R.id.layout_color_6);
        layout_color_7 = findViewById(R.id.layout_color_7);
        layout_color_8 = findViewById(R.id.layout_color_8);
        layout_color_9 = findViewById(R.id.layout_color_9);
        tv_color_1 =  (TextView) this.findViewById(R.id.tv_color_1);
        tv_color_2 =  (TextView) this.findViewById(R.id.tv_color_2);
        tv_color_3 =  (TextView) this.findViewById(R.id.tv_color_3);
        tv_color_4 =  (TextView) this.findViewById(R.id.tv_color_4);
        tv_color_5 =  (TextView) this.findViewById(R.id.tv_color_5);
        tv_color_6 =  (TextView) this.findViewById(R.id.tv_color_6);
        tv_color_7 =  (TextView) this.findViewById(R.id.tv_color_7);
        tv_color_8 =  (TextView) this.findViewById(R.id.tv_color_8);
        tv_color_9 =  (TextView) this.findViewById(R.id.tv_color_9);
        iv_color_1 = (ImageView) this.findViewById(R.id.iv_color_1);
        iv_color_2 = (ImageView) this.findViewById(R.id.iv_color_2);
        iv_color_3 = (ImageView) this.findViewById(R.id.iv_color_3);
        iv_color_4 = (ImageView) this.findViewById(R.id.iv_color_4);
        iv_color_5 = (ImageView) this.findViewById(R.id.iv_color_5);
        iv_color_6 = (ImageView) this.findViewById(R.id.iv_color_6);
        iv_color_7 = (ImageView) this.findViewById(R.id.iv_color_7);
        iv_color_8 = (ImageView) this.findViewById(R.id.iv_color_8);
        iv_color_9 = (ImageView) this.findViewById(R.id.iv_color_9);
        tv_color = (TextView) this.findViewById(R.id.tv_color);
        ivColors = new ImageView[]{iv_color_1,iv_color_2,iv_color_3, iv_color_4,iv_color_5,iv_color_6,iv_color_7,iv_color_8, iv_color_9};
        colorsView = new View[]{layout_color_1,layout_color_2,layout_color_3,layout_color_4,layout_color_5,layout_color_6,layout_color_7,layout_color_8,layout_color_9};
        colorsTextView = new TextView[]{tv_color_1,tv_color_2,tv_color_3, tv_color_4,tv_color_5,tv_color_6,tv_color_7,tv_color_8, tv_color_9};
        // colourList is read when a tile is tapped, not when the listener is created, so the
        // handler sees the list installed by the response; slots past its size are INVISIBLE by
        // then.
        for (int i = 0; i < colorsView.length; i++) {
            final int j = i;
            colorsView[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeColor(j);
                    colorId = colourList.get(j).getColourId();
                    tv_color.setText(colourList.get(j).getColourName());
                }
            });
        }
        tv_pailiang = (TextView) this.findViewById(R.id.tv_pailiang);
        layout_pailiang_line_1 = findViewById(R.id.layout_pailiang_line_1);
        layout_pailiang_line_2 = findViewById(R.id.layout_pailiang_line_2);
        layout_pailiang_line_1.setVisibility(View.VISIBLE);
        layout_pailiang_line_2.setVisibility(View.VISIBLE);
        tv_pailiang_1 = (TextView) this.findViewById(R.id.tv_pailiang_1);
        tv_pailiang_2 = (TextView) this.findViewById(R.id.tv_pailiang_2);
        tv_pailiang_3 = (TextView) this.findViewById(R.id.tv_pailiang_3);
        tv_pailiang_4 = (TextView) this.findViewById(R.id.tv_pailiang_4);
        tv_pailiang_5 = (TextView) this.findViewById(R.id.tv_pailiang_5);
        tv_pailiang_6 = (TextView) this.findViewById(R.id.tv_pailiang_6);
        pailiangTextView = new TextView[]{tv_pailiang_1,tv_pailiang_2,tv_pailiang_3,tv_pailiang_4,tv_pailiang_5,tv_pailiang_6};
        // Only pailiangs.length chips, five of the six, are shown, labelled and wired; each pass
        // also resets tv_pailiang and displacement to the first option, so the starting selection
        // is index 0.
        for (int i = 0;i < pailiangs.length;i++){
            final int j = i;
            pailiangTextView[i].setVisibility(View.VISIBLE);
            pailiangTextView[i].setText(pailiangs[j]);
            tv_pailiang.setText(pailiangs[0]);
            displacement = pailiangs[0];
            pailiangTextView[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePailiang(j);
                    displacement = pailiangs[j];
                    tv_pailiang.setText(displacement);
                }
            });
        }
    }

    /**
     * Labels and wires the first seatList.size() seat chips. The response handler runs a second
     * loop right after this that sets chips past the list end to INVISIBLE, so the two must stay
     * in that order.
     */
    private void setSits() {
        for (int i = 0; i < sitsView.length; i++) {
            final int j = i;
            // The captured j is used again at tap time to read the seat's name and id from
            // seatList.
            if(i < seatList.size()){
                sitsView[i].setVisibility(View.VISIBLE);
                sitsView[i].setText(seatList.get(j).getSeatName());
                sitsView[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSit(j);
                        tv_sit.setText(seatList.get(j).getSeatName());
                        seatId = seatList.get(j).getSeatId();
                    }
                });
            }else{
                sitsView[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same pattern for distance chips; chips past the list end become INVISIBLE, which keeps their
     * space, so both distance rows stay as init left them.
     */
    private void setDistance() {
        for (int i = 0; i < driveViews.length; i++) {
            final int j = i;
            if(i < distanceList.size()){
                driveViews[i].setVisibility(View.VISIBLE);
                driveViews[i].setText(distanceList.get(j).getDistanceName());
                driveViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeDrive(j);
                        distanceId = distanceList.get(j).getDistanceId() ;
                        tv_drive.setText(distanceList.get(j).getDistanceName());
                    }
                });
            }else{
                driveViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Posts a request built from the user's uid and, on success, rebuilds the list-driven parts of
     * the form. The loading dialog is shown after queueing and dismissed in both the success and
     * the error listener.
     */
    private void getIdentification(){
        NetWorkStub netWorkStub = new NetWorkBuilder();
        // The request map from NetWorkBuilder is turned into JSON, the plaintext that is encoded
        // and signed below.
        String bodyOrignal = Utils.parseMapToJson(netWorkStub.getCarIdenti(Utils.getUid(sContext)));
        String body = "",sign = "";
        try {
            DesUtil destDesUtil = new DesUtil();
            // Spaces are stripped from the encoded body before signing, so the signed text and the
            // posted body are identical.
            body = destDesUtil.ebotongEncrypto(bodyOrignal);
            body = body.replace(" ","");
            String key = "YOUR_SIGN_KEY";
            // sign = lowercase(digest(body + lowercase(digest(key)))): the key is digested first,
            // and its lowercase result is appended to the body before the second digest.
            MD5Factory md5Factory = new MD5Factory(key);
            md5Factory.digestStr();
            String result = md5Factory.getResult();
            result = result.toLowerCase();
            String origString = body + result;
            md5Factory = new MD5Factory(origString);
            md5Factory.digestStr();
            origString = md5Factory.getResult();
            sign = origString.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serverUrl = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
        // getPost wraps body and sign into the posted fields; the class given here is the type the
        // success listener receives.
        mGetCarIdentificationBaseBeanRequest = new GsonPostRequest<GetCarIdentificationBaseBean>(serverUrl, GetCarIdentificationBaseBean.class, netWorkStub.getPost(body, sign),
                new Listener<GetCarIdentificationBaseBean>() {
                    @Override
                    public void onResponse(GetCarIdentificationBaseBean response) {
                        try {
                            mLoadingDialog.dismiss();
                            // Only a result of exactly "1" counts as success; any other value,
                            // null included, shows the server's message instead.
                            if (response.getResult() != null && !response.getResult().equals("") &&
                                    response.getResult().equals("1")) {
                                sGetCarIdentificationBean = response.getData();
                                colourList = sGetCarIdentificationBean.getColourList();
                                seatList = sGetCarIdentificationBean.getSeatList();
                                distanceList = sGetCarIdentificationBean.getDistanceList();
                                phoneNum = sGetCarIdentificationBean.getPhoneNum();
                                // setSits and setDistance need seatList and distanceList already
                                // replaced, so they run after the assignments above.
                                setSits();
                                setDistance();
                                int strokeWidth = 1; // 边框宽度
                                int roundRadius = 52; // 圆角半径
                                // Slot i shows colour i. The '#' is prepended to colourVal and
                                // fontColurVal, so a value of "FF0000" becomes "#FF0000" for
                                // Color.parseColor; a malformed value throws and lands in the
                                // catch below.
                                for (int i = 0; i < colorsView.length; i++) {
                                    if(i < colourList.size()) {
                                        colorsView[i].setVisibility(View.VISIBLE);
                                        Drawable corner = getResources().getDrawable(R.anim.corners_color_bg);
                                        corner.setColorFilter(Color.parseColor("#" + colourList.get(i).getColourVal()), PorterDuff.Mode.SRC_OVER);
                                        int strokeColor = Color.parseColor("#" + colourList.get(i).getColourVal());//边框颜色
                                        int fillColor = Color.parseColor("#" + colourList.get(i).getColourVal());//内部填充颜色
                                        // The tile background is a rounded rectangle of radius 52
                                        // px, filled and stroked 1 px wide in the same colour.
                                        GradientDrawable gd = new GradientDrawable();//创建drawable
                                        gd.setColor(fillColor);
                                        gd.setCornerRadius(roundRadius);
                                        gd.setStroke(strokeWidth, strokeColor);
                                        colorsView[i].setBackgroundDrawable(gd);
                                        colorsTextView[i].setTextColor(Color.parseColor("#"+colourList.get(i).getFontColurVal()));
                                        colorsTextView[i].setText(colourList.get(i).getColourName());
                                        // Defaults are the first entry of each list and are
                                        // reassigned with the same values on every visible pass.
                                        // An empty seatList or distanceList makes get(0) throw,
                                        // which the catch turns into the failure toast.
                                        colorId = colourList.get(0).getColourId();
                                        seatId = seatList.get(0).getSeatId();
                                        distanceId = distanceList.get(0).getDistanceId();
                                        tv_sit.setText(seatList.get(0).getSeatName());
                                        tv_color.setText(colourList.get(0).getColourName());
                                        tv_drive.setText(distanceList.get(0).getDistanceName());
                                    }else{
                                        colorsView[i].setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Sets seat chips past seatList's end to INVISIBLE, after setSits
                                // has labelled the rest.
                                for (int i = 0; i < sitsView.length; i++) {
                                    if(i < seatList.size()) {
                                        sitsView[i].setVisibility(View.VISIBLE);
                                        sitsView[i].setText(seatList.get(i).getSeatName());
                                    }else{
                                        sitsView[i].setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Colours sit three per row: more than six need all three rows,
                                // four to six need two and one to three need one; with no colours
                                // the rows keep their layout visibility. Example: five colours
                                // show rows one and two and remove row three.
                                if(colourList.size()>6){
                                    layout_color_line_1.setVisibility(View.VISIBLE);
                                    layout_color_line_2.setVisibility(View.VISIBLE);
                                    layout_color_line_3.setVisibility(View.VISIBLE);
                                }else if(colourList.size()>3 && colourList.size() <= 6){
                                    layout_color_line_1.setVisibility(View.VISIBLE);
                                    layout_color_line_2.setVisibility(View.VISIBLE);
                                    layout_color_line_3.setVisibility(View.GONE);
                                }else if(colourList.size()>0 && colourList.size() <=3 ){
                                    layout_color_line_1.setVisibility(View.VISIBLE);
                                    layout_color_line_2.setVisibility(View.GONE);
                                    layout_color_line_3.setVisibility(View.GONE);
                                }

                                // Seat chips sit three per row, so more than three seats need both
                                // rows; with no seats both rows stay as init set them.
                                if(seatList.size()>3){
                                    layout_sit_line_1.setVisibility(View.VISIBLE);
                                    layout_sit_line_2.setVisibility(View.VISIBLE);
                                }else if(seatList.size()>0 && seatList.size() <=3){
                                    layout_sit_line_1.setVisibility(View.VISIBLE);
                                    layout_sit_line_2.setVisibility(View.GONE);
                                }
                                // Prefilling runs only here, after the lists and defaults are in
                                // place, so the intent's values override the first-entry defaults.
                                if(type.equals("2")){
                                    setContent();
                                }
                            } else {
                                Utils.toast(sContext,response.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception in this handler, including the parse and index errors
                            // above, ends in a generic failure toast; the dialog was already
                            // dismissed at the top.
                            Utils.toast(sContext,"获取失败!");
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // MyVolleyError turns the Volley error into the toast text.
                        mLoadingDialog.dismiss();
                        MyVolleyError aMyVolleyError = new MyVolleyError();
                        Utils.toast(sContext,aMyVolleyError.getError(error));
                    }
                });
        // The tag lets onDestroy cancel this request if the screen closes first.
        mGetCarIdentificationBaseBeanRequest.setTag(TAG_GET_CARIDEN);
        mVolleyQueue.add(mGetCarIdentificationBaseBeanRequest);
        mLoadingDialog.show();
    }
    /**
     * Builds the submission from the current field values and posts it with the same
     * encode-and-sign steps as getIdentification.
     */
    private void submit(){
        NetWorkStub netWorkStub = new NetWorkBuilder();
        // cartype follows the launch mode: "2" when type is "2", otherwise "1".
        String cartype = "1";
        if(type.equals("2")){
            cartype = "2";
        }
        // The plate is rebuilt as tv_car_top text followed by et_car_num text, the reverse of the
        // split in setContent; the check boxes become "1" when checked and "2" when not.
        String bodyOrignal = Utils.parseMapToJson(netWorkStub.getSubmitCarIdenti(Utils.getUid(sContext), cartype, colorId,seatId,distanceId,brandId,brandName,tv_car_top.getText().toString() + et_car_num.getText().toString(),demioId,demioName,carType,displacement,place,cityId,isSelfTest? "1":"2",isSelfDrive ? "1":"2",latitude,lontitude,isSkylight,isGear,carPrice,orderId));
        String body = "",sign = "";
        try {
            DesUtil destDesUtil = new DesUtil();
            body = destDesUtil.ebotongEncrypto(bodyOrignal);
            body = body.replace(" ","");
            String key = "YOUR_SIGN_KEY";
            MD5Factory md5Factory = new MD5Factory(key);
            md5Factory.digestStr();
            String result = md5Factory.getResult();
            result = result.toLowerCase();
            String origString = body + result;
            md5Factory = new MD5Factory(origString);
            md5Factory.digestStr();
            origString = md5Factory.getResult();
            sign = origString.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serverUrl = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
        mSubmitCarIdentificationBaseBeanRequest = new GsonPostRequest<SubmitCarIdentificationBaseBean>(serverUrl, SubmitCarIdentificationBaseBean.class, netWorkStub.getPost(body, sign),
                new Listener<SubmitCarIdentificationBaseBean>() {
                    @Override
                    public void onResponse(SubmitCarIdentificationBaseBean response) {
                        // dismiss runs before the try, so the dialog closes even when handling the
                        // response throws.
                        mLoadingDialog.dismiss();
                        try {
                            if (response.getResult() != null && !response.getResult().equals("") &&
                                    response.getResult().equals("1")) {
                                // On success the returned data is stored in id; type "1" opens
                                // CarIdentificationHomeActivity with phoneNum and then finishes,
                                // and any other type just closes this screen.
                                id = response.getData();
                                if(type.equals("1")){
                                    Intent aIntent = new Intent();
                                    aIntent.setClass(sContext, CarIdentificationHomeActivity.class);
                                    aIntent.putExtra("phoneNum",phoneNum);
                                    startActivity(aIntent);
                                    finish();
                                }else{
                                    finish();
                                }

                            } else {
                                Utils.toast(sContext,response.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext,"获取失败!");
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadingDialog.dismiss();
                        MyVolleyError aMyVolleyError = new MyVolleyError();
                        Utils.toast(sContext,aMyVolleyError.getError(error));
                    }
                });
        // The submit request carries its own tag, TAG_GET_SUBMIT.
        mSubmitCarIdentificationBaseBeanRequest.setTag(TAG_GET_SUBMIT);
        mVolleyQueue.add(mSubmitCarIdentificationBaseBeanRequest);
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        mVolleyQueue.cancelAll(TAG_GET_CARIDEN);
        super.onDestroy();
    }

    /**
     * Gives the chip at id the selected background and text colour and the others the normal
     * style. It walks pailiangs.length chips, so the sixth is never touched, and an id out of
     * range leaves all five unselected.
     */
    private void changePailiang(int id) {
        for (int i = 0;i < pailiangs.length;i++){
            if(i == id){
                pailiangTextView[i].setBackgroundResource(R.anim.corners_sits_bg);
                pailiangTextView[i].setTextColor(getResources().getColor(R.color.gary_line_horizontal));
            }else{
                pailiangTextView[i].setBackgroundResource(R.anim.corners_color_bg);
                pailiangTextView[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
            }

        }
    }

    /**
     * Shows the check image only in slot id and hides it in the other slots that hold a colour;
     * slots past colourList's end are skipped, so a call made before the list loads changes
     * nothing.
     */
    private void changeColor(int id) {
        for (int i = 0; i < colorsView.length; i++) {
            if(i < colourList.size()) {
                if (i == id) {
                    ivColors[i].setVisibility(View.VISIBLE);
                } else {
                    ivColors[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same selected or normal styling across all six seat chips, hidden ones included; id is the
     * index into seatList.
     */
    private void changeSit(int id) {
        for (int i = 0; i < sitsView.length; i++) {
            if (i == id) {
                sitsView[i].setBackgroundResource(R.anim.corners_sits_bg);
                sitsView[i].setTextColor(getResources().getColor(R.color.gary_line_horizontal));
            } else {
                sitsView[i].setBackgroundResource(R.anim.corners_color_bg);
                sitsView[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
            }
        }
    }

    /**
     * Same styling rule for the distance chips; id is the index into distanceList.
     */
    private void changeDrive(int id) {
        for (int i = 0; i < driveViews.length; i++) {
            if (i == id) {
                driveViews[i].setBackgroundResource(R.anim.corners_sits_bg);
                driveViews[i].setTextColor(getResources().getColor(R.color.gary_line_horizontal));
            } else {
                driveViews[i].setBackgroundResource(R.anim.corners_color_bg);
                driveViews[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
            }
        }
    }

    /**
     * normals and locks are indexed like carsView and iv_imgs, so tile i shows locks[i] when
     * chosen and normals[i] otherwise; id 1 puts the second selected image on iv_img3 and normal
     * images on the other three.
     */
    private void changeCar(int id) {
        int[] normals = {R.drawable.ic_type_car, R.drawable.ic_type_suv, R.drawable.ic_type_mpv,R.drawable.ic_type_syper};
        int[] locks = {R.drawable.ic_type_car_choice, R.drawable.ic_type_suv_choice, R.drawable.ic_type_mpv_choice,R.drawable.ic_type_syper_choice};
        for (int i = 0; i < carsView.length; i++) {
            if (i == id) {
                iv_imgs[i].setImageResource(locks[i]);
            } else {
                iv_imgs[i].setImageResource(normals[i]);
            }
        }
    }

    /**
     * For ids 0 to 2 exactly one of the three gear images gets its selected drawable; any other id
     * leaves all three unchanged. Callers store the matching isGear value themselves.
     */
    private void changeDW(int id){
        if (id == 0){
            iv_dw_zidong.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_zdd_xz);
            iv_dw_shou.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_sdd_wx);
            iv_dw_yiti.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_szyt_wx);
        }else if (id == 1){
            iv_dw_zidong.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_zdd_wx);
            iv_dw_shou.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_sdd_xz);
            iv_dw_yiti.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_szyt_wx);
        }else if (id == 2){
            iv_dw_zidong.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_zdd_wx);
            iv_dw_shou.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_sdd_wx);
            iv_dw_yiti.setImageResource(R.drawable.icon_sy_zlzq_czrz_tx_szyt_xz);
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes and applies them again;
     * TargetApi(19) matches the API level that introduced the flag.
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
        switch (v.getId()) {
            // ChooseCarActivity returns its choice through onActivityResult under REQUSET_TYPE.
            case R.id.layout_logo_choice:
                startActivityForResult(new Intent(sContext, ChooseCarActivity.class), REQUSET_TYPE);
                break;
            case R.id.layout_tianchuang:
                pickGear();
                break;
            case R.id.iv_dw_zidong:
                isGear = "1";
                changeDW(0);
                break;
            case R.id.iv_dw_shou:
                isGear = "2";
                changeDW(1);
                break;
            case R.id.iv_dw_yiti:
                isGear = "3";
                changeDW(2);
                break;
            case R.id.layout_location:
                startActivityForResult(new Intent(sContext, LocationMapActivity.class), REQUSET_LOCATION);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * The ids given here come back as "pick_id"; onActivityResult maps "1" and "2" to their labels
     * and treats any other value as the "0" option.
     */
    public void pickGear() {
        ArrayList<PickBean> list = new ArrayList<PickBean>();
        list.add(new PickBean("0", "无天窗"));
        list.add(new PickBean("1", "标准天窗"));
        list.add(new PickBean("2", "全景天窗"));
        CommonPickActivity.toPick(this, REQUSET_GEAR, list, "天窗类型");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSET_GEAR) {
                isSkylight = data.getStringExtra("pick_id");
                if(isSkylight.equals("1")){
                    tv_tianchuang.setText("标准天窗");
                }else if(isSkylight.equals("2")){
                    tv_tianchuang.setText("全景天窗");
                }else{
                    tv_tianchuang.setText("无天窗");
                }
            } else if(requestCode == REQUSET_LOCATION){
                // Missing coordinates default to -1.0, and each double is kept in its string form,
                // so 30.5 becomes "30.5".
                latitude = data.getDoubleExtra("lat", -1.0) + "";
                lontitude = data.getDoubleExtra("lng", -1.0) + "";
                place = data.getStringExtra("address");
                ((TextView) this.findViewById(R.id.tv_location_txt)).setText(place);
            }
        }else if (requestCode == REQUSET_TYPE) {
            if (data != null) {
                // The chosen name arrives under "carType" and its id under "carId"; both feed the
                // brand fields that submit sends.
                brandName = data.getStringExtra("carType");
                brandId = data.getStringExtra("carId");
                tv_logo_txt.setText(brandName);
            }
        }
    }
}
