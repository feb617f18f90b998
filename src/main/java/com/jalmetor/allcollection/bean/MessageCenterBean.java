/*
 * Holds one message-center entry as six String fields, each read and written through its own
 * getter and setter. Nothing is validated or defaulted, so a field that was never set reads back
 * as null.
 */
package com.jalmetor.allcollection.bean;

public class MessageCenterBean
{
	private String newTime;
	private String newId;
	private String newContent;
	private String newTitle;
	private String newNarration;
	/**
	 * The read flag is a String rather than a boolean, so the setter stores whatever text it
	 * receives, including null, and checks must compare text.
	 */
	private String isRead;

	public String getNewTime()
	{
		return newTime;
	}

	public void setNewTime(String newTime)
	{
		this.newTime = newTime;
	}

	public String getNewId()
	{
		return newId;
	}

	public void setNewId(String newId)
	{
		this.newId = newId;
	}

	public String getNewContent()
	{
		return newContent;
	}

	public void setNewContent(String newContent)
	{
		this.newContent = newContent;
	}

	public String getNewTitle()
	{
		return newTitle;
	}

	public void setNewTitle(String newTitle)
	{
		this.newTitle = newTitle;
	}

	public String getNewNarration()
	{
		return newNarration;
	}

	public void setNewNarration(String newNarration)
	{
		this.newNarration = newNarration;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

}
