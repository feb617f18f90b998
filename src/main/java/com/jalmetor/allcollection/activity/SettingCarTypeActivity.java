/*
 * Presents a two-option picker that slides in, returns the chosen type to the caller as a string
 * extra and closes.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalmetor.allcollection.R;

/**
 * 选择车类
 */
public class SettingCarTypeActivity extends Activity {

    private Context sContext;
    /**
     * Option code returned to the caller: 1 for the first option, 2 for the second. Each of the
     * two click handlers sets it before updateUserInfo sends it.
     */
    private int carType = 1;
    private TextView manTextView;
    private TextView womanTextView;
    private View carTypeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_type);
        sContext = this;
        manTextView = (TextView) findViewById(R.id.tv_man);
        womanTextView = (TextView) findViewById(R.id.tv_woman);
        carTypeView = findViewById(R.id.layout_sex);

        manTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                carType = 1;
                updateUserInfo();
            }
        });

        womanTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                carType = 2;
                updateUserInfo();
            }
        });
        carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
        // Tapping the outer layout closes without setResult, so the caller gets RESULT_CANCELED
        // and no data.
        carTypeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
                SettingCarTypeActivity.this.finish();
            }
        });

    }

    private void updateUserInfo() {
        Intent intent = new Intent();
        // Sent as text, for example "2" for the second option.
        intent.putExtra("carType", carType +"");
        setResult(RESULT_OK, intent);
        finish();
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean flag) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (flag) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
