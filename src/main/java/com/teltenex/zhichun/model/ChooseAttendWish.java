/*
 * Records that one attendance was chosen for a girl wish, by attendWishId and girlWishId, with the
 * time of the choice. Unlike AttendWish it is not Serializable, and the Date is held by reference.
 */
package com.teltenex.zhichun.model;

import java.util.Date;

/**
 * 被选中的Wish
 */
public class ChooseAttendWish {

	private int chooseAttendWishId;
	private int attendWishId;
	private int girlWishId;
	private Date chooseTime;
	

	public int getAttendWishId() {
		return attendWishId;
	}
	public int getChooseAttendWishId() {
		return chooseAttendWishId;
	}
	public Date getChooseTime() {
		return chooseTime;
	}
	public int getGirlWishId() {
		return girlWishId;
	}
	public void setAttendWishId(int attendWishId) {
		this.attendWishId = attendWishId;
	}
	public void setChooseAttendWishId(int chooseAttendWishId) {
		this.chooseAttendWishId = chooseAttendWishId;
	}
	public void setChooseTime(Date chooseTime) {
		this.chooseTime = chooseTime;
	}
	public void setGirlWishId(int girlWishId) {
		this.girlWishId = girlWishId;
	}
	
	
}
