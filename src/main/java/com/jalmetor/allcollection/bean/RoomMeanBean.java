/*
 * Lounge option that adds only a CREATOR to MeanBean's id and name.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贵宾室
 */
public class RoomMeanBean extends MeanBean {

	/**
	 * Rebuilds a RoomMeanBean through MeanBean.read, so unparcelled lists keep this type.
	 */
	public static final Parcelable.Creator<RoomMeanBean> CREATOR = new Parcelable.Creator<RoomMeanBean>() {

		@Override
		public RoomMeanBean createFromParcel(Parcel source) {
			return read(new RoomMeanBean(), source);
		}

		@Override
		public RoomMeanBean[] newArray(int size) {
			return new RoomMeanBean[size];
		}
	};
}
