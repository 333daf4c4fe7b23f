/*
 * Plain bean describing one published app release: numeric code, display name, release date,
 * description, download address, file size and a record id. It has only getters and setters, and
 * no field is validated or derived from another.
 */
package com.teltenex.zhichun.model;

/**
 * app版本对象
 *
 */
public class Version {
    //版本号
    private Integer versionCode;
    //版本发布时间
    private String versionDate;
    //版本更新描述
    private String versionDesc;
    //版本Id
    private Integer versionId;
    //版本名
    private String versionName;
    //版本文件大小
    private String versionSize;
    //版本下载Url
    private String versionUrl;

    /**
     * This is an Integer, not an int, so a missing code reads as null, and comparing two codes
     * numerically unboxes it and throws on null.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public Integer getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The size is kept as a string as received; this class implies no unit or numeric value.
     */
    public String getVersionSize() {
        return versionSize;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
