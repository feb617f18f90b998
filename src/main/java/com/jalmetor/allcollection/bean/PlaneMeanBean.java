/*
 * Airport option that adds only a CREATOR; its id and name come from MeanBean.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机场
 */
public class PlaneMeanBean extends MeanBean {

	/**
	 * Android looks up this public static field by name to rebuild the type from a Parcel.
	 */
	public static final Parcelable.Creator<PlaneMeanBean> CREATOR = new Parcelable.Creator<PlaneMeanBean>() {

		@Override
		public PlaneMeanBean createFromParcel(Parcel source) {
			return read(new PlaneMeanBean(), source);
		}

		@Override
		public PlaneMeanBean[] newArray(int size) {
			return new PlaneMeanBean[size];
		}
	};
}
