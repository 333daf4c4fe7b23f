/*
 * A process-wide throttle that flags any click arriving within 500 ms of the last accepted click.
 */
package com.teltenex.zhichun.ui.common;

public class ClickThrottle {

	private static long lastClickTime;

	public synchronized static boolean isTooFrequent() {
		boolean rst = true;
		long nowTime = System.currentTimeMillis();
		// Rejected clicks leave lastClickTime unchanged. For example, clicks at 0, 300 and 600 ms
		// are accepted, rejected and accepted.
		if ((nowTime - lastClickTime) < 500) {
			rst = true;
		} else {
			lastClickTime = nowTime;
			rst = false;
		}
		return rst;
	}
}
