package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贵宾室
 */
public class RoomMeanBean implements Parcelable {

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

	public static final Parcelable.Creator<RoomMeanBean> CREATOR = new Parcelable.Creator<RoomMeanBean>() {

		@Override
		public RoomMeanBean createFromParcel(Parcel source) {
			RoomMeanBean bean = new RoomMeanBean();
			bean.id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public RoomMeanBean[] newArray(int size) {
			return new RoomMeanBean[size];
		}
	};
}
