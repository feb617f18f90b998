/*
 * A Serializable id and name pair that exposes two string constants for use as fixed keys.
 */
package com.jalmetor.allcollection.bean;

import java.io.Serializable;

public class PickBean implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable for as long as the field layout
	 * stays unchanged.
	 */
	private static final long serialVersionUID = 583174729412144897L;
	public static final String ID = "pick_id", NAME = "pick_name";

	/**
	 * 具体日期
	 */
	public String id;


	/**
	 * 对日期加以说明
	 */
	public String name;


	public PickBean(){

	}
	public PickBean(String id, String name){
		this.id = id;
		this.name = name;
	}

}
