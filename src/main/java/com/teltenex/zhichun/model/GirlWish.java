/*
 * Describes one wish posted by an account, with the poster's display fields, its content and
 * launch time, status, effect, two flags and the attendances on it. Each value is set on its own,
 * and nothing keeps them consistent with each other. The class is not Serializable, so unlike
 * AttendWish it cannot be written with ObjectOutputStream directly.
 */
package com.teltenex.zhichun.model;

import java.util.Date;
import java.util.List;

public class GirlWish {
    private int girlWishId;
    private String accountId;
    private String nickName;
    private String headImg;
    private String schoolName;
    private String constellation;
    private String wishImg;
    private String wishContent;
    private Date launchTime;
    private int status;
    /**
     * Both flags are booleans, so their getters follow the JavaBean is-prefix (isWhetherAttended,
     * isWhetherFinished), and bean tools still map them to the properties whetherAttended and
     * whetherFinished.
     */
    private boolean  whetherAttended;
    private boolean whetherFinished;
    /**
     * Set separately from attendWishList, so it can differ from the list size; for example, a
     * count of 3 can sit beside a null list.
     */
    private int attendWishCount;
    private int effect;
    /**
     * Null until set, and stored and returned by reference, so callers share and can change the
     * same list.
     */
    private List<AttendWish> attendWishList;         //全部参与者        
        
    	
    public String getAccountId() {
		return accountId;
	}

	public int getAttendWishCount() {
		return attendWishCount;
	}

	public List<AttendWish> getAttendWishList() {
		return attendWishList;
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

	public String getHeadImg() {
		return headImg;
	}

	public Date getLaunchTime() {
		return launchTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getStatus() {
		return status;
	}

	public String getWishContent() {
		return wishContent;
	}

	public String getWishImg() {
		return wishImg;
	}

	public boolean isWhetherAttended() {
		return whetherAttended;
	}

	public boolean isWhetherFinished() {
		return whetherFinished;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAttendWishCount(int attendWishCount) {
		this.attendWishCount = attendWishCount;
	}

	public void setAttendWishList(List<AttendWish> attendWishList) {
		this.attendWishList = attendWishList;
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

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setLaunchTime(Date launchTime) {
		this.launchTime = launchTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWhetherAttended(boolean whetherAttended) {
		this.whetherAttended = whetherAttended;
	}

	public void setWhetherFinished(boolean whetherFinished) {
		this.whetherFinished = whetherFinished;
	}

	public void setWishContent(String wishContent) {
		this.wishContent = wishContent;
	}

	public void setWishImg(String wishImg) {
		this.wishImg = wishImg;
	}


 
}
