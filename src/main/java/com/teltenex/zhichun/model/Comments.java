/*
 * Holds one message entry: reviewer names, title, date, photo and post id. messageType pairs with
 * the constants comment (0), like (1) and comment_like (2), yet setMessageType accepts any int.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;
import java.util.List;

public class Comments implements Serializable {

	public static final int comment=0;
	public static final int like=1;
	public static final int comment_like=2;
	
	/**
	 * The list is stored and returned by reference, so callers share it.
	 */
	private List<String> reviewer;
	private String title;
	private int messageType;
	/**
	 * date is a String here, not a Date as in the other models.
	 */
	private String date;
    private String photoUrl;
    /**
     * Integer, so it may be null, and unboxing getPostId() into an int then throws
     * NullPointerException.
     */
    private Integer postId;
	
    
    
	public String getDate() {
		return date;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public Integer getPostId() {
		return postId;
	}

	public List<String> getReviewer() {
		return reviewer;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	public void setReviewer(List<String> reviewer) {
		this.reviewer = reviewer;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	

}
