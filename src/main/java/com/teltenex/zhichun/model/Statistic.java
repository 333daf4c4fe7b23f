/*
 * Holds one like or dislike record: who voted, on which content item and in which table, with a
 * record id. The two enum-backed setters pass their input through the ContentType and
 * StatisticType lookups, so values set through them are stored as the enums' own strings.
 */
package com.teltenex.zhichun.model;

import com.teltenex.zhichun.model.emue.ContentType;
import com.teltenex.zhichun.model.emue.StatisticType;

/**
 * 点赞数据对象
 *
 */
public class Statistic {
    /**
     * 点赞用户id
     */
    private String accountId;
    /**
     * 点赞文章id
     */
    private Integer contentId;
    /**
     * 点赞文章类型
     */
    private String contentType;
    /**
     * 点赞id
     * 唯一标识
     */
    private Integer statisticId;
    /**
     * 点赞标识：up 或者down
     */
    private String statisticType;

    public String getAccountId() {
        return accountId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public Integer getStatisticId() {
        return statisticId;
    }

    public String getStatisticType() {
        return statisticType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    /**
     * Accepts only a string equal to a ContentType value, e.g. "joke"; any other string, or null,
     * makes parse return null and the getValue call throw NullPointerException.
     */
    public void setContentType(String contentType) {
        this.contentType = ContentType.parse(contentType).getValue();
    }

    public void setStatisticId(Integer statisticId) {
        this.statisticId = statisticId;
    }

    /**
     * Same lookup against StatisticType: "up" or "down" is stored as given, and anything else
     * throws NullPointerException.
     */
    public void setStatisticType(String statisticType) {
        this.statisticType = StatisticType.parse(statisticType).getValue();
    }
}
