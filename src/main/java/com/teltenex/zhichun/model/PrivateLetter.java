/*
 * Plain holder for one private letter, with a getter and setter per field and no logic or checks,
 * so any value, null included, is kept as given. Being Serializable lets it be written out and
 * read back whole.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;

/**
 * A private letter, as the socket carries it and as the local store keeps it. sessionId is the
 * partner's account; time is "yyyy-MM-dd HH:mm:ss"; readStatus 0 is unread, 1 read.
 */
public class PrivateLetter implements Serializable {
	/**
	 * Serialization checks this id against the one in the stream, so changing it makes letters
	 * written before fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String accountId;
	private String destAccountId;
	private String sessionId;
	private String nickName;
	private String text;
	private String time;
	private String headImg;
	/**
	 * Plain int, so the 0 and 1 meanings above are not enforced here.
	 */
	private int readStatus;
	/**
	 * Kept apart from readStatus, which marks one letter, and nothing here links the two values.
	 */
	private int unreadCount;

	public String getAccountId() { return accountId; }
	public void setAccountId(String accountId) { this.accountId = accountId; }
	public String getDestAccountId() { return destAccountId; }
	public void setDestAccountId(String destAccountId) { this.destAccountId = destAccountId; }
	public String getSessionId() { return sessionId; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getHeadImg() { return headImg; }
	public void setHeadImg(String headImg) { this.headImg = headImg; }
	public int getReadStatus() { return readStatus; }
	public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
	public int getUnreadCount() { return unreadCount; }
	public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
}
