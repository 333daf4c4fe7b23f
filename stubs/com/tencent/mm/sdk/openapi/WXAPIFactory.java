// Stand-in for the WeChat SDK's factory: an API that takes requests once the app is registered, and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return registeredAppId != null;
			}
		};
	}
}
