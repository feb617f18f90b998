/*
 * Stand-in for the Baidu location SDK (a device), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.location;

/**
 * The stand-in's fix does not depend on the options; the setters only accept them.
 */
public class LocationClientOption {

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeed) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean isNeed) {
	}

	public void setIsNeedLocationPoiList(boolean isNeed) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}

	public enum LocationMode {
		Hight_Accuracy
	}
}
