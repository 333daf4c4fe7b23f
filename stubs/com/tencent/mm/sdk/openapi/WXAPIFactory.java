// Stand-in for the WeChat SDK's factory: an API that records the app registered and the requests sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;
			private final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (registeredAppId == null) {
					return false;
				}
				sent.add(req);
				return true;
			}
		};
	}
}
