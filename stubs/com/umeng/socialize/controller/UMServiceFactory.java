// Stand-in for the Umeng social SDK's factory: makes a share service stand-in.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
