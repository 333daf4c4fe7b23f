/*
 * Opens a page in CustomWebViewActivity, passing the url and the display name as intent extras
 * under the keys "url" and "name".
 */
package com.teltenex.zhichun.ui.shareurl;

import android.content.Context;
import android.content.Intent;

import com.teltenex.zhichun.ui.CustomWebViewActivity;

public class WebViewLauncher {
	public static void open(Context context, String name, String url) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
	}
}
