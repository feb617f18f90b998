/*
 * Shared static toolkit for the app. It holds fixed request codes, broadcast action names and
 * upload type codes, regex validators for user input, and Android helpers for toasts, the soft
 * keyboard, the clipboard, animation, dp/px conversion and date arithmetic. It also keeps a user
 * and session store: each static field is mirrored under a key in the private SharedPreferences
 * file SP_FILE. Every save method sets the field and then commits it to the file, and every get
 * method reads the file back into the field. The selected-city, head-URL and coordinate getters
 * read the file only while their field is still null, blank or 0.0, and otherwise return the
 * cached value.
 */
package com.jalmetor.allcollection.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalmetor.allcollection.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TargetApi(HONEYCOMB) only silences lint for API 11 calls such as ClipData; copyFromtext and
 * paste still check SDK_INT at runtime before using them.
 */
@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Utils {
	
	public final static String Error_Toast="请求失败";
	public final static String KEYS="YOUR_KEYS_HERE";

	public static final int COUNT = 20;				// 请求数量
	public static final int PAGE_START = 1;			// 请求页的起始标志
	public final static int GET_CHOICE_FOR_RESULT = 1001;//点击筛选信息获取返回值
	public final static int PAY_COUPON_FOR_RESULT = 1002;//点击赠送优惠券获取返回值
	public final static int UPDATE_PSW_FOR_RESULT = 1003;//点击修改密码获取返回值
	
	public final static String UPDATE_NICKNAME_FOR_RESULT = "nickname_receive";//广播过滤器
	public final static String UPDATE_IMG_FOR_RESULT = "img_receive";//广播过滤器
	public final static String UPDATE_SEX_FOR_RESULT = "sex_receive";//广播过滤器
	public final static String LOGIN_RECEIVE = "login_receive";//广播过滤器
	public final static String REGISTER_RECEIVE = "register_receive";//广播过滤器
	public final static String LOGOUT_RECEIVE = "logout_receive";//广播过滤器
	public final static String UPDATE_ORDER_LIST = "update_order_list";//广播过滤器
	public final static int CITY_RESULT_CODE = 4002;
	
	
	public final static String DEFAULT_PLACE = "北京";//默认地点
	/**
	 * Name of the preferences file that every save/get pair below reads and writes; renaming it
	 * leaves values stored under the old name unreachable.
	 */
	public final static String SP_FILE = "ZhongPinhui";//用户信息表
	public final static String  LOCAL_DATABASE_TABLE = "strategy_detail_table";
	public final static String  DOWNFILES_TABLE = "downfiles_table";
	
	/**
	 * Upload type codes are strings, not ints, so they can be sent as request parameters directly;
	 * "6" is not among them.
	 */
	public final static String UPLOAD_IMG_CAR = "1";//邮轮
	public final static String UPLOAD_IMG_YACHT = "2";//游艇
	public final static String UPLOAD_IMG_SERVICE = "3";//服务
	public final static String UPLOAD_IMG_PROTECT= "4";//保障
	public final static String UPLOAD_IMG_RULER= "5";//标尺
	public final static String UPLOAD_IMG_FOUND= "7";//发现
	public final static String UPLOAD_IMG_PREFERENCE= "8";//偏爱
	public final static String UPLOAD_IMG_PERSONAL= "9";//个性心情
	
	
	/**
	 * In-memory copies of the preference values. Until a getter or saver runs, they hold these
	 * defaults, and the getters pass them to the file read as fallbacks.
	 */
	private static boolean is_new=true;
	private static boolean is_login=false;
	private static String uid = "";
	private static String token="";
	private static String name="";
	private static String nickname="";
	private static String sex="";
	private static String place="";
	private static String phone="";
	private static String shareNum="";
	private static String userLevel="";
	private static double lon = 0.0;
	private static double lat = 0.0;
	/**
	 * Null means "not loaded yet": the city getters read the file only while these stay null.
	 */
	private static String selected_city = null;
	private static String selected_cityid = null;
	
	private static String selected_city_nothome = null;
	private static String selected_cityid_nothome = null;
	
	/**
	 * Created from the first context passed to hideInput or showInput and reused after that.
	 */
	private static InputMethodManager manager;
	
	private static String head_url = "";

	/**
	 * Returns null for null or empty input. Otherwise it removes every hyphen and then at most one
	 * leading prefix, because the else-if chain stops at the first match. Example:
	 * "+86-138-0000-0000" becomes "+8613800000000" and then "13800000000"; "17951..." loses its
	 * first five characters.
	 */
	public static String formatNumber(String number) {

		String returnStr = null;
		if (number == null) {
			return returnStr;
		}
		if (number.length() == 0) {
			return returnStr;
		}

		returnStr = number.replaceAll("-", "");

		if (returnStr.startsWith("+86")) {
			returnStr = returnStr.substring(3, returnStr.length());
		} else if (returnStr.startsWith("17951")) {
			returnStr = returnStr.substring(5, returnStr.length());
		} else if (returnStr.startsWith("12593")) {
			returnStr = returnStr.substring(5, returnStr.length());
		} else if (returnStr.startsWith("17911")) {
			returnStr = returnStr.substring(5, returnStr.length());
		} else if (returnStr.startsWith("17900")) {
			returnStr = returnStr.substring(5, returnStr.length());
		}

		return returnStr;

	}

	@SuppressLint("DefaultLocale")
	public static String formatAlpha(String str) {
		String returnStr = "";
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0)
			return "#";
		char c = str.trim().substring(0, 1).charAt(0);

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			returnStr = (c + "").toUpperCase();
		} else {
			returnStr = "#";
		}
		return returnStr;
	}

	/**
	 * 检查str是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (' ' != str.charAt(i) && '\t' != str.charAt(i)
					&& '\r' != str.charAt(i) && '\n' != str.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/*
	 * isEmail:(是否为邮箱)
	 * 
	 * @param email @return boolean true 是 false 否
	 */
	public static boolean isEmail(String email) {
		Pattern emailer = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = emailer.matcher(email);
		return m.matches();
	}

	/***
	 * 搜索框类型判断
	 **/
	public static boolean isKeywordType(String keyword) {
		// False only when the trimmed keyword is exactly one digit or lowercase letter. Example:
		// "a" and "7" give false, while "A", "ab" and "" give true. A null keyword throws.
		boolean result = true;
		if (keyword.trim().length() == 1) {
			char c[] = keyword.trim().toCharArray();
			if (Character.isDigit(c[0]) || Character.isLowerCase(c[0])) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 检查是不是手机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNum(String mobiles) {
		// Exactly 11 digits: a three-digit start of 13x, 14x, 15x, 18x or 170, then eight digits.
		// Example: "13812345678" and "17012345678" pass, but "17112345678" fails.
		Pattern p = Pattern.compile("^((13[0-9])|170|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 检查是不是座机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isPhoneNum(String mobiles) {
		// Accepts 10 to 15 bare digits, or a 7 to 8 digit number with an optional 3 to 4 digit
		// area code and hyphen, and an optional 1 to 4 digit extension after a further hyphen.
		// Example: "010-12345678-123" passes. matches() anchors the first alternative too, even
		// though it has no ^ or $.
		Pattern p = Pattern
				.compile("((\\d{10,15})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 检查是不是合法密码，6-18位由数字和字母（大小写）和下划线构成
	 * 
	 * @param pass
	 * @return
	 */
	public static boolean isPassWord(String pass) {
		Pattern p = Pattern.compile("^[\\d_a-zA-Z]{6,18}$");
		Matcher m = p.matcher(pass);
		return m.matches();
	}

	/**
	 * 检测是不是验证码
	 * 
	 * @param phoneCode
	 * @return
	 */
	public static boolean isPhoneCode(String phoneCode) {
		// Verification code of 4 to 6 digits only; letters or spaces fail.
		Pattern p = Pattern.compile("^[\\d]{4,6}$");
		Matcher m = p.matcher(phoneCode);
		return m.matches();
	}

	public static boolean isFloatCode(String phoneCode) {
		// Positive decimals that must contain a dot. For a leading nonzero digit, the digits after
		// the dot may be absent. For a leading 0, at least one nonzero digit must follow the dot.
		// Example: "1.5", "10." and "0.05" pass; "0.0", "5" and "01.5" fail.
		Pattern p = Pattern.compile("^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*");
		Matcher m = p.matcher(phoneCode);
		return m.matches();
	}

	public static boolean isIntegerCode(String phoneCode) {
		// Positive integers with no leading zero: "42" passes, while "0" and "007" fail.
		Pattern p = Pattern.compile("^[1-9]\\d*");
		Matcher m = p.matcher(phoneCode);
		return m.matches();
	}

	/**
	 * 检测是不是标签（0-12位的数字，字母，汉字）
	 * 
	 * @param phoneCode
	 * @return
	 */
	public static boolean isLable(String phoneCode) {
		Pattern p = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]{0,12}$");
		Matcher m = p.matcher(phoneCode);
		return m.matches();
	}

	/**
	 * Toast提示语
	 * 
	 */
	public static void toast(Context context, String msg) {
		// Builds a new long Toast on every call, so rapid calls queue up; showToast instead reuses
		// one instance.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void phoneAsking(final Context context, String phoneNum) {

		// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
		// permission granted.
		Intent intent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + phoneNum));
		context.startActivity(intent);
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel. Example: at
		// density 3.0, 10.3dp gives 30.9+0.5=31.4 and so 31px. In px2dip, 31px gives 10.33+0.5 and
		// so 10dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static void hideInput(Context context) {

		if (manager == null)
			manager = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));

		// The context must be an Activity with a focused view: getCurrentFocus() returns null when
		// nothing has focus, and the following call then throws.
		manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showInput(Context context) {

		if (manager == null)
			manager = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));

		manager.showSoftInput(((Activity) context).getCurrentFocus(),
				InputMethodManager.SHOW_IMPLICIT);
	}

	public static String getDeviceID(Context context) {
		// Keeps the first 10 characters of ANDROID_ID; a shorter value makes substring throw.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
				.substring(0, 10);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void copyFromtext(Context context, String content) {
		// Below API 11 only the old text clipboard exists. From 11 on, the text goes in as a
		// ClipData labelled "复制".
		if (Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager mClipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			mClipboard.setText(content);
		} else {
			android.content.ClipboardManager mClipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("复制", content);
			mClipboard.setPrimaryClip(clip);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static String paste(Context context) {
		String resultString = "";
		// The old path returns the clipboard text directly. The new path returns "" when there is
		// no primary clip, and otherwise joins every item coerced to text, in order.
		if (Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager mClipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			resultString = mClipboard.getText().toString();
		} else {
			android.content.ClipboardManager mClipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (!(mClipboard.hasPrimaryClip())) {

			} else {
				ClipData clipData = mClipboard.getPrimaryClip();
				int count = clipData.getItemCount();
				for (int i = 0; i < count; ++i) {
					ClipData.Item item = clipData.getItemAt(i);
					CharSequence str = item.coerceToText(context);
					resultString += str;
				}
			}
		}
		return resultString;
	}

	public static void slideview(View view, float x, float y, long duration,
			long startOffset) {
		// x and y are the start and end horizontal offsets in pixels; vertical movement is always
		// 0. FillAfter keeps the view drawn at the end offset, but its layout position and touch
		// area do not move.
		TranslateAnimation animation = new TranslateAnimation(x, y, 0, 0);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(true);
		// 给Animation设置事件监听器
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// 启动动画
		view.startAnimation(animation);

	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加额外标志
		PackageInfo packInfo = null;
		try {
			// Flag 0 requests no extra PackageInfo fields; only versionName from the manifest is
			// used.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;
		return version;
	}
	
	/**
	 * One Toast shared across calls, so each new text replaces the one on screen instead of
	 * queuing. It is bound to the context of the first showToast call.
	 */
	private static Toast toast;
	public static void showToast(Context c,String txt){
		if(toast==null){
			toast=Toast.makeText(c,txt,Toast.LENGTH_SHORT);
		}
		// The first call creates the Toast even when its text is then suppressed. A null text and
		// the exact message "无用户ID" are never shown.
		if(txt!=null && !txt.equals("无用户ID")){
		toast.setText(txt);
		toast.show();
		}
	}
	
	public static void cancelToast(){
		if(toast!=null) 
			toast.cancel();
	}
	
	
	public static boolean containsAny(String str,String keyword) {
		// Plain substring test against a single keyword; a null str throws.
		if(str.contains(keyword)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Pattern for every saver below: set the static field first, then commit() synchronously into
	 * SP_FILE (mode 0, private). commit's boolean result is not checked.
	 */
	public static void saveIsNew(Context context,boolean isnew){
		is_new=isnew;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putBoolean("is_new", isnew);
		editor.commit();
	}
	
	public static boolean getIsNew(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		// Pattern for every plain getter: the file value wins, and the current field is only the
		// fallback when the key is absent. For is_new that fallback starts as true.
		is_new = sp.getBoolean("is_new", is_new);
		return is_new;
	}
	
	public static void saveIsLogin(Context context,boolean islogin){
		is_login=islogin;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putBoolean("is_login", islogin);
		editor.commit();
	}
	
	public static boolean getIsLogin(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		is_login = sp.getBoolean("is_login", is_login);
		return is_login;
	}
	
	public static void saveUid(Context context,String uids){
		uid=uids;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("uid", uid);
		editor.commit();
	}
	
	public static String getUid(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		uid = sp.getString("uid", uid);
		return uid;
	}
	
	public static void savePhone(Context context,String phoneNum){
		phone=phoneNum;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("phone", phone);
		editor.commit();
	}
	
	public static String getPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		phone = sp.getString("phone", phone);
		return phone;
	}
	
	public static void saveShareNum(Context context,String shareNum){
		Utils.shareNum=shareNum;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("shareNum", shareNum);
		editor.commit();
	}
	
	public static String getShareNum(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		shareNum = sp.getString("shareNum", shareNum);
		return shareNum;
	}
	
	public static void saveUserLevel(Context context,String userLevel){
		Utils.userLevel=userLevel;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("userLevel", userLevel);
		editor.commit();
	}
	
	public static String getUserLevel(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		userLevel = sp.getString("userLevel", userLevel);
		return userLevel;
	}
	public static void saveToken(Context context,String tokens){
		token=tokens;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("token", token);
		editor.commit();
	}
	
	public static String getToken(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		token = sp.getString("token", token);
		return token;
	}
	public static String getName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		name = sp.getString("name", name);
		return name;
	}
	
	public static void saveName(Context context,String names) {
		name=names;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("name", name);
		editor.commit();
	}
	
	public static String getNickName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		nickname = sp.getString("nickname", nickname);
		return nickname;
	}

	public static void saveNickName(Context context,String names) {
		nickname=names;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("nickname", nickname);
		editor.commit();
	}
	
	public static String getSex(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		sex = sp.getString("sex", sex);
		return sex;
	}

	/**
	 * Saver for sex despite the set prefix; getSex reads the same "sex" key.
	 */
	public static void setSex(Context context,String sexStr) {
		sex=sexStr;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("sex", sex);
		editor.commit();
	}
	
	
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			
			messageDigest.reset();
			
			// Hashes the UTF-8 bytes, so the same text gives the same digest on every device.
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		byte[] byteArray = messageDigest.digest();
		
		StringBuffer md5StrBuff = new StringBuffer();
		
		for (int i = 0; i < byteArray.length; i++) {              
			// 0xFF & widens the signed byte to 0..255, e.g. -1 becomes 255 and then "ff". Values
			// below 16 give one hex digit and get a leading "0", e.g. 10 becomes "0a", so the
			// 16-byte digest always yields 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
			{
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			}
			else
			{
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString().toLowerCase();
	}
	
	public static int getEndDateOfMonth(String dat) {
		// Expects "yyyy-MM-dd"; characters 5 and 6 hold the month. Example: "2024-02-10" gives
		// month 2, a leap year, and so 29. Any month number other than 1 to 12 falls through to
		// the February branch.
		String str = dat.substring(5, 7);
		int day;
		int mon = Integer.parseInt(str);
		if (mon == 1 || mon == 3 || mon == 5 || mon == 7 || mon == 8 || mon == 10 || mon == 12) {
			day = 31;
		} else if (mon == 4 || mon == 6 || mon == 9 || mon == 11) {
			day = 30;
		} else {
			if (isLeapYear(dat))
				day = 29;
			else
				day = 28;
		}
		return day;
	}
	/**
	 * 是否是闰年
	 * 
	 * @param
	 * @return
	 */

	public static boolean isLeapYear(String ddate) {
		/**
		 * 详细设计： 1.被400整除是闰年，否则： 2.不能被4整除则不是闰年 3.能被4整除同时不能被100整除则是闰年
		 * 3.能被4整除同时能被100整除则不是闰年
		 */
		Date d = strToDate(ddate);
		// The year comes from the parsed Date through a calendar in the default time zone.
		// strToDate returns null for text it cannot parse, and setTime(null) then throws.
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(d);
		int year = gc.get(Calendar.YEAR);
		// Example: 2000 passes the 400 test and is leap. 1900 is divisible by 4 and by 100, so it
		// is not. 2024 is leap and 2023 is not.
		if ((year % 400) == 0) {
			return true;
		} else if ((year % 4) == 0) {
			if ((year % 100) == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		// parse with a ParsePosition returns null instead of throwing on failure. It starts at
		// index 0 and ignores trailing text, so "2024-02-10 08:00" parses to the date alone.
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}
	
	public static String getPlace(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
		place = sp.getString("place", place);
		return place;
	}
	
	public static void savePlace(Context context,String places) {
		place=places;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("place", places);
		editor.commit();
	}
	
	public static void saveSelectedCity(Context context , String city){
		selected_city = city;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("selected_city", city);
		editor.commit();
	}
	
	public static String getSelectedCity(Context context){
		// After saveSelectedCity the cached field wins over the file. If the key is missing, the
		// field stays null and the next call reads the file again. The other three city getters
		// work the same way.
		if(selected_city == null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			selected_city = sp.getString("selected_city", selected_city);
		}
		return selected_city;
	}
	public static void saveSelectedCityIdNotHome(Context context , String cityid){
		selected_cityid_nothome = cityid;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("selected_cityid_nothome", cityid);
		editor.commit();
	}
	
	public static String getSelectedCityIdNotHome(Context context){
		if(selected_cityid_nothome == null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			selected_cityid_nothome = sp.getString("selected_cityid_nothome", selected_cityid_nothome);
		}
		return selected_cityid_nothome;
	}
	public static void saveSelectedCityId(Context context , String cityid){
		selected_cityid = cityid;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("selected_cityid", cityid);
		editor.commit();
	}
	
	public static String getSelectedCityId(Context context){
		if(selected_cityid == null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			selected_cityid = sp.getString("selected_cityid", selected_cityid);
		}
		return selected_cityid;
	}
	
	
	public static void saveSelectedCityNotHome(Context context , String city){
		selected_city_nothome = city;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("selected_city_nothome", city);
		editor.commit();
	}
	
	public static String getSelectedCityNotHome(Context context){
		if(selected_city_nothome == null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			selected_city_nothome = sp.getString("selected_city_nothome", selected_city_nothome);
		}
		return selected_city_nothome;
	}
	
	/**
	 * 把Map转换成json字符串
	 * @param map
	 * @return
	 */
	public static String parseMapToJson(Map<String,String> map){
		String json = "";
		if(map == null || map.equals("")){
			return json;
		}
		Set<Map.Entry<String, String>>  entrySet = map.entrySet();
		Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
		while(iterator.hasNext()){
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue();
			// Null keys and values are written as empty strings.
			key = key==null?"":key;
			value = value==null?"":value;
			if(json.equals("")){
				// The first entry opens the brace and later entries are joined with commas, in the
				// map's iteration order, with single quotes around keys and values. Example: {a=1,
				// b=null} gives {'a':'1','b':''}.
				json = "{'"+key+"':"+"'"+value+"'";
			}else{
				json = json+",'"+key+"':"+"'"+value+"'";
			}
		}
		json = json+"}";
		return json;
	}
	public static void saveHeadUrl(Context context,String HeadUrl){
		head_url = HeadUrl;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("head_url", HeadUrl);
		editor.commit();
	}
	public static String getHeadUrl(Context context){
		// isEmpty also treats a blank cached URL as not loaded, so it rereads the file.
		if(isEmpty(head_url)){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			head_url = sp.getString("head_url",head_url);
		}
		return head_url;
	}
	
	public static void saveLon(Context context,double lontitude){
		lon = lontitude;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		// Stored as text (lon+"") and parsed back with Double.parseDouble in getLon; saveLat and
		// getLat do the same.
		editor.putString("lon", lon+"");
		editor.commit();
	}
	public static double getLon(Context context){
		// 0.0 marks "not loaded". Example: once 116.4 is saved or read, later calls skip the file,
		// but a stored 0.0 causes the file to be read on every call.
		if(lon == 0.0){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			lon = Double.parseDouble(sp.getString("lon", lon+""));
		}
		return lon;
	}
	public static void saveLat(Context context,double latitude){
		lat = latitude;
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE, 0).edit();  
		editor.putString("lat", lat+"");
		editor.commit();
	}
	public static double getLat(Context context){
		if(lat == 0.0){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE, 0);
			lat = Double.parseDouble(sp.getString("lat", lat+""));
		}
		return lat;
	}
	
	public static boolean judgeEmpty(Context c,String data,String name){
		// Returns true and shows "<name>不能为空" when data is null or "". Whitespace-only data counts
		// as filled here.
		boolean flag = TextUtils.isEmpty(data);
		if(flag){
			toast(c, name+"不能为空");
		}
		return flag;
	}
	public static String parseDouble(Context c,String price){
		String priceDouble = "0.00";
		// "#.##" keeps at most two decimals and drops trailing zeros, using DecimalFormat's
		// default HALF_EVEN rounding and the locale's decimal symbol. Example: "3.10" gives "3.1"
		// and "7" gives "7". A blank input gives "0.00". Non-numeric text throws
		// NumberFormatException.
		DecimalFormat df = new DecimalFormat("#.##");
		if(!Utils.isEmpty(price)){
			priceDouble = df.format(Double.parseDouble(price));
		}
		return priceDouble;
	}
	public static String parseDouble(String price){
		String priceDouble = "0.00";
		DecimalFormat df = new DecimalFormat("#.##");
		if(!Utils.isEmpty(price)){
			priceDouble = df.format(Double.parseDouble(price));
		}
		return priceDouble;
	}
	public static String parseDouble2(Context c,String price){
		// Always two decimals with HALF_UP rounding on the exact decimal text. Example: "2.345"
		// gives "2.35", "3" gives "3.00", and a blank input gives "0.00". Non-numeric text throws
		// NumberFormatException.
		BigDecimal bd = new BigDecimal(0);
		bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
		
		if(!Utils.isEmpty(price)){
			bd = new BigDecimal(price);
			bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
		}
		return bd.toString();
	}
	
	public static void makeSex(String sex,ImageView icon,View bg){
		// Only the exact string "1" selects the male icon and background. Any other value,
		// including null, gets the female ones.
		if("1".equals(sex)){//男
			icon.setImageResource(R.drawable.icon_sy_lbfu_lb_xb_nan);
			bg.setBackgroundResource(R.anim.corners_protocol_sex_male);
		}else{//女
			icon.setImageResource(R.drawable.icon_sy_lbfu_lb_xb_nv);
			bg.setBackgroundResource(R.anim.corners_protocol_sex_female);
		}
	}
	
}
