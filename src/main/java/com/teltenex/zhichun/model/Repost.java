/*
 * Bean for one repost attached to a Post: author fields, the repost and post ids, a time,
 * counters, and a status stored as an int that getStatus parses into a Status. Beside the instance
 * fields it holds a static config array and excludeMap, both shared by every Repost, which list
 * upOrDown under this class's name. Unlike Post, it is not Serializable, and contentWithEmoji is
 * an ordinary field here.
 */
package com.teltenex.zhichun.model;

import android.text.SpannableString;

import com.teltenex.zhichun.model.emue.Status;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 转发的帖子类
 * 
 */
public class Repost {

	private String accountId;

	private String content;

	/**
	 * Set separately from content; setting one leaves the other unchanged.
	 */
	private SpannableString contentWithEmoji;

	private int downCount;

	private String flowerName;

	private String headImg;

	/**
	 * A public array with a single element, the name upOrDown. excludeMap stores this same
	 * reference, so an element changed by any caller is seen through the map as well.
	 */
	public static final String[] config = { "upOrDown" }; 
        
    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer adds
     * one entry, mapping the fully qualified name of Repost to config. The map is public and
     * static, so every caller shares it and can change it.
     */
    public static Map<String, String[]> excludeMap = new HashMap<String, String[]>(){
		// HashMap is Serializable, so the anonymous subclass gets its own fixed serialization id.
		private static final long serialVersionUID = 1L;
		{  
            put(Repost.class.getName(), config);  
        }
    };
	
	private String nickName;

	private String originalRepostName;// 原始转帖人的昵称

	private String position;

	/**
	 * postId and repostId are Integers, so either can be null when unset, and the two are set
	 * independently.
	 */
	private Integer postId;

	private String relation;

	private String replyAccountId;

	private Integer repostId;

	private Date repostTime;

	private String schoolName;

	private int status;

	private int upCount;

	/**
	 * Starts at 0; its name is also the one entry listed in config.
	 */
	private int upOrDown = 0;

	public String getAccountId() {
		return accountId;
	}

	public String getContent() {
		return content;
	}

	public SpannableString getContentWithEmoji() {
		return contentWithEmoji;
	}

	public int getDownCount() {
		return downCount;
	}

	public String getFlowerName() {
		return flowerName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOriginalRepostName() {
		return originalRepostName;
	}

	public String getPosition() {
		return position;
	}

	public Integer getPostId() {
		return postId;
	}

	public String getRelation() {
		return relation;
	}

	public String getReplyAccountId() {
		return replyAccountId;
	}

	public Integer getRepostId() {
		return repostId;
	}

	public Date getRepostTime() {
		return repostTime;
	}

	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * Parses the stored int on every call, so a code stored through setStatusCode that parse does
	 * not recognise comes back as whatever parse returns for it.
	 */
	public Status getStatus() {
		return Status.parse(status);
	}

	public int getUpCount() {
		return upCount;
	}

	public int getUpOrDown() {
		return upOrDown;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentWithEmoji(SpannableString contentWithEmoji) {
		this.contentWithEmoji = contentWithEmoji;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public void setFlowerName(String flowerName) {
		this.flowerName = flowerName;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOriginalRepostName(String originalRepostName) {
		this.originalRepostName = originalRepostName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setReplyAccountId(String replyAccountId) {
		this.replyAccountId = replyAccountId;
	}

	public void setRepostId(Integer repostId) {
		this.repostId = repostId;
	}

	public void setRepostTime(Date repostTime) {
		this.repostTime = repostTime;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * Calls getValue on its argument, so passing null throws a NullPointerException; setStatusCode
	 * stores any int without a check.
	 */
	public void setStatus(Status status) {
		this.status = status.getValue();
	}

	public void setStatusCode(int status) {
		this.status = status;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public void setUpOrDown(int upOrDown) {
		this.upOrDown = upOrDown;
	}

}
