package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游艇认证的选项（配置、尺寸、人数、房间）
 */
public class YachtrDeployBean implements Parcelable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public static final Parcelable.Creator<YachtrDeployBean> CREATOR = new Parcelable.Creator<YachtrDeployBean>() {

		@Override
		public YachtrDeployBean createFromParcel(Parcel source) {
			YachtrDeployBean bean = new YachtrDeployBean();
			bean.id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public YachtrDeployBean[] newArray(int size) {
			return new YachtrDeployBean[size];
		}
	};
}
