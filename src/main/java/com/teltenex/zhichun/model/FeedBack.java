/*
 * Plain holder for one piece of user feedback: its id, author accountId, date and text. feedBackId
 * is an Integer, so it stays null until set, and feedBackDate is kept by reference.
 */
package com.teltenex.zhichun.model;

import java.util.Date;

public class FeedBack {

    private Integer feedBackId;
    private String accountId;
    private Date feedBackDate;
    private String content;

    public String getAccountId() {
		return accountId;
	}
	public String getContent() {
		return content;
	}
	public Date getFeedBackDate() {
		return feedBackDate;
	}
	public Integer getFeedBackId() {
		return feedBackId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFeedBackDate(Date feedBackDate) {
		this.feedBackDate = feedBackDate;
	}
	public void setFeedBackId(Integer feedBackId) {
		this.feedBackId = feedBackId;
	}



}
