/*
 * Pairs a list of comments with an unread count. Unlike Messages in this package, comments starts
 * null here, and num starts at 0 until it is set.
 */
package com.teltenex.zhichun.model;

import java.util.List;

/**
 * “我的消息”实体类
 *
 */
public class MyMessage {
	
	private List<Comments> comments;
	
	private int num;//未浏览的消息个数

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
