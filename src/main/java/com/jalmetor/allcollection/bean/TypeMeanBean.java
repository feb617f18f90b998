/*
 * Security type option that adds only a CREATOR to MeanBean.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安保类型
 */
public class TypeMeanBean extends MeanBean {

	/**
	 * Rebuilds a TypeMeanBean through MeanBean.read, reading id then name.
	 */
	public static final Parcelable.Creator<TypeMeanBean> CREATOR = new Parcelable.Creator<TypeMeanBean>() {

		@Override
		public TypeMeanBean createFromParcel(Parcel source) {
			return read(new TypeMeanBean(), source);
		}

		@Override
		public TypeMeanBean[] newArray(int size) {
			return new TypeMeanBean[size];
		}
	};
}
