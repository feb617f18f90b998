/*
 * Detail screen for one car record: onCreate reads the id, image URL and title extras sent by the
 * list screen, then init shows the title and background image and registers the activity as click
 * listener on four entries. onClick dispatches by view id and opens a separate screen for photos,
 * car info, driving info or description, each receiving only the carId under "id". The back view
 * finishes the activity.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;

public class CarIdentificationInfoActivity extends BaseActivity implements View.OnClickListener {

	private View v_back;
	private View v_car_info;
	private View v_drive_info;
	private View v_car_des;
	private ImageView iv_add_img;
	
	private ImageView iv_bg;
	private TextView tv_title;
	private String img;
	
	private Context sContext;
	private String carId = "";
	private String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_identification_info);
		sContext = this;
		
		// Extras missing from the intent become null and are passed on unchanged to the title, the
		// image loader and the child screens.
		carId = getIntent().getStringExtra("id");
		img = getIntent().getStringExtra("img");
		title = getIntent().getStringExtra("title");
		
		init();
	}
	
	private void init(){
		
		tv_title = (TextView) getViewById(R.id.tv_title);
		tv_title.setText(title);
		v_car_info = findViewById(R.id.v_car_info);
		v_drive_info = findViewById(R.id.v_drive_info);
		v_car_des = findViewById(R.id.v_car_des);
		iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
		v_car_info.setOnClickListener(this);
		v_drive_info.setOnClickListener(this);
		v_car_des.setOnClickListener(this);
		iv_add_img.setOnClickListener(this);
		
		v_back = findViewById(R.id.v_back);
		iv_bg = (ImageView) getViewById(R.id.iv_bg);
		
		asyncLoadImageGird(iv_bg, img);

		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sets or clears the translucent status bar flag with OR or AND-NOT on the window flags, so
	 * the other flags stay as they are; the flag exists from API 19, hence the annotation.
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

	
	/** 点击按钮，进入到汽车相关认证页面
	 */
	@Override
	public void onClick(View v) {
		
		// Each of the four registered views opens its own screen with the same car id; taps from
		// any other view fall to default and do nothing.
		switch (v.getId()) {
		case R.id.iv_add_img:
			startActivity(new Intent().setClass(sContext, CarIdetificationPhotoActivity.class).putExtra("id", carId));
			break;
		case R.id.v_car_info:
			startActivity(new Intent().setClass(sContext, CarIdentificationUpdateInfoActivity.class).putExtra("id", carId));
			break;
		case R.id.v_drive_info:
			startActivity(new Intent().setClass(sContext, CarIdentificationDriveActivity.class).putExtra("id", carId));
			break;
		case R.id.v_car_des:
			startActivity(new Intent().setClass(sContext, CarIdentificationDesActivity.class).putExtra("id", carId));
			break;
		default:
			break;
		}
	}
	
	
}
