/*
 * Collects gender, constellation and a head image to complete a user's profile, then uploads them.
 * The two values come from wheel-picker dialogs. The head image is taken by camera or album, sent
 * to ClipImageActivity, and arrives back as a bitmap through a PerfectClipImageEvent on EventBus.
 * submit validates all three, shows a progress dialog and runs UploadPicAndPostInfoAsyncTask with
 * this activity as the RequestCallback. A status 200 reply saves the values to SysEnv.USER_DATA
 * and then opens the guide or the main screen of the mode given by act.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.RequestCallback;
import com.teltenex.zhichun.ui.common.UploadPicAndPostInfoAsyncTask;
import com.teltenex.zhichun.ui.common.wheel.PickerDialogBuilder;
import com.teltenex.zhichun.ui.common.wheel.WheelAdapter;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;
import com.teltenex.zhichun.ui.event.PerfectClipImageEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.SharedPrefs;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料界面
 */
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, RequestCallback{

	Button constellationButton, genderButton;
	/**
	 * Both are empty until set, and checkInput refuses to submit while either is empty.
	 */
	String gender, constellation;
	/**
	 * Set only by onEvent, from the clipped image.
	 */
	Bitmap headBitmap;
	public static Uri mFileUri;
	private ImageView backButton, headImage;
	private TextView submitText;
	/**
	 * Holds ACT_COUPLECHAT or ACT_TINDER. onSuccess opens no screen for any other value, but still
	 * finishes.
	 */
	private int act;
	/**
	 * errorDialog is built once in initViews. progressDialog is built anew on each submit.
	 */
	private Dialog progressDialog, errorDialog;
	
	public static final int ACT_COUPLECHAT = 0;
	public static final int ACT_TINDER = 1;
	public static final String ACT = "act";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_perfect_info);

		Bundle extras = getIntent().getExtras();
		// Extras must not be null. A missing "act" key gives 0, which is ACT_COUPLECHAT.
		act = extras.getInt(ACT);
		
		initViews();
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters without a check, relying on the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Holds the most recent picker dialog, whichever of the two was opened last.
	 */
	Dialog pickerDialog = null;
	/**
	 * Items come from the constellations array, starting at index 0 without wrap-around. The
	 * confirm listener gets the picker so it can read the chosen item.
	 */
	private void showConstellationDialog(){
		// 加载布局
		WheelPicker pickerView = new WheelPicker(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pickerView.setLayoutParams(lp);
		
		List<String> itemList = new ArrayList<String>();
		String[] array = getResources().getStringArray(R.array.constellations);
		for(String item : array) {
			itemList.add(item);
		}
		
		pickerView.setAdapter(new WheelAdapter(itemList));
		pickerView.setCurrentItem(0);
		pickerView.setCyclic(false);
		pickerView.setInterpolator(new AnticipateOvershootInterpolator());
		
		pickerDialog = PickerDialogBuilder.create(pickerView, this, true, getResources().getString(R.string.constellation), false, 
				new PerfectInfoPickerConfirmListener(this, pickerView));
		pickerDialog.show();
	}

	/**
	 * Two items: male at index 0 and female at index 1.
	 */
	private void showGenderDialog(){
		// 加载布局
		WheelPicker pickerView = new WheelPicker(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pickerView.setLayoutParams(lp);
		
		List<String> itemList = new ArrayList<String>();
		itemList.add(getResources().getString(R.string.male));
		itemList.add(getResources().getString(R.string.female));
		
		pickerView.setAdapter(new WheelAdapter(itemList));
		pickerView.setCurrentItem(0);
		pickerView.setCyclic(false);
		pickerView.setInterpolator(new AnticipateOvershootInterpolator());
		
		pickerDialog = PickerDialogBuilder.create(pickerView, this, true, getResources().getString(R.string.gender), false, 
				new PerfectInfoPickerSelectListener(this, pickerView));
		pickerDialog.show();
	}
	
	private void showPhotoDialog(){
		// onActivityResult handles request 0 as a camera shot saved at SAVE_CAMERA_DIR and request
		// 1 as an album pick carried in the result intent.
		DialogUtil.showPhotoDialog(this, getResources().getString(R.string.select_photo),
				getResources().getString(R.string.from_camera), getResources().getString(R.string.from_album));
	}
	
	
    /**
     * Both callers pass 3 as "changeimgstatus". The activity is started without a result, so the
     * clipped image is received only through onEvent.
     */
    private void startClipImage(String path, int from_where) {
    	
        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.putExtra("changeimgstatus", from_where);
        intent.putExtra("imgdir", path);
        startActivity(intent);
    }	
	
	private void initViews(){
		
		backButton = (ImageView) findViewById(R.id.back_from_perfect_info);
		headImage = (ImageView) findViewById(R.id.person_head);
		genderButton = (Button) findViewById(R.id.select_gender);
		constellationButton = (Button) findViewById(R.id.select_constellation);
		submitText = (TextView) findViewById(R.id.submit);
		
		// Shown by onError when the upload fails.
		errorDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.upload_img_fail));
		
		submitText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		genderButton.setOnClickListener(this);
		constellationButton.setOnClickListener(this);
		
	}
	
	private void submit(){
		if(checkInput()){
			// checkInput has passed here; uploadInfo checks again before it shows this dialog.
			progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.update_momentmodel_info_ing));
			uploadInfo();
			
		}
	}
	
	/**
	 * Only gender and constellation go into the model; the head bitmap is passed to the upload
	 * task on its own.
	 */
	private MomentModel buildMomentModel(){
		MomentModel model = new MomentModel();
		
		model.setGender(gender);
		model.setConstellation(constellation);
		
		return model;
	}
	
	private void uploadInfo(){
		if(checkInput()){
			progressDialog.show();
			// Runs on the thread-pool executor rather than the default serial one, with a single
			// null argument.
			new UploadPicAndPostInfoAsyncTask(this, this, headBitmap, buildMomentModel()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {null});
		}
	}
	
	/**
	 * Checks gender, then constellation, then the head image. The first missing one shows its
	 * toast and returns false.
	 */
	private boolean checkInput(){
		boolean isOK = false;
		
		if(StringUtils.isEmpty(gender)){
			ToastUtil.showShort(this, getResources().getString(R.string.perfect_info_enter_gender));
		}else if(StringUtils.isEmpty(constellation)){
			ToastUtil.showShort(this, getResources().getString(R.string.perfect_info_enter_constellation));
		}else if(headBitmap == null){
			ToastUtil.showShort(this, getResources().getString(R.string.perfect_info_enter_head));
		}else{
			isOK = true;
		}
		
		return isOK;
	}
	
