/*
 * Plain holder for the signed-in user's record. Every field has a getter and a setter without
 * checks or logic, so values are kept exactly as set. Being Serializable lets the whole object be
 * written and read back as one unit.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;

/**
 * The signed-in user's data that UserDataUtil keeps on the device and SysEnv.USER_DATA holds.
 * Status 1 is a user, 4 a registered user whose school is not bound yet, 5 a guest.
 */
public class UserData implements Serializable {
	/**
	 * Serialization compares this id with the one in the stream, so changing it makes data written
	 * before unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String userid;
	private String token;
	private long expirestime;
	/**
	 * Plain int, so values other than the documented 1, 4 and 5 are not rejected here.
	 */
	private int status;
	private String nickname;
	private long nickname_edit_time;
	private String flowername;
	private int effect;
	private String profileimage;
	private String activityImg;
	private String constellation;
	private String gender;
	/**
	 * These initializers run only for new objects. Java deserialization of this class sets fields
	 * from the stream, and a field the stream lacks comes back false, not true.
	 */
	private boolean soundPlay = true;
	private boolean firstrun = true;

	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public long getExpirestime() { return expirestime; }
	public void setExpirestime(long expirestime) { this.expirestime = expirestime; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public long getNickname_edit_time() { return nickname_edit_time; }
	public void setNickname_edit_time(long nickname_edit_time) { this.nickname_edit_time = nickname_edit_time; }
	public String getFlowername() { return flowername; }
	public void setFlowername(String flowername) { this.flowername = flowername; }
	public int getEffect() { return effect; }
	public void setEffect(int effect) { this.effect = effect; }
	public String getProfileimage() { return profileimage; }
	public void setProfileimage(String profileimage) { this.profileimage = profileimage; }
	public String getActivityImg() { return activityImg; }
	public void setActivityImg(String activityImg) { this.activityImg = activityImg; }
	public String getConstellation() { return constellation; }
	public void setConstellation(String constellation) { this.constellation = constellation; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public boolean isSoundPlay() { return soundPlay; }
	public void setSoundPlay(boolean soundPlay) { this.soundPlay = soundPlay; }
	public boolean isFirstrun() { return firstrun; }
	public void setFirstrun(boolean firstrun) { this.firstrun = firstrun; }
}
