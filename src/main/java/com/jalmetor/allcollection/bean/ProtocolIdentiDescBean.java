/*
 * Holds one description string, PersonDes, behind a getter and setter.
 */
package com.jalmetor.allcollection.bean;

public class ProtocolIdentiDescBean
{
	private String PersonDes;

	public String getPersonDes()
	{
		return PersonDes;
	}

	public void setPersonDes(String personDes)
	{
		PersonDes = personDes;
	}
	
}
