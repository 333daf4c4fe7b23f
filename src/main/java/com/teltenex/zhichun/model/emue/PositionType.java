/*
 * Maps campus-square position codes, "inside" and "outside", to display tags. parse matches the
 * code exactly, case included, so "Inside" or null yields null; getTag gives the label for a
 * matched constant.
 */
package com.teltenex.zhichun.model.emue;

/**
 * 校园广场位置枚举类
 *
 */
public enum PositionType {

    INSIDE("inside","校内"),
    OUTSIDE("outside","校外");

    private String type;
    private String tag;

    private PositionType(String type,String tag) {
        this.type = type;
        this.tag=tag;
    }

    public static PositionType parse(String string) {
        PositionType[] types = PositionType.values();
        for (PositionType type : types) {
            if (type.getValue().equals(string)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return type;
    }

    public String getTag(){
        return tag;
    }
}
