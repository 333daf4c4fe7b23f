/*
 * Second step of a password reset. It reads the phone number from the "phoneNum" extra and checks
 * the code, the new password and its confirmation. Only when all checks pass does it start
 * ReregisterSecondResetTask. The submit click is handed to ReregisterSecondSubmitClickListener,
 * which calls submitReset. Leaving asks for confirmation, since the code SMS may arrive late.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class ReregisterSecondActivity extends BaseActivity {

    String findPasswordPath = "/access/open/findMyPassword";
    EditText verCodeInput, passwordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;
    Dialog progressDialog;
    String phoneNum;

    /**
     * True only for a string of exactly four digits. For example, "0427" passes and "04271" fails.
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

    private void initViews() {
        verCodeInput = (EditText) findViewById(R.id.register_second_ver_edittext);
        passwordInput = (EditText) findViewById(R.id.register_second_password_edittext);
        confirmPasswordInput = (EditText) findViewById(R.id.register_second_ver_confirm_password_edittext);
        submitButton = (Button) findViewById(R.id.register_second_finish);
        submitButton.setOnClickListener(new ReregisterSecondSubmitClickListener(this));
    }

    public void submitReset() {
        if (validateInputs()) {
            new ReregisterSecondResetTask(this).execute();
        }
    }

    /**
     * Stops at the first failing check, each with its own toast: code format, empty password,
     * fewer than six characters, mismatched confirmation. The password is not trimmed here, so
     * spaces count toward the six. For example, "abc12" fails on length, while "abc123" against
     * "abc124" fails on the mismatch.
     */
    public boolean validateInputs() {
        if (!isDigitCode(verCodeInput.getText().toString())) {
            ToastUtil.showLong(getApplicationContext(), "您的验证码有误，请重试");
            return false;
        }
        if (StringUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtil.showLong(getApplicationContext(), "密码不能为空");
            return false;
        }
        if (passwordInput.getText().toString().length() < 6) {
            ToastUtil.showLong(getApplicationContext(), "密码不能低于六位");
            return false;
        }
        if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.showLong(getApplicationContext(), "您输入的两次密码不相同，请重新输入");
            return false;
        }
        return true;
    }

    public void back(View v) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage("验证码接收可能会有一定的延迟,是否返回？");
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

    @Override
    public void onBackPressed() {
        // The back key shows the same confirmation as the on-screen back control.
        back(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reregister_second);

        // The extra key is "phoneNum" with a capital N; the value stays null if the caller used
        // any other key.
        phoneNum = getIntent().getStringExtra("phoneNum");
        progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.loading_title));
        initViews();
    }
}
