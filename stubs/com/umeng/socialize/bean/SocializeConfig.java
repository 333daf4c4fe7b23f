// Stand-in for the Umeng social SDK's settings: keeps the platform handlers added.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one handler per platform, a later one replacing it; request-code lookup scans them, else
 * null.
 */
public class SocializeConfig {

	private static final SocializeConfig instance = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new HashMap<SHARE_MEDIA, UMSsoHandler>();

	public static SocializeConfig getSocializeConfig() {
		return instance;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers.values()) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public synchronized boolean hasSsoHandler(SHARE_MEDIA platform) {
		return handlers.containsKey(platform);
	}

	public void setSinaCallbackUrl(String url) {
	}
}
