/*
 * Shows the user's gender and constellation from intent extras and the activity image from
 * SysEnv.USER_DATA, and lets the avatar be replaced. Tapping the avatar opens a camera-or-album
 * chooser. onActivityResult handles request code 0 as a camera shot read from the fixed
 * DialogUtil.SAVE_CAMERA_DIR path and 1 as an album pick whose URI is resolved to a file path;
 * both lead to ClipImageActivity with CHANGE_ACT_HEAD_IMG. The clipped bitmap returns as an
 * ActClipImageEvent through EventBus, which this activity listens to between onCreate and
 * onDestroy.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.event.ActClipImageEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActPersonalInfoActivity extends BaseActivity
    implements android.view.View.OnClickListener
{

    public ActPersonalInfoActivity()
    {
    }

    /**
     * Any gender value other than "male", a missing extra included, shows the second label. The
     * avatar is loaded with the memory-caching display option.
     */
    private void loadUserInfo()
    {
        Intent intent = getIntent();
        String gender = intent.getStringExtra("gender");
        String constellation = intent.getStringExtra("constellation");
        String genderLabel;
        if("male".equals(gender))
            genderLabel = "\u7537";
        else
            genderLabel = "\u5973";
        genderView.setText(genderLabel);
        constellationView.setText(constellation);
        SysEnv.imageLoader.displayImage(SysEnv.USER_DATA.getActivityImg(), avatarView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY);
    }

    /**
     * The clip screen takes the image path and the change status as extras.
     */
    private void startClipImage(String imagePath, int changeStatus)
    {
        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.putExtra(ClipImageActivity.CHANGE_IMG_STATUS, changeStatus);
        intent.putExtra(ClipImageActivity.IMG_DIR, imagePath);
        startActivity(intent);
    }

    private void initViews()
    {
        editView = (TextView)findViewById(R.id.finish);
        avatarView = (ImageView)findViewById(R.id.activity_image);
        backView = (ImageView)findViewById(R.id.btn_write_back);
        genderView = (TextView)findViewById(R.id.gender_value);
        constellationView = (TextView)findViewById(R.id.constellation_value);
        avatarView.setOnClickListener(this);
        backView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    private void showPhotoPicker()
    {
        DialogUtil.showPhotoDialog(this, getResources().getString(R.string.change_photo_for_act), getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
    }

    private void onTextFieldClicked()
    {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch(requestCode)
        {
        case 0:
            // Any result code other than RESULT_CANCELED counts as taken. Clipping starts only
            // if the photo file exists at the fixed path.
            if(resultCode != RESULT_CANCELED)
            {
                File file = new File(DialogUtil.SAVE_CAMERA_DIR);
                if(file != null && file.exists())
                    startClipImage(DialogUtil.SAVE_CAMERA_DIR, ClipImageActivity.CHANGE_ACT_HEAD_IMG);
            }
            break;

        case 1:
            // The cursor is declared outside the try so finally can close it on every exit,
            // including the break for a null URI and any exception.
            Cursor cursor = null;
            try
            {
                // resultCode is not checked here; the pick counts only if the returned intent
                // carries a data URI.
                Uri uri = intent.getData();
                if(uri == null)
                    break;
                // The _data column of a media URI holds the file's path on storage, which the clip
                // screen needs.
                String projection[] = new String[] {
                    "_data"
                };
                cursor = getContentResolver().query(uri, projection, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                // GIFs are refused with a toast; any other path goes to the clip screen as an
                // activity head image.
                if(path.endsWith(".gif"))
                    ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.no_gif_head));
                else
                    startClipImage(path, ClipImageActivity.CHANGE_ACT_HEAD_IMG);
            }
            catch(Exception exception)
            {
                // No cursor or no file path for the pick: nothing to crop.
                exception.printStackTrace();
                ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.error_pick_photo));
            }
            finally
            {
                if(cursor != null)
                    cursor.close();
            }
            break;

        default:
            break;
        }
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_write_back:
            finish();
            break;

        case R.id.finish:
            onTextFieldClicked();
            break;

        case R.id.activity_image:
            showPhotoPicker();
            break;

        default:
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.act_info_layout);
        // initViews must come first because loadUserInfo writes into the views it looks up.
        initViews();
        loadUserInfo();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ActClipImageEvent event)
    {
        Bitmap bitmap = event.mHeadBitmap;
        // The clipped image replaces the loaded avatar only on screen; this method stores nothing.
        avatarView.setImageBitmap(bitmap);
    }

    private TextView constellationView;
    private TextView editView;
    private ImageView backView;
    private TextView genderView;
    private ImageView avatarView;
}
