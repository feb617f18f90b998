/*
 * Holds four image URL strings, "Prim" and "Com", each with a Look and a Form variant, behind
 * plain getters and setters. Nothing links the four values, so each must be set on its own, and
 * any left unset reads back as null.
 */
package com.jalmetor.allcollection.bean;

public class Picture
{
	private String imagePrimLookUrl;
	private String imagePrimFormUrl;
	private String imageComLookUrl;
	private String imageComFormUrl;
	
	public String getImagePrimLookUrl()
	{
		return imagePrimLookUrl;
	}

	public void setImagePrimLookUrl(String imagePrimLookUrl)
	{
		this.imagePrimLookUrl = imagePrimLookUrl;
	}

	public String getImagePrimFormUrl()
	{
		return imagePrimFormUrl;
	}

	public void setImagePrimFormUrl(String imagePrimFormUrl)
	{
		this.imagePrimFormUrl = imagePrimFormUrl;
	}

	public String getImageComLookUrl()
	{
		return imageComLookUrl;
	}

	public void setImageComLookUrl(String imageComLookUrl)
	{
		this.imageComLookUrl = imageComLookUrl;
	}

	public String getImageComFormUrl()
	{
		return imageComFormUrl;
	}

	public void setImageComFormUrl(String imageComFormUrl)
	{
		this.imageComFormUrl = imageComFormUrl;
	}

	
}
