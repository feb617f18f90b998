/*
 * Stand-in for ShareSDK (sign-in and sharing services), written from this project's callers;
 * only the members the project calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void stopSDK(Context context) {
	}

	/**
	 * Builds a new platform on each call, so its sign-in starts empty, whereas ShareSDK keeps
	 * sign-ins across calls.
	 */
	public static Platform getPlatform(String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ(sContext);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(sContext);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(sContext);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(sContext);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(sContext);
		} else if (ShortMessage.NAME.equals(name)) {
			return new ShortMessage(sContext);
		}
		return null;
	}
}
