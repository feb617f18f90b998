package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 元首服务类型
 */
public class ServiceMeanBean implements Parcelable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public static final Parcelable.Creator<ServiceMeanBean> CREATOR = new Parcelable.Creator<ServiceMeanBean>() {

		@Override
		public ServiceMeanBean createFromParcel(Parcel source) {
			ServiceMeanBean bean = new ServiceMeanBean();
			bean.id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public ServiceMeanBean[] newArray(int size) {
			return new ServiceMeanBean[size];
		}
	};
}
