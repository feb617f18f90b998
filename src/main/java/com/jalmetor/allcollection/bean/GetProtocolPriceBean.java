/*
 * Holds one work category with its id, name and starting price, and is Parcelable so a list of
 * categories can be passed between Android components. The Parcel constructor reads id, workType
 * and workPrice in the same order writeToParcel writes them. Any change to one side must be
 * mirrored on the other, or later fields receive shifted values.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 约省心
 * 工作类别与价格（经 Intent 以 Parcelable 列表传给 ProtocolPriceActivity）
 */
public class GetProtocolPriceBean implements Parcelable {
	private String id;//工作类别id
	private String workType;//工作类别
	private String workPrice;//起价

	public GetProtocolPriceBean() {
	}

	protected GetProtocolPriceBean(Parcel in) {
		id = in.readString();
		workType = in.readString();
		workPrice = in.readString();
	}

	public static final Creator<GetProtocolPriceBean> CREATOR = new Creator<GetProtocolPriceBean>() {
		@Override
		public GetProtocolPriceBean createFromParcel(Parcel in) {
			return new GetProtocolPriceBean(in);
		}

		@Override
		public GetProtocolPriceBean[] newArray(int size) {
			return new GetProtocolPriceBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(workType);
		dest.writeString(workPrice);
	}

	public String getId() {
		return id;
	}

	public String getWorkType() {
		return workType;
	}

	public String getWorkPrice() {
		return workPrice;
	}
}
