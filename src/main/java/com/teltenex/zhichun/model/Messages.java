/*
 * Holds a list of comments and an unread count, starting from an empty list and zero so both can
 * be read before anything is set.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * “我的消息”实体类
 *
 */
public class Messages implements Serializable{
	
	private List<Comments> comments = new ArrayList<Comments>();
	
	private int num = 0;//未浏览的消息个数

	public List<Comments> getComments() {
		return comments;
	}

	public int getNum() {
		return num;
	}

	public void setComments(List<Comments> comments) {
		this.comments = comments;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
}
