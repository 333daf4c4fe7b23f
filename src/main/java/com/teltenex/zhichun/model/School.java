/*
 * Serializable record of one school: its ids, names, address, a position point string, a creation
 * time and a status. The status is kept as an int. getStatus converts it with Status.parse on each
 * call, setStatus stores the enum's value, and setStatusCode stores a raw int.
 */
package com.teltenex.zhichun.model;

import com.teltenex.zhichun.model.emue.Status;

import java.io.Serializable;
import java.util.Date;

public class School implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private Date createTime;
	/**
	 * Kept as a single String; this class does not parse it into coordinates.
	 */
	private String positionPoint;
	/**
	 * schoolId is an Integer, so it is null until set, while schoolNo is a separate String;
	 * nothing here keeps the two consistent.
	 */
	private Integer schoolId;
	private String schoolName;
	private String schoolNo;
	private String shortName;
	private int status;

	public String getAddress() {
		return address;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getPositionPoint() {
		return positionPoint;
	}

	public Integer getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolNo() {
		return schoolNo;
	}

	public String getShortName() {
		return shortName;
	}

	public Status getStatus() {
		return Status.parse(status);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setPositionPoint(String positionPoint) {
		this.positionPoint = positionPoint;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolNo(String schoolNo) {
		this.schoolNo = schoolNo;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * Calls getValue on its argument, so passing null throws a NullPointerException.
	 */
	public void setStatus(Status status) {
		this.status = status.getValue();
	}
	
	public void setStatusCode(int status) {
		this.status = status;
	}

}
