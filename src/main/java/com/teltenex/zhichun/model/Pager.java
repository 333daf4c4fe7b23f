package com.teltenex.zhichun.model;

/** One page of a list as the server sends it; items is the JSON array's text. */
public class Pager {
	private String items;

	public String getItems() { return items; }
	public void setItems(String items) { this.items = items; }
}
