/*
 * Checks the entered phone number with the server and moves on to the reset step. doInBackground
 * and onPostExecute only delegate, to verifyPhone and handleVerifyResult. On status 200 it opens
 * ReregisterSecondActivity with the number as the phoneNum extra and finishes the current screen.
 * Every other status shows the response body as a long toast. The activity's progress dialog is
 * dismissed in every case.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class ReregisterFirstVerifyTask extends AsyncTask<Void, Void, Result> {
  final ReregisterFirstActivity activity;

  ReregisterFirstVerifyTask(ReregisterFirstActivity activity) {
    this.activity = activity;
  }

  protected Result verifyPhone(Void... params) {
    NetworkClient client = new NetworkClient();
    // The raw text of phoneInput is the entire request body. It is read from the view inside the
    // background step.
    return client.post(activity.verCodePath, activity.phoneInput.getText().toString());
  }

  protected void handleVerifyResult(Result result) {
    super.onPostExecute(result);

    if (result.getStatus() == HttpStatus.SC_OK) {
      Intent intent =
          new Intent(activity, ReregisterSecondActivity.class);
      // The next activity reads the number back under the phoneNum key.
      intent.putExtra("phoneNum", activity.phoneInput.getText().toString());
      activity.startActivity(intent);
      activity.finish();
    } else if (result.getStatus() == HttpStatus.SC_UNAUTHORIZED
        || result.getStatus() == HttpStatus.SC_PRECONDITION_FAILED) {
      // Statuses 401 and 412 get the same body toast as any other non-200 status.
      ToastUtil.showLong(activity.getApplicationContext(), result.getEntity());
    } else {
      ToastUtil.showLong(activity.getApplicationContext(), result.getEntity());
    }
    activity.progressDialog.dismiss();
  }

  @Override
  protected Result doInBackground(Void... params) {
    return verifyPhone(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    handleVerifyResult(result);
  }
}
