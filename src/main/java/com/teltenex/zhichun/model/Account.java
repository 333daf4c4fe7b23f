/*
 * Serializable bean for one account's profile, school and login-related data. Each instance field
 * is private and reached only through its own getter and setter, with no checks and no defaults
 * beyond Java's: null for references and 0 for ints.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;

public class Account implements Serializable{

	/**
	 * Serialized copies are matched against this fixed id instead of one Java would derive from
	 * the class shape, so compatible field changes keep old copies readable.
	 */
	private static final long serialVersionUID = 1L;

    private String accountId;
    private String nickName;
    private String gender;
    private String constellation;
    /**
     * Serializing an Account also serializes school, so a non-null School must itself be
     * Serializable or writeObject throws NotSerializableException.
     */
    private School school;
    private String schoolNo;
    /**
     * status and effect read as 0 until set, so a caller cannot tell an unset value from an
     * explicit 0.
     */
    private int status;
    private String  img;
    private String  momentImg;
    private String flowername;
    private int effect;
    private String password;
    private String deviceToken;
    private String validateCode;
    /**
     * schoolId is kept apart from school, and no setter keeps them in step, so a caller changing
     * one must set the other too.
     */
    private int schoolId;
    
    
    
    public String getAccountId() {
		return accountId;
	}
	public String getConstellation() {
		return constellation;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public int getEffect() {
		return effect;
	}
	public String getFlowername() {
		return flowername;
	}
	public String getGender() {
		return gender;
	}
	public String getImg() {
		return img;
	}
	public String getMomentImg() {
		return momentImg;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPassword() {
		return password;
	}
	public School getSchool() {
		return school;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public String getSchoolNo() {
		return schoolNo;
	}
	public int getStatus() {
		return status;
	}
	public String getValidateCode() {
		return validateCode;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public void setFlowername(String flowername) {
		this.flowername = flowername;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setMomentImg(String momentImg) {
		this.momentImg = momentImg;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSchool(School school) {
		this.school = school;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolNo(String schoolNo) {
		this.schoolNo = schoolNo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}



}
