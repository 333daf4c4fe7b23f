/*
 * Second registration step. It receives the phone number and a JSON school list from the previous
 * screen, then collects a 4-digit code, nickname, password, school and an optional cropped avatar.
 * Avatar picks return through onActivityResult, go to ClipImageActivity, and come back as a
 * RegistClipImageEvent on EventBus, which sets headBitmap. submitRegister checks the input through
 * buildRegisterRequest. It then runs UploadPicAndRegistAsyncTask, which reports to onSuccess or
 * onError through TaskCallback. A 200 status stores the token in SysEnv.USER_DATA and moves on to
 * SetBindSchoolActivity.
 */
package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.TaskCallback;
import com.teltenex.zhichun.ui.common.UploadPicAndRegistAsyncTask;
import com.teltenex.zhichun.ui.common.wheel.PickerDialogBuilder;
import com.teltenex.zhichun.ui.common.wheel.WheelAdapter;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;
import com.teltenex.zhichun.ui.event.RegistClipImageEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.PasswordEncoder;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterSecondActivity extends BaseActivity implements TaskCallback {
    private EditText validateCodeInput, nickNameInput, passwordInput;
    /**
     * Stays null until a cropped image arrives through onEvent; it is passed to the upload task as
     * it is at that moment.
     */
    private Bitmap headBitmap;
    Button chooseSchoolButton;
    private String phoneNum, profileImage;
    /**
     * Parsed from the intent in onCreate. Its order sets the picker's positions.
     */
    private List<School> schools;
    private Button nextButton;
    private int schoolId;
    String schoolName;
    private String registerPath = "/access/open/register";
    Dialog schoolDialog = null, progressDialog;
    School selectedSchool = null;
    private ImageView headImageView;

    /**
     * Validation failures and a missing network are posted here with the error text in Message.obj.
     */
    Handler messageHandler = new RegisterSecondResultHandler(this);

    /**
     * 跳转到图片编辑界面
     */
    private void startClipImage(String path, int changeimgstatus) {
        Intent intent = new Intent(RegisterSecondActivity.this, ClipImageActivity.class);
        intent.putExtra("changeimgstatus", changeimgstatus);
        intent.putExtra("imgdir", path);
        startActivity(intent);
    }

    /**
     * Accepts exactly four characters that are all digits, checked from the last character back.
     * For example, "0427" passes, "12a4" fails on 'a', and "123" fails on length.
     * Character.isDigit also accepts non-ASCII digits.
     */
    private boolean isDigitCode(String code) {
        if (code.length() == 4) {
            for (int i = code.length(); --i >= 0; ) {
                if (!Character.isDigit(code.charAt(i)))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure: code, nickname
     * characters, nickname pattern, empty password, short password, school. Each failure posts its
     * own message to messageHandler and returns null; any exception posts value_error and also
     * returns null. A non-null result means every check passed.
     */
    private RegisterRequest buildRegisterRequest() {
        try {
            // The registration id is read before validation; it is only used in the success
            // branch, with "android_" put in front.
            String deviceToken = UmengRegistrar.getRegistrationId(this);
            RegisterRequest request = new RegisterRequest();
            String accountId = phoneNum;
            // The password is trimmed before the length check. For example, "  abc12 " becomes
            // "abc12", which has length 5 and is rejected as too short.
            String password = passwordInput.getText().toString().trim();

            String nickName = nickNameInput.getText().toString().trim();
            String code = validateCodeInput.getText().toString().trim();
            if (!isDigitCode(code)) {
                Message m = new Message();
                m.obj = getResources().getString(R.string.validate_error);
                messageHandler.sendMessage(m);
            } else if (!isValidAccount(nickName)) {
                Message m = new Message();
                m.obj = getResources().getString(R.string.nickname_invalid);
                messageHandler.sendMessage(m);
            } else if (!nickName.matches("[\u4E00-\u9FA5_a-zA-Z0-9\\.\\_]+$")) {// 只允许字母、数字、中文、下划线和点
                Message m = new Message();
                m.obj = getResources().getString(R.string.invalid_nickname);
                messageHandler.sendMessage(m);
            } else if (StringUtils.isEmpty(password)) {
                Message m = new Message();
                m.obj = getResources().getString(R.string.password_empty);
                messageHandler.sendMessage(m);
            } else if (password.length() < 6) {
                Message m = new Message();
                m.obj = getResources().getString(R.string.password_count);
                messageHandler.sendMessage(m);
            } else if (selectedSchool == null) {
                Message m = new Message();
                m.obj = getResources().getString(R.string.school_empty);
                messageHandler.sendMessage(m);
            } else {
                request.setAccountId(accountId);
                request.setNickName(nickName);
                request.setPassword(PasswordEncoder.encode(password));
                request.setSchoolId(schoolId);
                request.setValidateCode(code);
                // This call replaces the value set by setSchoolId a few lines above, so the id
                // sent is always the selected school's.
                request.setSchoolId(selectedSchool.getSchoolId());
                request.setDeviceToken("android_" + deviceToken);
                return request;
            }
        } catch (Exception e) {
            Message m = new Message();
            m.obj = getResources().getString(R.string.value_error);
            messageHandler.sendMessage(m);
        }
        return null;
    }

    /**
     * Nothing is sent unless the first build succeeds.
     */
    public void submitRegister() {
        if (buildRegisterRequest() != null) {
            if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
                // Through the handler, like a failed check, so the loading dialog shown after this closes.
                Message m = new Message();
                m.obj = getResources().getString(R.string.network_error);
                messageHandler.sendMessage(m);
            } else {
                // The request is built a second time for the task, so all the checks run again.
                // The task is run on the thread pool executor with a single null string argument.
                UploadPicAndRegistAsyncTask uploadPic = new UploadPicAndRegistAsyncTask(getApplicationContext(), this, buildRegisterRequest(), headBitmap);
                uploadPic.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});
            }
        }
    }

    @Override
    public void onSuccess(Result result) {
        progressDialog.dismiss();
        if (result.getStatus() == 200) {
            // On success the response entity is stored as the token. The user data is then saved
            // through UserDataUtil with status 4 and the phone number as user id.
            SysEnv.USER_DATA.setToken(result.getEntity());
            SysEnv.USER_DATA.setProfileimage(profileImage);
            SysEnv.USER_DATA.setUserid(phoneNum);
            SysEnv.USER_DATA.setStatus(4);
            UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);

            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.ok));
            // finish is called before the next screen starts, so pressing back on
            // SetBindSchoolActivity does not return to this form. Flag 0 and the selected school
            // go with the intent.
            finish();
            Intent intent = new Intent(this, SetBindSchoolActivity.class);
            intent.putExtra("flag", 0);
            intent.putExtra("school", selectedSchool);
            startActivity(intent);
        } else if (result.getStatus() == 401 || result.getStatus() == 412) {
            // For 401 and 412 the server's text is shown as a long toast. The one exception is
            // text equal to the param_error string, which gets no message at all.
            if (!result.getEntity().equals(getResources().getString(R.string.param_error))) {
                ToastUtil.showLong(getApplicationContext(), result.getEntity());
            }
        } else {
            ToastUtil.showShort(this.getApplicationContext(), getResources().getString(R.string.network_error));
        }
    }

    @SuppressLint("NewApi")
    public boolean isValidAccount(String account) {
        boolean valid = !account.isEmpty();
        if (account.contains("@"))
            valid = false;
        if (account.contains("\\"))
            valid = false;
        if (account.contains("'"))
            valid = false;
        return valid;
    }

    /**
     * Exact, case-sensitive match on the school name; returns the first hit, or null.
     */
    public School findSchoolByName(String schoolNameStr) {
        for (School temp : schools) {
            if (temp.getSchoolName().equals(schoolNameStr))
                return temp;
        }
        return null;
    }

    @Override
    public void onCancelled() {
    }

    public void backToHome(View v) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.give_up_scho));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    /**
     * Opens the photo dialog. Gallery and camera results are handled in onActivityResult under
     * request codes 1 and 0.
     */
    public void choosePicture(View view) {
        DialogUtil.showPhotoDialog(RegisterSecondActivity.this, getResources().getString(R.string.edit_header), getResources().getString(R.string.chose_phone), getResources().getString(R.string.chose_photo));
    }

    public void chooseSchool(View view) {
        final WheelPicker picker = new WheelPicker(this);
        picker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        List<String> list = new ArrayList<String>();
        for (School sch : schools) {
            list.add(sch.getSchoolName());
        }
        WheelAdapter adapter = new WheelAdapter(list);
        DialogInterface.OnClickListener schoolPickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Set only on confirm, and the wheel position indexes schools in list order.
                selectedSchool = schools.get(picker.getCurrentItem());
                chooseSchoolButton.setText(selectedSchool.getSchoolName());
            }
        };
        picker.setAdapter(adapter);
        picker.setCurrentItem(0);
        picker.setCyclic(false);
        picker.setInterpolator(new AnticipateOvershootInterpolator());
        schoolDialog = PickerDialogBuilder.createPickerDialog(picker, this, true, "选择学校", false, schoolPickListener);
        schoolDialog.show();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked for request 1; a null intent or a null URI is what ends that
        // branch.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (data == null)
                    return;
                Cursor cursor = null;
                try {
                    Uri originalUri = data.getData();
                    if (originalUri == null) {
                        return;
                    }
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the file-path column of the chosen image URI,
                    // then reads the first row.
                    cursor = getContentResolver().query(originalUri, proj, null, null, null);
                    cursor.moveToFirst();// 将光标移至开头
                    int column_index = cursor.getColumnIndex(proj[0]);// 获得用户选择的图片的索引值
                    String imgPath = cursor.getString(column_index);// 最后根据索引值获取图片路径
                    // GIF files are refused. The break skips the crop, while the finally block
                    // still closes the cursor.
                    if (imgPath.endsWith(".gif")) {
                        ToastUtil.showShort(this.getApplicationContext(), getResources().getString(R.string.choose_juststatic));
                        break;
                    }
                    startClipImage(imgPath, 2);
                } catch (Exception e) {
                    // No cursor or no file path for the pick: nothing to crop.
                    e.printStackTrace();
                    ToastUtil.showShort(this.getApplicationContext(), getResources().getString(R.string.error_pick_photo));
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                break;
            case 0:
                // For the camera request, a cancel returns at once. Otherwise cropping starts only
                // if the capture file exists at DialogUtil.SAVE_CAMERA_DIR.
                if (resultCode == Activity.RESULT_CANCELED)
                    return;
                File file = new File(DialogUtil.SAVE_CAMERA_DIR);
                if (file != null && file.exists())
                    startClipImage(DialogUtil.SAVE_CAMERA_DIR, 2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.give_up_scho));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registersecond);
        Bundle extras = getIntent().getExtras();
        // Both extras must be present. extras itself is not checked for null, and a null school
        // list leaves schools without data for the picker.
        phoneNum = extras.getString("phonenum");
        String json = extras.getString("schoolList");
        schools = JSON.parseArray(json, School.class);

        validateCodeInput = (EditText) findViewById(R.id.validate_code_input);
        nickNameInput = (EditText) findViewById(R.id.nickname_input);
        passwordInput = (EditText) findViewById(R.id.password1_input);
        headImageView = (ImageView) findViewById(R.id.headerimage);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new RegisterSecondSubmitClickListener(this));

        chooseSchoolButton = (Button) findViewById(R.id.register_choose_school_button);
        // This button opens the school picker; the avatar image opens the photo chooser.
        chooseSchoolButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                chooseSchool(view);
            }
        });
        // The guard prevents a second registration, which EventBus would otherwise reject as a
        // duplicate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this with the cropped avatar; the bitmap is kept for the upload and shown at
     * once.
     */
    public void onEvent(RegistClipImageEvent event) {
        headBitmap = event.mHeadBitmap;
        headImageView.setImageBitmap(headBitmap);
    }
}
