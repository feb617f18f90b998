/*
 * Presents an invite-and-share panel: onCreate initialises ShareSDK, wires six share entries and
 * two invite-code labels, and builds the title, text and link that later shares reuse. Five
 * entries go through showShare, which sets up a one-key share for one named platform, while the
 * sixth sends the text by SMS through shareSMS, with shareListener reporting the outcome. The
 * invite code read once in onCreate feeds the highlighted label, the copy action and the link's
 * shareCode parameter, so all three show the same value. A tap on the root layout or cancelClick
 * closes the screen.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.common.Utils;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements OnClickListener {

	private Bitmap mIcon;
	private String mTitle;
	private String mSiteUrl;
	private String mShareText;
	private String mSiteName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// Initialised before anything else so the platform lookups in shareSMS and showShare run
		// against a set-up SDK.
		ShareSDK.initSDK(this);
		
		// A tap that reaches the root layout, rather than a child with its own listener, closes
		// the screen.
		findViewById(R.id.layout_share_root).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// All six share entries route to this activity's onClick, which maps each id to a
		// platform.
		findViewById(R.id.layout_share_0).setOnClickListener(this);
		findViewById(R.id.layout_share_1).setOnClickListener(this);
		findViewById(R.id.layout_share_2).setOnClickListener(this);
		findViewById(R.id.layout_share_3).setOnClickListener(this);
		findViewById(R.id.layout_share_4).setOnClickListener(this);
		findViewById(R.id.layout_share_5).setOnClickListener(this);
		setHint("30元", "20元");
		// Final so the two click listeners below can capture it; the same value is later placed in
		// mSiteUrl.
		final String code = Utils.getShareNum(this);
		setCode(code);
		findViewById(R.id.tv_share_code).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				copyCode(code);
			}
		});
		findViewById(R.id.tv_share_hint).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				copyCode(code);
			}
		});
		mIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
		mTitle = "欢迎加入星途汇";
		mShareText = "星途汇为您提供私人飞机、超跑、游艇、安保、礼宾等资源的超值体验。高端私人服务皆在星途汇。";
		mSiteName = mTitle;
		String uid = Utils.getUid(this);
		// Built last because it needs both uid and code; showShare writes this one string into
		// every link field.
		mSiteUrl = "http://app.example/home/ShareWeb?id=" + uid + "&shareCode=" + code;
	}
	
	/**
	 * Builds prefix + cash0 + middle + cash1 + suffix and colours only the two amounts, each span
	 * starting at the length of the text before it. With the strings shown, hint0 is 13 chars, so
	 * the first amount (3 chars) covers 13..16, and start1 = 13 + 3 + 14 = 30, so the second
	 * covers 30..33.
	 */
	private void setHint(String cash0, String cash1) {
		String hint0 = "每成功邀请一名好友您可获得";
		String hint1 = "代金券，同时您的朋友也可获得";
		String hint2 = "代金券！赶紧点击邀请吧！";
		String hintCash = hint0 + cash0 + hint1 + cash1 + hint2;
		SpannableString style = new SpannableString(hintCash);  
		int color = getResources().getColor(R.color.yellow_f5);
		
	    int start0 = hint0.length();  
	    style.setSpan(new ForegroundColorSpan(color),  
	            start0, 
	            start0 + cash0.length(),  
	            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    int start1 = (hint0 + cash0 + hint1).length();  
	    style.setSpan(new ForegroundColorSpan(color),  
	            start1, 
	            start1 + cash1.length(),  
	            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    ((TextView) findViewById(R.id.tv_share_hint)).setText(style);
	}
	
	/**
	 * Colours only the code after the fixed prompt, which is 9 chars including its trailing space,
	 * so a 6-char code would span 9..15.
	 */
	private void setCode(String code) {
		String hint = "点击复制邀请码： ";
		String hintCash = hint + code;
		SpannableString style = new SpannableString(hintCash);  
		int color = getResources().getColor(R.color.yellow_f5);
		
	    int start0 = hint.length();  
	    style.setSpan(new ForegroundColorSpan(color),  
	            start0, 
	            start0 + code.length(),  
	            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    ((TextView) findViewById(R.id.tv_share_code)).setText(style);
	}
	
	private void copyCode(String code) {
		Utils.copyFromtext(this, code);
		Utils.toast(this, code + "已经复制");
	}
	
	/**
	 * Sends only mShareText, without the link; the listener is attached before share() so the
	 * result callbacks reach it.
	 */
	private void shareSMS() {
		ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
		sp.setText(mShareText);

		Platform sms  = ShareSDK.getPlatform (ShortMessage.NAME);
		sms.setPlatformActionListener(shareListener);
		sms.share(sp);
	}

	/**
	 * Only the SMS path registers this listener; showShare sets no callback. A completed share
	 * closes the screen, an error keeps it open and shows the cause, and a cancel does nothing.
	 */
	private PlatformActionListener shareListener = new PlatformActionListener() {
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			Utils.toast(ShareActivity.this, "分享失败" + arg2.toString());
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			Utils.toast(ShareActivity.this, "分享成功");
			finish();
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
		}
	};
	
	@Override
	public void onClick(View v) {
		// Ids 0 to 4 pass the NAME constant of WechatMoments, Wechat, SinaWeibo, QQ and QZone; id
		// 5 goes to SMS. Any other id does nothing.
		switch (v.getId()) {
		case R.id.layout_share_0:
			showShare(this, WechatMoments.NAME, false);
			break;
		case R.id.layout_share_1:
			showShare(this, Wechat.NAME, false);
			break;
		case R.id.layout_share_2:
			showShare(this, SinaWeibo.NAME, false);
			break;
		case R.id.layout_share_3:
			showShare(this, QQ.NAME, false);
			break;
		case R.id.layout_share_4:
			showShare(this, QZone.NAME, false);
			break;
		case R.id.layout_share_5:
			shareSMS();
			break;
		}
	}
	
	/**
	 * Public with a single View parameter, the signature an XML onClick handler needs; it just
	 * closes the screen.
	 */
	public void cancelClick(View v) {
		finish();
	}
	
	/**
	 * Every caller here passes false for showContentEdit, so setSilent(true) shares without an
	 * edit step; a null platform leaves the platform unset.
	 */
	public void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(!showContentEdit);
        
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.setDialogMode();
        // Turns off single sign-on through an installed client when the platform asks for
        // authorization.
        oks.disableSSOWhenAuthorize();

        // Platforms read different subsets of these fields, so the same title, text and link are
        // written to all of them.
        oks.setTitle(mTitle);
        oks.setTitleUrl(mSiteUrl);
        oks.setText(mShareText);
        oks.setUrl(mSiteUrl);
        oks.setSite(mTitle);
        oks.setSiteUrl(mSiteUrl);
        oks.setVenueName(mTitle);
        oks.setVenueDescription(mShareText);
        
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String label = "ShareSDK";
        OnClickListener listener = new OnClickListener() {
             public void onClick(View v) {}
        };
        
        oks.setCustomerLogo(logo, label, listener);
        oks.show(context);
	}
}
