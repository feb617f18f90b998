/*
 * Shows one yacht record's header image and routes to separate screens for its info, description
 * and photos. onCreate takes the "id" and "img" extras set by the list screen and loads the image
 * into the background view. onClick then forwards the same id to whichever of the three targets
 * was tapped.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;

public class YachtIdentificationInfoActivity extends BaseActivity implements View.OnClickListener {

    private Context sContext;
    private View v_back;
    private View v_car_info;
    private View v_car_des;
    private ImageView iv_bg;
    private ImageView iv_add_img;

    /**
     * Defaults to empty, but onCreate replaces it with the "id" extra, which is null if absent.
     * Each target screen receives this value unchanged.
     */
    private String yachtId = "";
    private String img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yacht_identification_info);
        sContext = this;
        yachtId = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        init();
    }

    private void init() {
        v_car_info = findViewById(R.id.v_car_info);
        v_car_des = findViewById(R.id.v_car_des);
        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);

        v_car_info.setOnClickListener(this);
        v_car_des.setOnClickListener(this);
        iv_add_img.setOnClickListener(this);

        v_back = findViewById(R.id.v_back);
        iv_bg = getViewById(R.id.iv_bg);
        // The image path passed by the list is loaded asynchronously, so the background can appear
        // after the screen is shown.
        asyncLoadImageGird(iv_bg,img);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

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
        // A single listener serves all three targets, told apart by view id. v_back uses its own
        // listener, and any other id does nothing.
        switch (v.getId()){
            case R.id.v_car_info:
                startActivity(new Intent().setClass(sContext, YachtIdentificationUpdateInfoActivity.class).putExtra("id",yachtId));
                break;
            case R.id.v_car_des:
                startActivity(new Intent().setClass(sContext, YachtIdentificationDesActivity.class).putExtra("id",yachtId));
                break;
            case R.id.iv_add_img:
                startActivity(new Intent().setClass(sContext,YachtIdetificationPhotoActivity.class).putExtra("id",yachtId));
                break;
        }
    }
}
