/*
 * Flat record for one post in a user's own list: an id, an int type code, the content, and a time
 * kept as a String rather than a Date, so its format is whatever the setter received.
 */
package com.teltenex.zhichun.model;

/**
 * 我的帖子实体对象
 *
 */
public class MyPost {

	private String postContent;
	private int postId;
	private String postTime;
	private int postType;

	public String getPostContent() {
		return postContent;
	}

	public int getPostId() {
		return postId;
	}

	public String getPostTime() {
		return postTime;
	}
	
	public int getPostType() {
		return postType;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

}
