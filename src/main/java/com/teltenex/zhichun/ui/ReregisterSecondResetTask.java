/*
 * Sends a password-reset request and routes the user by the reply. In the background,
 * resetPassword fills a RegisterRequest with the phone number as account id, the encoded password
 * and the verification code, then posts its fastjson string to findPasswordPath. On the main
 * thread, handleResetResult reacts to the status. On 200 it toasts a fixed message, opens
 * LoginActivity and finishes. On 401 or 412 it toasts the server body, and otherwise a fixed error
 * text. The progress dialog is always dismissed afterwards.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.PasswordEncoder;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

class ReregisterSecondResetTask extends AsyncTask<Void, Void, Result> {
  final ReregisterSecondActivity activity;

  ReregisterSecondResetTask(ReregisterSecondActivity activity) {
    this.activity = activity;
  }

  protected Result resetPassword(Void... params) {
    NetworkClient client = new NetworkClient();
    RegisterRequest user = new RegisterRequest();
    user.setAccountId(activity.phoneNum);
    try {
      // If encoding throws either checked exception, the stack trace is printed, setPassword is
      // skipped and the request is still built and sent.
      user.setPassword(PasswordEncoder.encode(activity.passwordInput.getText().toString()));
    } catch (NoSuchAlgorithmException e1) {
      e1.printStackTrace();
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }
    user.setValidateCode(activity.verCodeInput.getText().toString());
    String body = JSON.toJSONString(user);
    // activity.phoneNum becomes the account id, so it must already be set, for example from the
    // phoneNum extra.
    return client.post(activity.findPasswordPath, body);
  }

  protected void handleResetResult(Result result) {
    super.onPostExecute(result);

    if (result.getStatus() == HttpStatus.SC_OK) {
      ToastUtil.showLong(activity.getApplicationContext(), "重置密码成功");
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } else if (result.getStatus() == HttpStatus.SC_UNAUTHORIZED
        || result.getStatus() == HttpStatus.SC_PRECONDITION_FAILED) {
      ToastUtil.showLong(activity.getApplicationContext(), result.getEntity());
    } else {
      ToastUtil.showLong(activity.getApplicationContext(), "内部错误");
    }
    activity.progressDialog.dismiss();
  }

  @Override
  protected Result doInBackground(Void... params) {
    return resetPassword(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    handleResetResult(result);
  }
}
