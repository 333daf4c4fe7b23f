/*
 * Numeric codes, 0 to 3, for the kinds of message the socket delivers.
 */
package com.teltenex.zhichun.model.emue;

/**
 * socket信息的枚举类
 *
 */
public enum SocketMessageType {
	/**
	 * 私信
	 */
	PRIVATE_LETTER(0),
	/**
	 * 通知消息
	 */
	NOTIFY_MESSAGE(1),
	/**
	 * 用户只是心动
	 */
	MOMENT_ACTIVITY(2),
	/**
	 * 及时签收，及时参加活动。
	 */
	GIRL_WISH(3);

	private final int socketMessageType;

	private SocketMessageType(int socketMessageType) {
		this.socketMessageType = socketMessageType;
	}

	/**
	 * getValue() == value unboxes the Integer, so codes compare numerically, e.g. parse(3) gives
	 * GIRL_WISH. A code with no constant returns null, while a null argument throws
	 * NullPointerException on unboxing.
	 */
	public static SocketMessageType parse(Integer value) {
		SocketMessageType[] types = SocketMessageType.values();
		for (SocketMessageType type : types) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return null;
	}

	public int getValue() {
		return socketMessageType;
	}
}
