/*
 * Plain bean carrying one treat-a-meal post: the poster's account, nickname, avatar, school and
 * other profile strings, the restaurant and when the meal is, its announcement text, a popularity
 * count and an anonymity switch. It has no logic, and each field is read and written only through
 * its matching getter and setter.
 */
package com.teltenex.zhichun.model;

/**
 * 请客信息对象
 *
 */
public class TreatMealData {
    private String accountId;
    // 公告内容
    private String announce;
    // 星座
    private String constellation;
    //请客时间
    private String date;
    // 热度/人气
    private int effect;
    private String ginder;
    // 头像图片
    private String headImg;
    // 是否匿名
    private boolean ifAnonymous;
    // 用户昵称
    private String nickName;
    // 餐厅名称
    private String restaurant;
    // 学校名称
    private String schoolName;
    /**
     * Date and time are kept as separate, unparsed strings; nothing here checks their format or
     * combines them.
     */
    private String time;

    public String getAccountId() {
        return this.accountId;
    }

    public String getAnnounce() {
        return this.announce;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Returns 0 when the value was never set, because effect is a primitive int rather than a
     * nullable Integer.
     */
    public int getEffect() {
        return this.effect;
    }

    public String getGinder() {
        return this.ginder;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRestaurant() {
        return this.restaurant;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * This boolean getter uses the is prefix, so bean-style tools see the property as ifAnonymous;
     * it reads false until it is set.
     */
    public boolean isIfAnonymous() {
        return this.ifAnonymous;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setGinder(String ginder) {
        this.ginder = ginder;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIfAnonymous(boolean ifAnonymous) {
        this.ifAnonymous = ifAnonymous;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