////////////////////// 重写方法 ////////////////////////////////////////////////////////////////	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {  
        case 0:  
        	// Any result other than RESULT_CANCELED goes on, but only if the camera file
        	// exists.
        	if(resultCode != RESULT_CANCELED){
        		File tempFile = new File(DialogUtil.SAVE_CAMERA_DIR);  
        		if (tempFile != null && tempFile.exists()) {  
        			startClipImage(DialogUtil.SAVE_CAMERA_DIR, 3);
        		} 
        	}
        	 
            break;  
   
        case 1:
        	
        	Cursor c = null;
            try {
                // A null data intent throws inside this try, which leads to the error toast.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                } else {
	                String imgPath = null;
                    String[] projection = {MediaStore.Images.Media.DATA};
                    c = this.getContentResolver().query(uri, projection, null,
                            null, null);
                    // The result of moveToFirst is not checked; an empty cursor makes getString
                    // throw, which leads to the error toast.
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(projection[0]);
                    imgPath = c.getString(columnIndex);
                    // 不支持 gif 图片
                    if (imgPath.endsWith(".gif")) {
                        ToastUtil.showShort(getApplicationContext(), getResources()
                                .getString(R.string.send_dynamic_img_error));
                        return;
                    }

                    startClipImage(imgPath, 3);
                }
            } catch (Exception e) {
                // No cursor or no file path for the pick: nothing to crop.
                e.printStackTrace();
                ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.error_pick_photo));
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            break;
        default:
            break;
        }
	}

	@Override
	public void onClick(View v) {
		
		// One listener serves all five views, chosen by view id.
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.back_from_perfect_info:
			finish();
			break;
		case R.id.select_gender:
			showGenderDialog();
			break;
		case R.id.select_constellation:
			showConstellationDialog();
			break;
		case R.id.person_head:
			showPhotoDialog();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onSuccess(Result result) {
		// The progress dialog is dismissed before any status is checked, so it closes on every
		// reply.
		progressDialog.dismiss();
		if(result.getStatus() == 200){
			
			SysEnv.USER_DATA.setConstellation(constellation);
			SysEnv.USER_DATA.setGender(gender);

			// Saves the updated USER_DATA after its fields are set in memory.
			UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);
			
			// Users who have not seen the guide of their mode go to it. Each mode keeps its own
			// flag.
			if(act == ACT_COUPLECHAT) {
				// The flag defaults to false, so a user without a stored flag is sent to the
				// guide.
				boolean isShowGuide = SharedPrefs.getBoolean(this, null, "shy_has_seen_guide", false);
				
				if(!isShowGuide)
					startActivity(new Intent(this, CoupleIndexActivity.class));
				else {
					startActivity(new Intent(this, CoupleActivity.class));
				}
			} else if(act == ACT_TINDER) {
				
				boolean isShowGuide = SharedPrefs.getBoolean(this, null, "tinder_has_seen_guide", false);
				
				if(!isShowGuide)
					startActivity(new Intent(this, TinderGuideActivity.class));
				else
					startActivity(new Intent(this, AMomentActivity.class));
			}
			
			// Runs after the next screen is started, so this screen drops out of the back stack.
			finish();
			
		}else if(result.getStatus() == 401 || result.getStatus() == 412){
			ToastUtil.showShort(getApplicationContext(), result.getEntity());
		}else if(result.getStatus() == 500){
			ToastUtil.showShort(getApplicationContext(), result.getEntity());
		}else{
			ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.update_momentmodel_fail));
		}
	}

	@Override
	public void onError() {
		// Replaces the progress dialog with the upload-failure dialog.
		progressDialog.dismiss();
		errorDialog.show();

	}

	@Override
	public void onCancelled() {
	}
	
	/**
	 * Stores the clipped bitmap that checkInput requires and shows it at once.
	 */
	public void onEvent(PerfectClipImageEvent event) {
		headBitmap = event.mHeadBitmap;
		
		headImage.setImageBitmap(headBitmap);
	}
	
}
