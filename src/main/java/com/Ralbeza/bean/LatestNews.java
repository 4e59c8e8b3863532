/*
 * Holds a description text and a site link, each starting as an empty string so getters return ""
 * until set.
 */
package com.Ralbeza.bean;

public class LatestNews {
	
	private String descriptiontext = "";
	private String sitelink = "";
	
	public void setDescriptionText(String descriptiontext)
	{
		this.descriptiontext= descriptiontext;
	}
	public void setSiteLink(String sitelink)
	{
		this.sitelink = sitelink;
	}
	public String getSiteLink()
	{
		return sitelink;
	}
	
	public String getDescriptionText()
	{
		return descriptiontext;
	}
	
	
}
