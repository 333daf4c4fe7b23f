/*
 * Carries the other account's profile strings, a moment image and its text, and an int effect, for
 * display after a match. Each field starts null, or 0 for effect, and changes only through its own
 * setter, with no checks.
 */
package com.teltenex.zhichun.model;

/**
 * 匹配成功后，显示的对象信息
 *
 */
public class MomentMatchSuccess {

	private String accountId;
	private String constellation;
	/**
	 * effect is the only numeric field; this class gives its values no meaning and accepts any
	 * int.
	 */
	private int effect;
	private String gender;
	private String headImg;
	private String momentImg;
	private String nickName;
	private String schoolName;
	private String text;
	public String getAccountId() {
		return accountId;
	}
	public String getConstellation() {
		return constellation;
	}
	public int getEffect() {
		return effect;
	}
	public String getGender() {
		return gender;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getMomentImg() {
		return momentImg;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getText() {
		return text;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setMomentImg(String momentImg) {
		this.momentImg = momentImg;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
}
