package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 号车牌
 * 身高要求（经 Intent 以 Parcelable 列表传给 OrderListActivity）
 */
public class HeightMeanBean implements Parcelable {
	private String id;//身高要求id
	private String name;//身高要求

	public HeightMeanBean() {
	}

	protected HeightMeanBean(Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	public static final Creator<HeightMeanBean> CREATOR = new Creator<HeightMeanBean>() {
		@Override
		public HeightMeanBean createFromParcel(Parcel in) {
			return new HeightMeanBean(in);
		}

		@Override
		public HeightMeanBean[] newArray(int size) {
			return new HeightMeanBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
