package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 号车牌
 * 年龄要求（经 Intent 以 Parcelable 列表传给 OrderListActivity）
 */
public class AgeMeanBean implements Parcelable {
	private String id;//年龄要求id
	private String name;//年龄要求

	public AgeMeanBean() {
	}

	protected AgeMeanBean(Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	public static final Creator<AgeMeanBean> CREATOR = new Creator<AgeMeanBean>() {
		@Override
		public AgeMeanBean createFromParcel(Parcel in) {
			return new AgeMeanBean(in);
		}

		@Override
		public AgeMeanBean[] newArray(int size) {
			return new AgeMeanBean[size];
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
