/*
 * Vote directions, up or down. parse matches the exact string and returns null otherwise;
 * Statistic.setStatisticType depends on this lookup to accept a value.
 */
package com.teltenex.zhichun.model.emue;

/**
 * 点赞枚举提供类
 *
 */
public enum StatisticType {
	UP("up"), DOWN("down");

	private final String type;

	private StatisticType(String type) {
		this.type = type;
	}

	public static StatisticType parse(String string) {
		StatisticType[] statisticTypes = StatisticType.values();
		for (StatisticType type : statisticTypes) {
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
