package com.teltenex.zhichun.model;

/** A flower name drawn for the user, with what it says about them. */
public class FlowerName {
	private String name;
	private String desc;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
}
