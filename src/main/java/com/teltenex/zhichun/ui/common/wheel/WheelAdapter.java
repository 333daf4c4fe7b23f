package com.teltenex.zhichun.ui.common.wheel;

import java.util.List;

/** The texts a wheel offers. */
public class WheelAdapter {

	final List<String> items;

	public WheelAdapter(List<String> items) {
		this.items = items;
	}
}
