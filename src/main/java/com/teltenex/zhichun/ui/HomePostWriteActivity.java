/*
 * Lets a user write a post with text, emoji, an optional picture or shared link, a post type and a
 * map location, then submits it. onCreate reads the extras "queryType", "schoolNo", "status" and
 * "where", binds the views and sets up the map. It then builds the emoji pager, and the order of
 * those steps matters because each one uses fields the previous one filled. The map uses this
 * activity as its location source, so activate starts network location and each good fix is stored
 * in position as "longitude-latitude". publishPost checks the network, the trimmed text and,
 * unless queryType is "citypost", the position. It then builds a Post and hands it to
 * PostSubmitTask behind a loading dialog. Dialogs and async work are handed to helper listener and
 * task objects, each of which receives this activity.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.ChatEmoji;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.face.FaceAdapter;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.ui.common.face.FacePagerAdapter;
import com.teltenex.zhichun.ui.common.wheel.PickerDialogBuilder;
import com.teltenex.zhichun.ui.common.wheel.WheelAdapter;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;
import com.teltenex.zhichun.ui.shareurl.InputDialogBuilder;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, long-click, emoji-grid item, location-source and location
 * listener. onClick and onLongClick dispatch on the view id.
 */
public class HomePostWriteActivity extends BaseActivity implements
View.OnClickListener,AMapLocationListener,LocationSource,View.OnLongClickListener, AdapterView.OnItemClickListener
{

	private ImageView hiddenIcon;
	EditText contentEdit;
	TextView wordCountText;
	TextView publishButton;
	private TextView backButton;
	ImageButton pictureButton;
	ImageButton shareLinkButton;
	ImageView picturePreview;
	LinearLayout shareLayout;
	TextView statusHint;//发帖提示
	TextView shareLabel;
	TextView postTypeText;
	/**
	 * Copied from the "schoolNo" extra and set on every Post that publishPost builds.
	 */
	private String schoolNo;
	/**
	 * From the "queryType" extra. When it equals "citypost", publishPost does not require a
	 * location.
	 */
	String queryType ;
	/**
	 * Null until onLocationChanged gets a fix with error code 0. It is then "lon-lat", for example
	 * longitude 116.39 and latitude 39.9 give "116.39-39.9".
	 */
	private String position;
	//分享
	private ImageView shareIcon;
	Dialog postingDialog;
	/**
	 * From the "status" int extra, which is 0 if absent. Equal to Status.HIDDEN.getValue() means a
	 * hidden post: the type is forced to gossip, the status is set to HIDDEN and a lock icon is
	 * shown.
	 */
	private int status;
	private String draftContent;//草稿内容
	/**
	 * Prefilled into the share dialog when non-null. Copied to the Post together with linkTitle
	 * only when hasLink is true.
	 */
	String linkUrl;
	String linkTitle;
	Dialog postTypeDialog = null;
	Dialog progressDialog;
	/**
	 * Gates whether publishPost copies linkUrl and linkTitle into the Post.
	 */
	boolean hasLink = false;
	/**
	 * Set by onActivityResult from either the gallery row's DATA column or the camera file path.
	 */
	String picturePath;
	int whereFrom ;//从哪里发帖子
	//表情组件
	private View emojiPanel;
	/**
	 * Index into faceAdapters, not a pager position. Pager item 1 is the first grid, because item
	 * 0 is a blank spacer, so currentPage 0 pairs with pager item 1.
	 */
	int currentPage = 0;
	/**
	 * One inner list per emoji grid page, taken from FaceConversionUtil in onCreate. Must be
	 * non-null before buildFacePages runs.
	 */
	private List<List<ChatEmoji>> emojiLists;
	/**
	 * Notified in onItemClick only when non-null.
	 */
	private  EmojiSelectListener faceListener;
	ViewPager facePager;
	/**
	 * Holds a blank view, then one GridView per emoji list, then another blank view. Three lists
	 * give five pages.
	 */
	private ArrayList<View> pageViews;
	private LinearLayout pageIndicatorLayout;
	private List<FaceAdapter> faceAdapters;
	/**
	 * One dot per entry of pageViews, with the same indices. highlightIndicator relies on that
	 * match.
	 */
	ArrayList<ImageView> indicatorDots;
	DialogInterface dismissDialog;
	private InputMethodManager inputMethodManager;
	// 地图相关
    private MapView mapView;
    private AMap aMap;
	/**
	 * Supplied by the map through activate and cleared in deactivate. onLocationChanged drops
	 * fixes while it is null.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	/**
	 * Created lazily in activate so repeated activation does not register twice. It is destroyed
	 * and set to null in deactivate so the next activate starts fresh.
	 */
	private LocationManagerProxy locationManager;
	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Map setup runs once per activity. mapView.onCreate must already have been called, which
		// onCreate does just before initMap.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupLocation();
		}
	}
	/**
	 * 显示分享链接对话框
	 */
	private void showShareDialog(String title) {
		InputDialogBuilder builder = new InputDialogBuilder(this);
		if(linkUrl != null)
		builder.setUrl(linkUrl);
		builder.setTitle(title);
		
		// The confirm handler receives the builder so it can read what the user entered.
		builder.setPositiveButton(new ShareUrlConfirmListener(this,builder));
		
		builder.setNegativeButton(new DialogCloseListener(this));
		builder.create().show();
	}
	
	private void setupLocation() {
		// Registering this activity as the source makes the map call activate and deactivate,
		// which start and stop location updates.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Turning on my-location is what makes the map call activate. The built-in button is
		// hidden above.
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}
	private void back() {
		// Hides the soft keyboard before finishing so it does not stay up over the previous
		// screen.
		inputMethodManager.hideSoftInputFromWindow(
				getCurrentFocus().getApplicationWindowToken(),
				0);
		this.finish();
	}
	/**
	 * 分享链接中是否含有合法的url
	 */
	final boolean containsLink(String url) {
		// Matches an optional scheme or "www", then the shortest run of non-whitespace, non-CJK
		// characters that reaches a dot and one of the listed suffixes. find() accepts a match
		// anywhere, so "see abc.com now" passes and "abc.org" fails. url must be non-null
		// here.
		final String REG_URL = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
		Pattern p = Pattern.compile(REG_URL);

		Matcher m = p.matcher(url);

		return m.find();
	}
	/**
	 * 选择图片操作
	 * 
	 */
	private void choosePicture(String title) {
		String cameraTitle = getResources().getString(R.string.dialog_camera);
		String galleryTitle = getResources().getString(R.string.dialog_gallery);
		// The chosen option comes back through onActivityResult: code 1 carries a gallery URI, and
		// code 0 means a photo was written to DialogUtil.SAVE_CAMERA_DIR.
		DialogUtil.showPhotoDialog(this, title, cameraTitle, galleryTitle);
	}
	/**
	 * 抓取网页信息
	 */
	private void fetchLinkPreview(String url) {
		// The page is fetched asynchronously by a task that is given this activity.
		FetchShareUrlTask task = new FetchShareUrlTask(this);
		task.execute(url);

	}
	/**
	 * 显示获取分享链接进度对话框并且抓取网页信息
	 */
	final void showProgressAndFetch(String url) {
		// The progress dialog is shown before the fetch starts, so it covers the whole request.
		progressDialog.show();
		fetchLinkPreview(url);
	}

	/**
	 * 选择帖子类型
	 * 
	 * @param view
	 */
	public void choosePostType(View view) {

		WheelPicker wheelPicker = new WheelPicker(this);
		wheelPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		List<String> data = new ArrayList<String>();
		// Only types whose id is from 1 to 9 inclusive are offered. Types with id 0, a negative id
		// or 10 and above never appear in the wheel.
		for (PostType postType : PostType.values()) {// 填充数据
			if(postType.getId()>0 && postType.getId()<10)
				data.add(postType.getTag());
		}
		
		wheelPicker.setAdapter(new WheelAdapter(data));

		// Starts on the first offered type, and the list does not wrap past either end.
		wheelPicker.setCurrentItem(0);
		wheelPicker.setCyclic(false);
		wheelPicker.setInterpolator(new AnticipateOvershootInterpolator());

		// The confirm listener is given the wheel so it can read the selected entry when the
		// dialog is confirmed.
		postTypeDialog = PickerDialogBuilder
				.createDialog(wheelPicker, this, true,
						getResources().getString(R.string.confirm_cancel), false,
						new PostTypeClickListener(this, wheelPicker));

		postTypeDialog.show();

	}
	/**
	 * Checks run in this order: network, non-empty text, then location. Each failure shows a toast
	 * and returns before any dialog or task starts.
	 */
	private void publishPost() {
		// 检查网络连接
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			String msg = getResources().getString(R.string.network_not_available);
			ToastUtil.showShort(getApplicationContext(), msg);
			return ;
		}
		
		// Trimmed first, so text made only of spaces counts as empty and is rejected.
		draftContent =  contentEdit.getText().toString().trim();
		// 检查贴子输入是否完整
		if (TextUtils.isEmpty(draftContent)) {
			String msg = getResources().getString(R.string.toast_empty_content);
			ToastUtil.showShort(getApplicationContext(), msg);
			return;
		} 
		
		Post post = new Post();
		post.setContent(draftContent);
		// The type is taken from the label text as it stands. An empty label falls back to the
		// water type below.
		String postType = postTypeText.getText().toString().trim();
		//悄悄话一律化为八卦帖子
		if(status == Status.HIDDEN.getValue())
			post.setPostType(PostType.GOSSIP.getValue());
		else {
			//普通发帖
			if (StringUtils.isNotEmpty(postType)) {
				// The label text itself is used as the type value.
				post.setPostType(postType);
			} else//如果没选择类型默认为水帖
				post.setPostType(PostType.WATER.getValue());
		}
		
		//匿名帖
		if(status == Status.HIDDEN.getValue())
			post.setStatus(Status.HIDDEN);
		
		post.setSchoolNo(schoolNo);
		//非同城帖必须带有定位
		if (!"citypost".equals(queryType)) {
			// A publish made before the first location fix fails here with the locate-failed
			// toast.
			if (StringUtils.isEmpty(position)) {
				String msg = getResources().getString(R.string.toast_position_locate_failed);
				ToastUtil.showShort(this, msg);
				return ;
			} else
				post.setPosition(position);
		} 
		
		// Link fields are attached only after a link was accepted. Otherwise the Post carries none
		// of them.
		if (hasLink) {
			post.setLinkUrl(linkUrl);
			post.setLinkUrl(linkUrl);
			post.setLinkImg("");//暂时没有图片获取
			post.setLinkTitle(linkTitle);
			
		}
		
		// The posting dialog is shown before the task starts. The task receives this activity.
		postingDialog.show();
		PostSubmitTask submitTask = new PostSubmitTask(this);
		submitTask.execute(post);
	}

	 /**
	  * Must run after onCreate has assigned contentEdit, because it sets that field's click
	  * listener. It also looks up shareLayout again from the activity's content.
	  */
	 private void bindViews() { 
	    	facePager =  (ViewPager) findViewById(R.id.vp_contains);
	    	pageIndicatorLayout =  (LinearLayout) findViewById(R.id.iv_image);
	        
	        // Tapping the editor reaches onClick's et_sendmessage case, which hides the emoji
	        // panel.
	        contentEdit.setOnClickListener(this);
	    	findViewById(R.id.ib_face).setOnClickListener(this);
	    	emojiPanel = findViewById(R.id.ll_facechoose);
	    	shareLayout = (LinearLayout)findViewById(R.id.share_layout);
	    	
	    	shareLabel = (TextView)shareLayout.findViewById(R.id.share_label);
	    	shareIcon = (ImageView)shareLayout.findViewById(R.id.share_icon);
	    }
	    
	   /**
	    * Surrounds the emoji grids with blank pages at both ends, so grid k, counted from 0, sits
	    * at pager position k+1 and uses faceAdapters index k.
	    */
	   private void buildFacePages(){
		// 表情页面
	        pageViews = new ArrayList<View>();
	        View nullView1 = new View(this);
	        nullView1.setBackgroundColor(Color.TRANSPARENT);
	        pageViews.add(nullView1);
	        faceAdapters = new ArrayList<FaceAdapter>();
	        for (int i = 0; i < emojiLists.size(); i++) {
	        	GridView view = new GridView(this);
	        	FaceAdapter adapter = new FaceAdapter(this, emojiLists.get(i));//创建表情适配器
	        	view.setAdapter(adapter);
	            faceAdapters.add( adapter);
	            //设置点击事件
	            view.setOnItemClickListener(this);
	            // Seven emoji per row. Together with the zero cache colour hint and transparent
	            // selector, no highlight shows behind a tapped cell.
	            view.setNumColumns(7);
	            view.setBackgroundColor(Color.TRANSPARENT);
	            view.setHorizontalSpacing(1);
	            view.setVerticalSpacing(1);
	            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	            view.setCacheColorHint(0);
	            view.setPadding(5, 0, 5, 0);
	            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
	            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT));
	            view.setGravity(Gravity.CENTER);
	            pageViews.add(view);
	        }
	        View nullView2 = new View(this);
	        nullView2.setBackgroundColor(Color.TRANSPARENT);
	        pageViews.add(nullView2);
	   }
	   /**
	    * Adds one dot per page to the indicator layout. The dots for the two blank end pages are
	    * hidden, and dot 1 starts focused to match the pager's first position.
	    */
	   private void buildIndicators(){
		// 页面指示器
	        indicatorDots = new ArrayList<ImageView>();
	        for (int i = 0; i < pageViews.size(); i++) {
	            ImageView dotView = new ImageView(this);
	            dotView.setBackgroundResource(R.drawable.banner_dian_blur);
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                    new ViewGroup.LayoutParams(
	                            LinearLayout.LayoutParams.WRAP_CONTENT,
	                            LinearLayout.LayoutParams.WRAP_CONTENT));
	            params.leftMargin = 10;
	            params.rightMargin = 10;
	            // These LayoutParams sizes and margins are raw pixels, not dp.
	            params.width = 8;
	            params.height = 8;
	            pageIndicatorLayout.addView(dotView, params);
	            if (i == 0 || i == pageViews.size() - 1) {
	            	dotView.setVisibility(View.GONE);
	            }
	            if (i == 1) {
	            	dotView.setBackgroundResource(R.drawable.banner_dian_focus);
	            }
	            indicatorDots.add(dotView);
	        }
	   }
	   /**
	    * Must run after buildFacePages and buildIndicators, because it uses pageViews and the page
	    * listener updates indicatorDots.
	    */
	   private void setupPager(){
        FacePagerAdapter viewPagerAdapter = new FacePagerAdapter(pageViews);
        facePager.setAdapter(viewPagerAdapter);//设置适配器
        // Opens on the first real grid instead of the leading blank page. That is why currentPage
        // is set to 0 on the next line.
        facePager.setCurrentItem(1);//从第二项开始
        currentPage = 0;
        //设置监听
        facePager.setOnPageChangeListener(new HomePostWritePageListener(this));
	   }
	   /**
	    * Deleting the link is delegated to ShareUrlCancelListener, and the negative button only
	    * closes the dialog.
	    */
	   private void showRemoveLinkDialog(){
		   DialogBuilder builder = new DialogBuilder(this);
			builder.setMessage(getResources().getString(R.string.remove_share_url));
			builder.setPositiveButton(getResources().getString(R.string.confirm_delete), new ShareUrlCancelListener(this));
			builder.setNegativeButton(getResources().getString(R.string.remove_no), new DialogCancelListener(this));
			
			Dialog dialog = builder.create();
			
			dialog.show();
	   }
	   /**
	    * Clearing the picture is delegated to ClearImageClickListener.
	    */
	   private void showRemovePictureDialog(){
		   DialogBuilder builder = new DialogBuilder(this);
		   builder.setMessage(getResources().getString(R.string.remove_picture));
		   builder.setPositiveButton(getResources().getString(R.string.confirm_delete), new ClearImageClickListener(this));
		   builder.setNegativeButton(getResources().getString(R.string.remove_no), new DialogDismissListener(this));
		   Dialog dialog = builder.create();
		   dialog.show();
	   }
	   //高亮点
	   public void highlightIndicator(int currentPosition){
		   for (int i = 1; i < indicatorDots.size(); i++) {
			if(currentPosition == i)
			indicatorDots.get(i).setBackgroundResource(R.drawable.banner_dian_focus);
			else
				indicatorDots.get(i).setBackgroundResource(R.drawable.banner_dian_blur);
		}
	   }

	//地图实现的方法
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The listener is stored first, so fixes arriving right after the request are forwarded.
		locationChangedListener = listener;
		// Only the first activation creates and registers the proxy.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，不限时间间隔，距离间隔10米
			locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 10, this);

		}
		
	}
	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			// Updates are removed before the proxy is destroyed, and the field is set to null
			// afterwards so a later activate builds a new one.
			locationManager.destroy();
		}
		locationManager = null;
	}
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes are ignored once deactivate has cleared the listener.
		if (locationChangedListener != null && aLocation != null) {
			// An error code of 0 marks a successful fix. Failed fixes leave position unchanged.
			if (aLocation.getAMapException().getErrorCode() == 0) {
				// 显示系统小蓝点
				position = aLocation.getLongitude() + "-" +aLocation.getLatitude();
				// Passing the fix on to the map is what draws the location dot.
				locationChangedListener.onLocationChanged(aLocation);
				// Each successful fix zooms the map to level 14.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
				
			}
		}
	}
	/**
	 * The listener interface also declares the plain Location callbacks. They are left empty
	 * because only the AMapLocation overload is used.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	/**
	 * Request code 1 is a gallery pick and 0 is a camera shot. Any other code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {// 读取图片
			if (data != null) {
				try {
					Uri selectedImage = data.getData();
					// Asks the media store for the DATA column, which holds the picked image's
					// file path.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor
							.getColumnIndex(filePathColumn[0]);
					// picturePath is set before decoding, so it stays set even if a later step
					// throws. The cursor is closed even if reading the column throws.
					try {
						picturePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes a reduced bitmap to save memory. The decoder rounds this factor down
					// to a power of two, so 3 decodes at half width and height.
					options.inSampleSize = 3;
					Bitmap bitmap = BitmapFactory.decodeFile(picturePath,
							options);
					picturePreview.setImageBitmap(bitmap);
					picturePreview.setVisibility(View.VISIBLE);
					// While a picture is attached, the share-link button stops responding.
					shareLinkButton.setClickable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 0) {
			// A cancelled camera returns RESULT_CANCELED and leaves everything unchanged.
			if (resultCode != RESULT_CANCELED) {
				File faceFile = new File(DialogUtil.SAVE_CAMERA_DIR);
				// The file only exists if the camera actually wrote the photo. Otherwise a
				// take-photo-failed toast is shown.
				if (faceFile != null && faceFile.exists()) {
					// 防止用户拍照的时候取消拍照
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 3;
					Bitmap bitmap = BitmapFactory.decodeFile(faceFile.getPath(),
							options);
					picturePreview.setImageBitmap(bitmap);
					picturePreview.setVisibility(View.VISIBLE);
					shareLinkButton.setClickable(false);
					// Set only after the preview is shown, so a failed camera capture never
					// changes picturePath.
					picturePath = faceFile.getPath();
				} else {
					ToastUtil
							.showShort(
									getApplicationContext(),
									getResources().getString(
											R.string.take_photo_failed));

				}

			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_face:
			// Toggles between the emoji panel and the keyboard. Hiding the panel switches the
			// window to resize mode and forces the keyboard up; showing it switches to pan mode
			// and hides the keyboard.
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				inputMethodManager
				.showSoftInput(contentEdit,
						InputMethodManager.SHOW_FORCED);
			} else {
				emojiPanel.setVisibility(View.VISIBLE);
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(),
						0);
			}

			break;
		// Tapping the editor closes the emoji panel so the keyboard can take its place.
		case R.id.et_sendmessage:
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			}

			break;
		case R.id.back:
			back();
			break;
		case R.id.post_button:
			publishPost();
			break;	
		//选着图片
		case R.id.picture_button:
			choosePicture(getResources()
					.getString(R.string.choose_picture_hint));
			break;
			//分享链接
		case R.id.share_link_button:
			showShareDialog(getResources().getString(R.string.title_share_link));
			break;
			//分享布局
		case R.id.share_layout:
			showShareDialog(getResources().getString(R.string.dialog_share_title));
			break;
			//选择图片预览
		case R.id.picture_preview:
			choosePicture(getResources().getString(R.string.dialog_picture_title));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getLayoutInflater().inflate(R.layout.fragment_home_post, null);
		setContentView(view);
		//获取传递参数的类型和位置
		queryType = this.getIntent().getExtras().getString("queryType");
	
		
		schoolNo = this.getIntent().getExtras().getString("schoolNo");
		status = this.getIntent().getExtras().getInt("status");
		whereFrom = this.getIntent().getExtras().getInt("where");
		contentEdit = (EditText) view.findViewById(R.id.et_sendmessage);
		 //editText alpha.
		contentEdit.getBackground().setAlpha(180);
		wordCountText = (TextView) view.findViewById(R.id.word_count);
		publishButton = (TextView) view.findViewById(R.id.post_button);
		picturePreview = (ImageView) view.findViewById(
				R.id.picture_preview);
		backButton = (TextView) view.findViewById(R.id.back);
		pictureButton = (ImageButton) findViewById(R.id.picture_button);
		shareLinkButton = (ImageButton) findViewById(R.id.share_link_button);
		shareLayout  = (LinearLayout) view.findViewById(R.id.share_layout);
		statusHint = (TextView) view.findViewById(R.id.status_hint);
		postTypeText = (TextView) view.findViewById(R.id.post_type_text);
		hiddenIcon = (ImageView) view.findViewById(R.id.post_status_icon);
		// The word count label starts at 1000 before any text change.
		wordCountText.setText(String.valueOf(1000));
	
		pictureButton.setOnClickListener(this);
		shareLinkButton.setOnClickListener(this);
		picturePreview.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		//设置长按事件
		//长按删除图片
		
		shareLayout.setOnLongClickListener(this);
		picturePreview.setOnLongClickListener( this);
		
		// The watcher is attached before setText, so setting the draft text also goes through it.
		contentEdit.addTextChangedListener(new PostTextWatcher(this));
		contentEdit.setText(draftContent);
		// Hidden posting hides the status hint and swaps in a lock icon.
		if(status == Status.HIDDEN.getValue()){
			statusHint.setVisibility(View.GONE);
			hiddenIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_outline_stroked_grey));
		}
		
		
		 // 此方法必须重写
        //初始化地图
        mapView = (MapView) findViewById(R.id.map_fragment_get_location);
        // The MapView needs its lifecycle calls forwarded: onCreate here, then onResume, onPause
        // and onDestroy in the matching callbacks.
        mapView.onCreate(savedInstanceState);
		initMap();
       
		//初始化对话框
		postingDialog = LoadingDialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.dialog_posting_hint));
		progressDialog = LoadingDialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.dialog_linking_hint));
		//表情符号初始化
		emojiLists = FaceConversionUtil.getInstace().emojiLists;
		 
		// The order is required: bindViews finds the pager and indicator layout, buildFacePages
		// fills pageViews, buildIndicators sizes the dots from it, and setupPager uses both.
		bindViews();
		buildFacePages();
		buildIndicators();
		setupPager();
		
        
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Turns my-location, and with it the location requests, back on after onPause.
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the cell index inside the tapped grid, and currentPage picks which page's
		// adapter to read it from.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(currentPage).getItem(position);
		// The delete key is recognised by its drawable id, not by its text.
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = contentEdit.getSelectionStart();
			String text = contentEdit.getText().toString();
			// With the cursor at 0 there is nothing before it, so nothing is deleted.
			if (selection > 0) {
				// substring takes everything from selection-1 to the end, so it equals "]" only
				// when the cursor is at the end and the text ends with "]". In that case
				// everything from the last "[" is removed. For "hi[smile]" with the cursor at 9,
				// indexes 2 to 9 go, leaving "hi". With no "[" only the "]" goes.
				String tail = text.substring(selection - 1);
				if ("]".equals(tail)) {
					int start = text.lastIndexOf("[");
					contentEdit.getText().delete(start < 0 ? selection - 1 : start, selection);
					return;
				}
				// Otherwise exactly one character before the cursor is removed.
				contentEdit.getText().delete(selection - 1, selection);
			}
		}
		// Emoji with text are appended as image spans at the end of the text, not at the cursor.
		// For example, with the cursor in the middle of "ab|cd" the emoji lands after "d".
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (faceListener != null)
				faceListener.onEmojiSelected(emoji);
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.addFace(this, emoji.getId(), emoji.getCharacter());
			contentEdit.append(spannableString);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Long press on the link area offers to remove the link, and long press on the preview
		// offers to remove the picture.
		switch (view.getId()) {
		case R.id.share_layout:
			//放弃分享提醒
			showRemoveLinkDialog();
			break;
		case R.id.picture_preview:
			showRemovePictureDialog();
			break;
		default:
			break;
		}
		// The long press is consumed, so the view's click handler does not run as well.
		return true;
	}

}
