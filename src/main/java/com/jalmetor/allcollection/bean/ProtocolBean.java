/*
 * Summarizes one service provider: photo, name, sex, age, place, height and weight, two counts,
 * distance, guest id, rating and two approval flags. All fourteen fields are Strings with plain
 * getters and setters. Numbers such as distance or rating therefore arrive as text, and they are
 * neither parsed nor checked here.
 */
package com.jalmetor.allcollection.bean;

public class ProtocolBean 
{
	private String serverImg;
	private String serverName;
	private String serverSex;
	private String serverAge;
	private String place;
	private String height;
	private String weight;
	private String bargorderNum;
	private String colllectNum;
	private String distance;
	/**
	 * guestId is the only field here that names an id.
	 */
	private String guestId;
	private String favorableRate;
	/**
	 * The accessors for zPApprove are spelled getzPApprove and setzPApprove, keeping the lowercase
	 * z. Any code that finds properties by name must use that exact spelling.
	 */
	private String zPApprove;
	private String personApprove;
	public String getServerImg()
	{
		return serverImg;
	}
	public void setServerImg(String serverImg)
	{
		this.serverImg = serverImg;
	}
	public String getServerName()
	{
		return serverName;
	}
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}
	public String getServerSex()
	{
		return serverSex;
	}
	public void setServerSex(String serverSex)
	{
		this.serverSex = serverSex;
	}
	public String getServerAge()
	{
		return serverAge;
	}
	public void setServerAge(String serverAge)
	{
		this.serverAge = serverAge;
	}
	public String getFavorableRate() {
		return favorableRate;
	}
	public void setFavorableRate(String favorableRate) {
		this.favorableRate = favorableRate;
	}
	public String getzPApprove() {
		return zPApprove;
	}
	public void setzPApprove(String zPApprove) {
		this.zPApprove = zPApprove;
	}
	public String getPersonApprove() {
		return personApprove;
	}
	public void setPersonApprove(String personApprove) {
		this.personApprove = personApprove;
	}
	public String getBargorderNum()
	{
		return bargorderNum;
	}
	public void setBargorderNum(String bargorderNum)
	{
		this.bargorderNum = bargorderNum;
	}
	public String getColllectNum()
	{
		return colllectNum;
	}
	public void setColllectNum(String colllectNum)
	{
		this.colllectNum = colllectNum;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getGuestId() {
		return guestId;
	}
	public void setGuestId(String guestId) {
		this.guestId = guestId;
	}
	public String getHeight()
	{
		return height;
	}
	public void setHeight(String height)
	{
		this.height = height;
	}
	public String getWeight()
	{
		return weight;
	}
	public void setWeight(String weight)
	{
		this.weight = weight;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
}
