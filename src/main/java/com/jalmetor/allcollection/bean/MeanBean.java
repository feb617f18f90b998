/*
 * Base for id-and-name options that pass through a Parcel. writeToParcel writes id then name, and
 * read fills a fresh subclass instance, handed over by each subclass's CREATOR, in that same
 * order.
 */
package com.jalmetor.allcollection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项（id、名称），经 Intent 以 Parcelable 列表传给选择界面；各选项类只加自己的 CREATOR
 */
public abstract class MeanBean implements Parcelable {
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

	/**
	 * Reads must mirror writeToParcel's order; swapping the two calls would swap id and name.
	 */
	protected static <T extends MeanBean> T read(T bean, Parcel source) {
		bean.setId(source.readString());
		bean.setName(source.readString());
		return bean;
	}
}
