/*
 * Age-requirement variant of MeanBean. Its CREATOR passes a fresh AgeMeanBean and the parcel to
 * read, so unparcelling yields this subtype.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年龄要求
 */
public class AgeMeanBean extends MeanBean {

	public static final Parcelable.Creator<AgeMeanBean> CREATOR = new Parcelable.Creator<AgeMeanBean>() {

		@Override
		public AgeMeanBean createFromParcel(Parcel source) {
			return read(new AgeMeanBean(), source);
		}

		@Override
		public AgeMeanBean[] newArray(int size) {
			return new AgeMeanBean[size];
		}
	};
}
