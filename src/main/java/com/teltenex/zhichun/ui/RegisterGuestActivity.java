/*
 * Registers a guest by school. onCreate shows a loading dialog and starts RegisterGuestSchoolTask.
 * A school then reaches selectedSchool in one of two ways: the wheel picker built from the schools
 * list, or a result code from another screen that is mapped to a string resource and then matched
 * by name. The login button reads selectedSchool and hands the submission to
 * RegisterGuestRegisterTask. Both back actions ask for confirmation before the screen closes.
 */
package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.wheel.PickerDialogBuilder;
import com.teltenex.zhichun.ui.common.wheel.WheelAdapter;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Guest sign-in screen. It loads the school list when it opens, and guest login is allowed only
 * after a school has been confirmed in the wheel picker or chosen on ChooseSchoolActivity.
 */
public class RegisterGuestActivity extends BaseActivity {
    /**
     * Index of the last chosen school. After a picker confirm it is a position in schools; after
     * onActivityResult it is a key of indexToTextRes.
     */
    private int selectedSchoolIndex;
    /**
     * Endpoint paths kept as package-visible fields, so other classes in this package can read
     * them.
     */
    String schoolQueryPath = "/school/open/queryAll", guestLoginPath = "/access/open/guestLogin";
    /**
     * Maps result codes 0, 1 and 2 to the three school name string resources filled in onCreate.
     */
    private Hashtable<Integer, Integer> indexToTextRes = new Hashtable<Integer, Integer>();
    List<School> schools;
    String schoolName;
    Button schoolButton;
    /**
     * schoolDialog is rebuilt on every chooseSchool call; loadingDialog is created and shown in
     * onCreate.
     */
    Dialog schoolDialog = null, loadingDialog;
    School selectedSchool = null;
    private Button loginButton;

    /**
     * Any back press asks for confirmation first, so the sign-in is not dropped by accident. Only
     * the positive button closes the activity.
     */
    @Override
    public void onBackPressed() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage("确认取消？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the first school whose name equals the argument exactly, or null if none does. The
     * schools list must already be filled, because the loop reads it.
     */
    public School findSchoolByName(String schoolNameStr) {
        for (School temp : schools) {
            if (temp.getSchoolName().equals(schoolNameStr))
                return temp;
        }
        return null;
    }

    public void backToHome(View v) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage("确认取消？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a new wheel every time it is called. The wheel's positions follow the order of
     * schools, so a position can be used directly as an index into that list.
     */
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
                // Runs only when the dialog is confirmed. The wheel starts at 0, so confirming
                // without scrolling picks the first school.
                selectedSchoolIndex = picker.getCurrentItem();
                selectedSchool = schools.get(selectedSchoolIndex);
                schoolButton.setText(selectedSchool.getSchoolName());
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
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 treats resultCode as a school index. For example, a resultCode of 1 sets
        // the button to R.string.school_two, and that text is then looked up by name. If no school
        // has that exact name, selectedSchool becomes null and login stays blocked.
        switch (requestCode) {
            case 1:
                selectedSchoolIndex = resultCode;
                schoolButton.setText(indexToTextRes.get(selectedSchoolIndex));
                selectedSchool = findSchoolByName(schoolButton.getText().toString());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerguest);
        indexToTextRes.put(0, R.string.school_one);
        indexToTextRes.put(1, R.string.school_two);
        indexToTextRes.put(2, R.string.school_three);
        // The dialog is shown before the school task starts, so it is already visible while the
        // list loads.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "正在载入中，请稍后");
        loadingDialog.show();
        new RegisterGuestSchoolTask(RegisterGuestActivity.this).execute();   // 请求学校后台数据

        loginButton = (Button) findViewById(R.id.next_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // selectedSchool stays null until a school is confirmed in the picker or chosen on
                // ChooseSchoolActivity, so login cannot start without one.
                if (selectedSchool == null) {
                    ToastUtil.showShort(getApplicationContext(), "请输入学校名称");
                } else {
                    new RegisterGuestRegisterTask(new RegisterGuestSubmitListener(RegisterGuestActivity.this)).execute();
                }
            }
        });
        // schoolButton is assigned here. Both the picker listener and onActivityResult write to
        // it, so neither may run before onCreate.
        schoolButton = (Button) findViewById(R.id.register_choose_school_button);
        schoolButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                chooseSchool(view);
            }
        });
    }
}
