/*
 * Holds one donor's id, name, blood group and mobile. Only name, group and mobile have getters,
 * and BloodGroupAdapter reads those for each row.
 */
package com.Ralbeza.bean;

/**
 * One donor of a blood-group search: every field starts as an empty string.
 */
public class BloodGroup {

	/**
	 * Because of these defaults, a field whose setter was never called binds as blank text.
	 */
	private String id = "";
	private String player_name = "";
	private String blood_group = "";
	private String mobile = "";

	public void setId(String id)
	{
		this.id = id;
	}
	public void setPlayer_name(String player_name)
	{
		this.player_name = player_name;
	}
	public void setBlood_group(String blood_group)
	{
		this.blood_group = blood_group;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public String getPlayer_name()
	{
		return player_name;
	}
	public String getBlood_group()
	{
		return blood_group;
	}
	public String getMobile()
	{
		return mobile;
	}
}
