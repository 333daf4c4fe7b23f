/*
 * Lists the content areas, each pairing a server query path with a display tag. parse returns the
 * area whose path equals the given string, and null for any other string, null included.
 */
package com.teltenex.zhichun.model.emue;

/**
 * 内容区域（查询路径）的枚举类
 *
 */
public enum AreaType {
    MY_CITY("/citypost/query", "成都"),
    DUANZI("/joke/query", "段子狗"),
    SAME_CITY("/post/queryCity", "同城学校"),
    ALL("/post/queryAll", "全国学校");

    private String type;
    private String tag;

    AreaType(String type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public static AreaType parse(String string) {
        AreaType[] types = values();
        for (AreaType type : types) {
            if (type.getValue().equals(string)) {
                return type;
            }
        }
        return null;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return type;
    }
}
