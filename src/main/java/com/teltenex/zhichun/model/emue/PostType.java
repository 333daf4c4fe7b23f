/*
 * Post categories, each with a numeric id, a code string and a display tag. Three lookups find a
 * constant by code, by id or by tag, and each returns null when nothing matches.
 */
package com.teltenex.zhichun.model.emue;

public enum PostType {
	/**
	 * Ids are not in declaration order: GOSSIP is 11 and ACTIVITY is 5, so parseFromId(5) gives
	 * ACTIVITY. ALL has the empty code, so parse("") returns ALL.
	 */
	ALL(0, "", "全部"), WATER(1, "water", "水吧"), TRADE(2, "trade", "二手"), MASTER(3, "master", "考研"), WORK(4,
			"work", "就业"), GOSSIP(11, "gossip", "爆料"), ACTIVITY(5, "activity", "活动");

	private int id;
	private String type;
	private String tag;

	private PostType(int id, String type, String tag) {
		this.id = id;
		this.type = type;
		this.tag = tag;
	}

	public static PostType parse(String string) {
		PostType[] typeTabs = PostType.values();
		for (PostType type : typeTabs) {
			if (type.getValue().equals(string)) {
				return type;
			}
		}
		return null;
	}

	public static PostType parseFromId(int id) {
		PostType[] postTypes = PostType.values();
		for (PostType postType : postTypes) {
			if (postType.getId() == id) {
				return postType;
			}
		}
		return null;
	}

	public static PostType parseFromTag(String string) {
		PostType[] typeTabs = PostType.values();
		for (PostType type : typeTabs) {
			if (type.getTag().equals(string)) {
				return type;
			}
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public String getValue() {
		return type;
	}
}
