/*
 * Head-of-state service type option that adds only a CREATOR to MeanBean.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 元首服务类型
 */
public class ServiceMeanBean extends MeanBean {

	/**
	 * Rebuilds a ServiceMeanBean through MeanBean.read, so unparcelled items keep this type.
	 */
	public static final Parcelable.Creator<ServiceMeanBean> CREATOR = new Parcelable.Creator<ServiceMeanBean>() {

		@Override
		public ServiceMeanBean createFromParcel(Parcel source) {
			return read(new ServiceMeanBean(), source);
		}

		@Override
		public ServiceMeanBean[] newArray(int size) {
			return new ServiceMeanBean[size];
		}
	};
}
