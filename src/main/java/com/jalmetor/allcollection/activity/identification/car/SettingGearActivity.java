/*
 * Shows a three-option picker with an entry animation and returns the chosen option as the "type"
 * extra. Tapping tv_1, tv_2 or tv_3 stores 1, 2 or 3 and calls updateUserInfo. That method returns
 * the number as a string with result code -1 and closes. Tapping layout_type closes the screen
 * without setting a result.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalmetor.allcollection.R;

public class SettingGearActivity extends Activity {
    /**
     * Defaults to 1, but each option listener overwrites it before updateUserInfo reads it.
     */
    private int type = 1;
    private TextView tv_1, tv_2, tv_3;
    private View layout_type;

    private Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_gear);
        sContext = this;

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        layout_type = findViewById(R.id.layout_type);

        tv_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 1;
                updateUserInfo();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 2;
                updateUserInfo();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 3;
                updateUserInfo();
            }
        });

        // 弹出动画
        layout_type.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));

        // 点击时关闭窗体
        layout_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the same entry animation, then finishes at once. No result is set, so the
                // caller receives Activity.RESULT_CANCELED.
                layout_type.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
                finish();
            }
        });
    }

    private void updateUserInfo() {
        Intent intent = new Intent();
        // The number is sent as a string, e.g. 2 becomes "2".
        intent.putExtra("type", type + "");
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    /**
     * Sets or clears only the translucent status bar bit and leaves the other window flags
     * unchanged.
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

}
