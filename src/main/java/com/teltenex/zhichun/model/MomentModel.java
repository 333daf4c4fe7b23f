/*
 * Extends Account with the fields of one moment: its id, a school name, a publish date, a
 * latest-attend date and a like flag. The inherited Account state is not touched here.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 朋友圈实体
 * */
public class MomentModel extends Account implements Serializable{
	private Date date;//发布时间
	
	/**
	 * Kept separately from date; setting one leaves the other unchanged.
	 */
	private Date latestAttendDate;
	
	/**
	 * An Integer, so an unset id reads as null rather than 0.
	 */
	private Integer momentId;
	
	private String schoolName;
	
	/**
	 * Stays false until setWhetherAlreadyLikeMe is called.
	 */
	private boolean whetherAlreadyLikeMe;

	public Date getDate() {
		return date;
	}

	public Date getLatestAttendDate() {
		return latestAttendDate;
	}

	public Integer getMomentId() {
		return momentId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public boolean isWhetherAlreadyLikeMe() {
		return whetherAlreadyLikeMe;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setLatestAttendDate(Date latestAttendDate) {
		this.latestAttendDate = latestAttendDate;
	}

	public void setMomentId(Integer momentId) {
		this.momentId = momentId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setWhetherAlreadyLikeMe(boolean whetherAlreadyLikeMe) {
		this.whetherAlreadyLikeMe = whetherAlreadyLikeMe;
	}
	
	
}
