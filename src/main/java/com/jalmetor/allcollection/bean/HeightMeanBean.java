/*
 * Height-requirement variant of MeanBean. Its CREATOR passes a fresh HeightMeanBean and the parcel
 * to read, so unparcelling yields this subtype.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身高要求
 */
public class HeightMeanBean extends MeanBean {

	public static final Parcelable.Creator<HeightMeanBean> CREATOR = new Parcelable.Creator<HeightMeanBean>() {

		@Override
		public HeightMeanBean createFromParcel(Parcel source) {
			return read(new HeightMeanBean(), source);
		}

		@Override
		public HeightMeanBean[] newArray(int size) {
			return new HeightMeanBean[size];
		}
	};
}
