/*
 * Invites friends by sharing a fixed web page into a WeChat chat. onCreate shows the text from the
 * "invite_friends" extra and gives the invite button an InviteClickListener that holds this
 * activity. shareWebpage registers with WeChat, builds a titled page message, sends it to the chat
 * scene and shows a waiting toast. The back key and backToMainHome both just finish.
 */
package com.teltenex.zhichun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ConstantUtil;
import com.teltenex.zhichun.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 邀请朋友界面
 * 
 * 
 */
public class InviteFriendsActivity extends BaseActivity {

	private IWXAPI wxApi;
	private Button inviteButton;
	private String welcomeText = "欢迎使用知春！！！！";
	private TextView inviteText;

	/**
	 * Builds the type followed by the current time in milliseconds, such as "webpage" plus the
	 * millis. A null type yields the millis alone, so two calls in the same millisecond share an
	 * id.
	 */
	private String buildTransactionId(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	private void registerWechat() {
		// The third argument asks the SDK to check the WeChat app's signature.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				ConstantUtil.WECHAT_APPID, true);
		wxApi.registerApp(ConstantUtil.WECHAT_APPID);
	}

	/**
	 * 构造发送出去的网页
	 */
	final void shareWebpage() {
		// A new API object is created and registered on every share, so nothing depends on
		// onCreate having done it.
		registerWechat();
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "share.example/";
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "知春 - 你身边的生活";
		msg.description = "快来使用知春吧";

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("webpage");
		req.message = msg;
		// The session scene sends the page to a single chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// 调用api接口，发送数据到微信
		wxApi.sendReq(req);
		ToastUtil.showLong(getApplicationContext(), "请稍等,正在跳入微信");
	}

	public void backToMainHome(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		// 接收传递过来的数据
		Bundle bundle = this.getIntent().getExtras();
		String inviteWelcomeText = bundle.getString("invite_friends");
		inviteText = (TextView) findViewById(R.id.invite_friends);
		inviteText.setText(inviteWelcomeText);
		inviteButton = (Button) findViewById(R.id.invite_button);
		inviteButton.setOnClickListener(new InviteClickListener(this));

	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
         // Back is consumed here and the screen finishes, so the default back handling never runs.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
                 this.finish(); 
                 return true;
         }  
         return super.onKeyDown(keyCode, event);
	 } 

}
