package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机场
 */
public class PlaneMeanBean implements Parcelable {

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

	public static final Parcelable.Creator<PlaneMeanBean> CREATOR = new Parcelable.Creator<PlaneMeanBean>() {

		@Override
		public PlaneMeanBean createFromParcel(Parcel source) {
			PlaneMeanBean bean = new PlaneMeanBean();
			bean.id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public PlaneMeanBean[] newArray(int size) {
			return new PlaneMeanBean[size];
		}
	};
}
