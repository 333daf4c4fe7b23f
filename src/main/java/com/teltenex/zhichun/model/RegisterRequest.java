/*
 * Collects the fields used for a registration: account id, password, validation code, device
 * token, school id and profile data. It is a plain holder with no checks. Every String starts null
 * and schoolId starts 0 until set, so a caller must fill in the needed fields before the object is
 * used.
 */
package com.teltenex.zhichun.model;

/**
 * 注册请求类
 */
public class RegisterRequest {

	private String accountId;

	private String deviceToken;

	/**
	 * flowername uses a lower-case n, unlike flowerName in Post and Repost, and its accessors
	 * follow that spelling.
	 */
	private String flowername;

	private String gender;// 用户性别

	private String headImg;// 用户头像

	private String nickName;// 用户昵称

	/**
	 * Held as a plain String and returned unchanged by getPassword.
	 */
	private String password;

	/**
	 * A primitive int, so an unset school id reads as 0 rather than null.
	 */
	private int schoolId;

	private String validateCode;// 验证码

	public String getAccountId() {
		return accountId;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getFlowername() {
		return flowername;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setFlowername(String flowername) {
		this.flowername = flowername;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

}
