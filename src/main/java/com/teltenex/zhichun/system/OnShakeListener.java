/*
 * Callback that ShakeDetector calls when a shake passes its speed threshold.
 */
package com.teltenex.zhichun.system;

public interface OnShakeListener {
	/**
	 * 摇动时回调
	 */
	public abstract void onShake();
}
