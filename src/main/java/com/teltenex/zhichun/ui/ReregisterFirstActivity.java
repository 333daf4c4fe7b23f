/*
 * First step of a password reset. The next button's listener drives sendVerCode, which starts
 * ReregisterFirstVerifyTask only when StringUtils.isPhone accepts the typed number; otherwise it
 * closes the loading dialog and asks for the number again. Back and the back button both return to
 * WelcomeActivity.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class ReregisterFirstActivity extends BaseActivity{

    String verCodePath = "/access/open/getPasswordVerCode";
    EditText phoneInput;
    private Button nextButton;
    Dialog progressDialog;
    /**
     * The phone number is not trimmed before it is checked. On failure the dialog created in
     * onCreate is dismissed before the toast is shown.
     */
    public void sendVerCode(){
        if (StringUtils.isPhone(phoneInput.getText().toString())) {
            new ReregisterFirstVerifyTask(ReregisterFirstActivity.this).execute();
        }else{
            progressDialog.dismiss();
            ToastUtil.showLong(getApplicationContext(), "手机号有误，请重新输入");
        }
    }
    /**
     * Closes this screen and opens WelcomeActivity, instead of returning to whatever screen was
     * below it.
     */
    public void backToHome(View v){
    	finish();
    	startActivity(new Intent(this, WelcomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        backToHome(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reregister_first);

        phoneInput = (EditText) findViewById(R.id.reregister_phone_edittext);
        nextButton = (Button) findViewById(R.id.reregister_next_button);
        progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.loading_title));
        nextButton.setOnClickListener(new ReregisterFirstNextClickListener(this));

    }
}
