/*
 * Names the content tables that likes refer to. parse returns the constant whose table name equals
 * the string, e.g. "rejoke" gives REJOKE, and null for anything else; Statistic relies on it to
 * check content types.
 */
package com.teltenex.zhichun.model.emue;

/**
 * 数据库表名的枚举提供类
 *
 */
public enum ContentType {
	/**
	 * 校园信息（成都）
	 */
	CITY_POST("citypost"),
	/**
	 * 校园信息（成都）
	 */
	CITY_REPOST("recitypost"),
	/**
	 * 校园信息（全国）
	 */
	POST("post"),
	/**
	 * 校园信息（全国）
	 */
	REPOST("repost"),
	/**
	 * 段子狗的内容
	 */
	JOKE("joke"),
	REJOKE("rejoke");

	private final String type;

	private ContentType(String type) {
		this.type = type;
	}

	public static ContentType parse(String string) {
		ContentType[] types = ContentType.values();
		for (ContentType type : types) {
			if (type.getValue().equals(string)) {
				return type;
			}
		}
		return null;
	}

	public String getValue() {
		return type;
	}
}
