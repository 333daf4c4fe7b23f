/*
 * Hosts the app's main four-page screen and ties it to background services. onCreate registers
 * with EventBus and wires each tab icon and label to a MainTabClickListener by page index. It
 * inflates the home, outside, message and me pages, hands each the activity, and feeds them in
 * that order to the pager's adapter. It then requests user info, starts update checks, uploads the
 * push device token once and configures share platforms. The static instance lets other code reach
 * this activity; the socket service is reconnected or dropped on resume and stopped on destroy and
 * on logout.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.MainViewPager;
import com.teltenex.zhichun.ui.common.adapter.PageViewAdapter;
import com.teltenex.zhichun.ui.common.guide.NewFeatureHelper;
import com.teltenex.zhichun.ui.event.GoWelComeEvent;
import com.teltenex.zhichun.ui.share.ShareUtil;
import com.teltenex.zhichun.ui.tabs.TabHomeView;
import com.teltenex.zhichun.ui.tabs.TabMeView;
import com.teltenex.zhichun.ui.tabs.TabMsgView;
import com.teltenex.zhichun.ui.tabs.TabOutsideView;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.SharedPrefs;
import com.teltenex.zhichun.util.ToastUtil;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class MainViewActivity extends BaseActivity{
	//主页面显示view
	MainViewPager viewPager;
	//home标签页
	TabHomeView tabHome;
	//出墙标签页
	TabOutsideView tabOutside;
	//消息标签页
	TabMsgView tabMsg;
	//我的标签页
	TabMeView tabMe;
	
	/**
	 * Assigned in onCreate before any tab page is created, since each page receives it through
	 * setActivity.
	 */
	public static MainViewActivity instance = null;
	public LayoutInflater inflater;
	ImageView homeTabIcon,outsideTabIcon,msgTabIcon,meTabIcon; 
	TextView homeTabLabel,outsideTabLabel,msgTabLabel,meTabLabel;
	int currentTab = 0;
	
	public static String OUTSIDE_IS_SHOW_NEW_ICON = "outside_is_show_hot_icon";
	//是否已上传过deviceToken
	public static final String IS_UPLOAD_DEVICETOKEN = "is_upload_deviceToken";
	
	public Account account;
	private PopupWindow exitPopup;
	private boolean isPopupShowing =false;
	
	private ImageView msgNewTag,outsideNewTag;
	
	//友盟分享相关配置
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * EventBus delivers a posted GoWelComeEvent here by the onEvent method name, once onCreate has
	 * registered this activity; it logs the user out.
	 */
	public void onEvent(GoWelComeEvent event){                                                                            
		logout();
	}
	
    private void logout(){
    	// Stops the socket service before opening the welcome screen and finishing, so the service
    	// is not left running after this screen closes.
    	Intent intent = new Intent(this, SocketService.class);
    	stopService(intent);
		intent = new Intent(this,WelcomeActivity.class);
		startActivity(intent);
		finish();
	}
	
    private void uploadDeviceToken(String token){
    	DeviceTokenTask deviceTokenTask = new DeviceTokenTask(this);
    	deviceTokenTask.execute(token);
    }
    
	public void changeNewOutSideViewStatus(boolean isShow){
		tabOutside.changeNewOutSideViewStatus(isShow);
	}
	//未读消息时的提示
	public void showNewTag(boolean isShow,int whichTag){
		tabMsg.changeNewTagStatus(isShow, whichTag);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		//判断是否注册了EventBus
		if(!EventBus.getDefault().isRegistered(this)){
			// Registering only when not already registered avoids EventBus's error on a second
			// register of the same subscriber.
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.activity_mainview);
		instance = this;
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		homeTabIcon = (ImageView)findViewById(R.id.tab_home_icon);
		outsideTabIcon = (ImageView)findViewById(R.id.tab_outside_icon);
		msgTabIcon = (ImageView)findViewById(R.id.tab_msg_icon);
		meTabIcon = (ImageView)findViewById(R.id.tab_me_icon);
		//添加事件
		homeTabIcon.setOnClickListener(new MainTabClickListener(MainViewActivity.this,0));
		outsideTabIcon.setOnClickListener(new MainTabClickListener(MainViewActivity.this,1));
		msgTabIcon.setOnClickListener(new MainTabClickListener(MainViewActivity.this,2));
		meTabIcon.setOnClickListener(new MainTabClickListener(MainViewActivity.this,3));
		
		homeTabLabel = (TextView)findViewById(R.id.tab_home_label);
		outsideTabLabel = (TextView)findViewById(R.id.tab_outside_label);
		msgTabLabel = (TextView)findViewById(R.id.tab_msg_label);
		meTabLabel = (TextView)findViewById(R.id.tab_me_label);
		//添加事件
		homeTabLabel.setOnClickListener(new MainTabClickListener(MainViewActivity.this,0));
		outsideTabLabel.setOnClickListener(new MainTabClickListener(MainViewActivity.this,1));
		msgTabLabel.setOnClickListener(new MainTabClickListener(MainViewActivity.this,2));
		meTabLabel.setOnClickListener(new MainTabClickListener(MainViewActivity.this,3));
		
		outsideNewTag = (ImageView)findViewById(R.id.readfromoutside_img);
		msgNewTag = (ImageView)findViewById(R.id.tab_msg_new);
		
		// Each page is inflated with a null root, so it is not attached to the activity layout
		// here; it reaches the screen through the adapter list below.
		tabHome = (TabHomeView)inflater.inflate(R.layout.tab_home, null);
		tabHome.setActivity(instance);
		
		tabMsg = (TabMsgView)inflater.inflate(R.layout.tab_msg, null);
		tabMsg.setActivity(MainViewActivity.instance);
		// The message page receives the tab bar's new-message badge view, which showNewTag later
		// switches through it.
		tabMsg.setNewTagView(msgNewTag);
		
		tabOutside = (TabOutsideView)inflater.inflate(R.layout.tab_outside, null);
		tabOutside.setActivity(MainViewActivity.instance);
		tabOutside.setNewOutSideImageView(outsideNewTag);
		
		tabMe = (TabMeView)inflater.inflate(R.layout.tab_me, null);
		tabMe.setActivity(MainViewActivity.instance);
		// The me page gets the same share service whose SSO handler onActivityResult consults and
		// which ShareUtil configures at the end of onCreate.
		tabMe.setController(shareService);
		
		NewFeatureHelper.show(instance, R.id.idmainview, R.drawable.newfeatures_00_bg, "FirstLogin", "0");
		
		//首先设置需要滑动的4个view，homeView，outsideView，msgView，meView
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(tabHome);
		listViews.add(tabOutside);
		listViews.add(tabMsg);
		listViews.add(tabMe);
		
		//通过PageViewAdapter将页面的滑动事件与viewList相关联
		viewPager = (MainViewPager)findViewById(R.id.mainViewPager);
		//设置页面变化监听
		viewPager.setOnPageChangeListener(new MainPageChangeListener(MainViewActivity.this));
		//创建PageViewAdapter，并设置到pager上
		PageViewAdapter adapter = new PageViewAdapter(listViews);
		viewPager.setAdapter(adapter);
	
		// User info is requested before the update check, and each of the two methods looks at
		// network state itself.
		initUserInfoFromServer();
		check_update();
		
		UmengUpdateAgent.setUpdateOnlyWifi(false); //目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
		// Unlike check_update above, this call does not look at network state first.
		UmengUpdateAgent.update(this);
		
		//网络情况，及是否已经上传了devicetoken
		if((NetworkUtil.isNetworkAvailable(this.getApplicationContext())) &&
				(!SharedPrefs.getBoolean(
						this.getApplicationContext(),
						null, IS_UPLOAD_DEVICETOKEN, false)) &&
						(!getIntent().getBooleanExtra("isGuest", false))){
			// Uploads only when the network is up, the upload flag in shared prefs is still false
			// (false when absent), and the launching intent did not set isGuest.
			uploadDeviceToken(UmengRegistrar.getRegistrationId(this));
		}
		
		ShareUtil.configPlatforms(shareService,this);
	}
     
    public void to_duanzi(View view) { 
        Intent intent = new Intent(MainViewActivity.this,OutSideActivity.class); 
        // Opens the outside screen in joke mode with a newly built School on which this code sets
        // no fields.
        intent.putExtra("queryType", "joke"); 
        intent.putExtra("areaType", "/joke/query"); 
        School school =new School(); 
        intent.putExtra("school", school); 
        startActivity(intent); 
    } 
	
    public void to_all(View view) { 
    	ToastUtil.showShort(this, "暂未开放");
    } 
  
    @Override 
    protected void onDestroy(){ 
        // Stopping the service here covers closes that do not go through logout.
        super.onDestroy(); 
    	Intent intent = new Intent(this, SocketService.class);
    	stopService(intent);
 
    	//解除注册的EventBus
    	if(EventBus.getDefault().isRegistered(this)){
    		EventBus.getDefault().unregister(this);
    	}
    	// The me and message pages are also removed from EventBus when this screen is destroyed.
    	EventBus.getDefault().unregister(tabMe);
    	EventBus.getDefault().unregister(tabMsg);
    } 
      
    public void check_update(){
    	//自动更新
    	int networkstate =NetworkUtil.getNetworkState(MainViewActivity.this);
    	// Any state other than 0 starts the update check; 0 skips it.
    	if(networkstate !=0){
    		UmengUpdateAgent.update(this);
    	}
    }
    
    public void initUserInfoFromServer(){
    	//判断是否有网络
    	boolean isOk = NetworkUtil.isNetworkAvailable(getApplicationContext());
    	if(isOk){
    		// GET of the user-info path with no body and flag 3, answered to userInfoHandler. That
    		// field is initialized with the instance, before onCreate can call this method.
    		HttpRequestTask task = new HttpRequestTask("/access/userInfo", null, userInfoHandler, "get", 3);
			new Thread(task).start();
    	}else{
    		// Offline, the me page is switched to its false view state and a no-network toast is
    		// shown; no request is made.
    		tabMe.changeViewStatus(false);
    		ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.network_no));
    	}
    }
    
    //处理服务器返回的用户信息
    private Handler userInfoHandler =  new AccountHandler(MainViewActivity.this);
    
    public void loadChatSession(){
    	tabMsg.loadChatSession();
    }
    
    /**
     * 退出程序时的处理
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	/**
    	 * 判断是否拦截“返回”键，退出提示
    	 */
        if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) { 
            // While isPopupShowing is set, back dismisses exitPopup and clears the flag. Otherwise
            // a confirm dialog is built, with ExitAppDialogListener on confirm and
            // MainDialogDismissListener on cancel.
            if(isPopupShowing){
            	exitPopup.dismiss();
            	isPopupShowing = false;
            }else{
            	final DialogBuilder builder = new DialogBuilder(MainViewActivity.this);
    			builder.setMessage("是否退出知春");	
    			builder.setTitle("提示");
    			builder.setPositiveButton("确定", new ExitAppDialogListener(this));
    			builder.setNegativeButton("取消", new MainDialogDismissListener(this));				
    			builder.create().show();
            }
    		
        } 
        // Returns false for every key, including back, so the key event is reported as not
        // consumed.
        return false; 
    } 
  
    @Override 
    protected void onStart() { 
        super.onStart(); 
    } 
  
       
    @Override 
    public void onResume() { 
        super.onResume(); 
        
        // With no service instance set, resume leaves the socket alone.
        if(SocketService.mInstance != null){
        	//是否锁屏
        	if(SocketService.mInstance.isScreenLocked(SocketService.mInstance)){
        		//断开连接
        		if(SocketService.mInstance.isConnected()){
        			SocketService.mInstance.disConnect();
        		}
        		
        	}else{
        		//若解屏，重连socket
        		if(SocketService.mInstance.isConnected()){
                	// With the screen unlocked, a live connection gets an empty message sent over
                	// it and a dropped one is reconnected.
                	SocketService.mInstance.sendMessage("");
                }else{
                	//重新连接
                	SocketService.mInstance.startConnect();
                }
        	}
        }
        
    } 
    
    
    /**
     * 处理分享授权、拍照、相册选图及分享结果的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 **/
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
       // The SSO handler sees the result first; the switch below still runs for every request
       // code.
       if(ssoHandler != null){
          ssoHandler.authorizeCallBack(requestCode, resultCode, data);
       }
		
		switch (requestCode) {
		case 0:
			// A cancelled capture opens nothing.
			if (resultCode != RESULT_CANCELED) {
				// Camera result: the photo is looked for at the fixed camera save path, and
				// cropping opens only if that file exists.
				File file = new File(DialogUtil.SAVE_CAMERA_DIR);
				if (file != null && file.exists()) {
					openClipImage(DialogUtil.SAVE_CAMERA_DIR, 0);
				}
			}
			break;
		case 1:
			if (data == null) {
				return;
			}

			Cursor cursor = null;
			try {
				Uri uri = data.getData();
				if (uri == null)
					return;
				// Gallery result: the file path is read from the MediaStore DATA column of the
				// picked URI's first row.
				String[] proj = { MediaStore.Images.Media.DATA };
				cursor = getContentResolver().query(uri, proj, null, null, null);
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(proj[0]);
				String imgPath = cursor.getString(column_index);
				// A path such as "a.gif" gets the no-gif toast, while "a.jpg" goes to the crop
				// screen; endsWith is case-sensitive, so ".GIF" is not caught.
				if(imgPath.endsWith(".gif")){
					ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.error_no_gif));
				}else{
					openClipImage(imgPath, 0);
				}
			} catch (Exception e) {
				// No cursor or no file path for the pick: nothing to crop.
				e.printStackTrace();
				ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.error_pick_photo));
			}finally{
				if(cursor != null){
					// Closed in finally, so the cursor is released on both the success and the
					// exception path once it has been opened.
					cursor.close();
				}
			}
			break;
		case 3001:
			// Request code 3001 only shows the share-success toast.
			ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.shareSuccess));
			break;
		}
	}
    
    private void openClipImage(String imgPath,int changeImgStatus){
		Intent intent = new Intent(this,ClipImageActivity.class);
		// Both callers pass status 0; the image path goes in under "imgdir".
		intent.putExtra("changeimgstatus", changeImgStatus);
		intent.putExtra("imgdir", imgPath);
		startActivity(intent);
	}
}
