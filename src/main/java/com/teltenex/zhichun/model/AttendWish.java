/*
 * Serializable record of one account attending a girl wish, linked by accountId and girlWishId. It
 * carries its own image, time, status and effect, plus display fields (nickName, constellation,
 * personalDescription, schoolName, isAccept). Each field has a plain getter and setter with no
 * checks.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * makes earlier serialized copies unreadable.
 */
public class AttendWish implements Serializable{

    private int attendWishId;
    private String accountId;
    private String  attendWishImg;
    /**
     * Matches GirlWish.girlWishId; GirlWish.attendWishList holds objects of this class.
     */
    private int girlWishId;
    /**
     * The Date is stored and returned by reference, so a caller that changes it afterwards changes
     * this record too.
     */
    private Date attendTime;
    private int status;
    private int effect;
    
    private String nickName;
    private String constellation;
    private String personalDescription;
    private String schoolName;
    /**
     * isAccept is a String rather than a boolean, and no value is checked here.
     */
    private String isAccept;

    public String getAccountId() {
		return accountId;
	}
	public Date getAttendTime() {
		return attendTime;
	}
	public int getAttendWishId() {
		return attendWishId;
	}
	public String getAttendWishImg() {
		return attendWishImg;
	}
	public String getConstellation() {
		return constellation;
	}
	public int getEffect() {
		return effect;
	}
	public int getGirlWishId() {
		return girlWishId;
	}
	public String getIsAccept() {
		return isAccept;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPersonalDescription() {
		return personalDescription;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public int getStatus() {
		return status;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAttendTime(Date attendTime) {
		this.attendTime = attendTime;
	}
	public void setAttendWishId(int attendWishId) {
		this.attendWishId = attendWishId;
	}
	public void setAttendWishImg(String attendWishImg) {
		this.attendWishImg = attendWishImg;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public void setGirlWishId(int girlWishId) {
		this.girlWishId = girlWishId;
	}
	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPersonalDescription(String personalDescription) {
		this.personalDescription = personalDescription;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setStatus(int status) {
		this.status = status;
	}


}
