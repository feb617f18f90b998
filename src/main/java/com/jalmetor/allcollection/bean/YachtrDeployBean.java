/*
 * Yacht-certification option that adds only a CREATOR; id and name live in MeanBean.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游艇认证的选项（配置、尺寸、人数、房间）
 */
public class YachtrDeployBean extends MeanBean {

	/**
	 * Rebuilds a YachtrDeployBean via MeanBean.read so unparcelled lists keep this concrete type.
	 */
	public static final Parcelable.Creator<YachtrDeployBean> CREATOR = new Parcelable.Creator<YachtrDeployBean>() {

		@Override
		public YachtrDeployBean createFromParcel(Parcel source) {
			return read(new YachtrDeployBean(), source);
		}

		@Override
		public YachtrDeployBean[] newArray(int size) {
			return new YachtrDeployBean[size];
		}
	};
}
