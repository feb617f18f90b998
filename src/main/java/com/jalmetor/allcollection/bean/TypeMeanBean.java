package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安保类型
 */
public class TypeMeanBean implements Parcelable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<TypeMeanBean> CREATOR = new Parcelable.Creator<TypeMeanBean>() {

		@Override
		public TypeMeanBean createFromParcel(Parcel source) {
			TypeMeanBean bean = new TypeMeanBean();
			bean.id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public TypeMeanBean[] newArray(int size) {
			return new TypeMeanBean[size];
		}
	};
}
