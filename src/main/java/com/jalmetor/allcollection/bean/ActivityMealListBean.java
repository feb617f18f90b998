/*
 * Holds one meal package with five string fields and makes it Parcelable, so a list of packages
 * can be passed between Android components. The Parcel constructor and writeToParcel handle the
 * same five strings in the same order, which is what lets CREATOR rebuild an equal object.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现 / 特惠
 * 套餐 bean（经 Intent 以 Parcelable 列表传递）
 */
public class ActivityMealListBean implements Parcelable {
	private String mealId;//套餐id
	private String mealPrice;//套餐价格
	private String mealDescribe;//套餐名称
	private String mealInfo;//套餐说明
	private String checked;//是否选中，0否1是（界面上设置）

	public ActivityMealListBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: id, price, describe, info, checked. Adding
	 * or reordering a field on one side only shifts every later value into the wrong field.
	 */
	protected ActivityMealListBean(Parcel in) {
		mealId = in.readString();
		mealPrice = in.readString();
		mealDescribe = in.readString();
		mealInfo = in.readString();
		checked = in.readString();
	}

	public static final Creator<ActivityMealListBean> CREATOR = new Creator<ActivityMealListBean>() {
		@Override
		public ActivityMealListBean createFromParcel(Parcel in) {
			return new ActivityMealListBean(in);
		}

		@Override
		public ActivityMealListBean[] newArray(int size) {
			return new ActivityMealListBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mealId);
		dest.writeString(mealPrice);
		dest.writeString(mealDescribe);
		dest.writeString(mealInfo);
		dest.writeString(checked);
	}

	public String getMealId() {
		return mealId;
	}

	public String getMealPrice() {
		return mealPrice;
	}

	public String getMealDescribe() {
		return mealDescribe;
	}

	public String getMealInfo() {
		return mealInfo;
	}

	public String getChecked() {
		return checked;
	}

	/**
	 * checked is the only field with a setter, so the screen can toggle selection while the other
	 * fields stay as received.
	 */
	public void setChecked(String checked) {
		this.checked = checked;
	}
}
