/*
 * Wraps one public list of RoomMeanBean items, which is null until it is assigned.
 */
package com.jalmetor.allcollection.bean;

import java.util.List;

/**
 * 房间描述
 *
 */
public class RoomMeanBean0
{
	public List<RoomMeanBean> roomMean;//客房描述
}
