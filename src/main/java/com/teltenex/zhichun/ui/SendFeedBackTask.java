/*
 * Sends the typed feedback in the background and reports the outcome on the main thread.
 * submitFeedback builds a FeedBack from the current user's id and the input text, then posts its
 * fastjson string to /feedback/add. handleFeedbackResult reacts to the status. On 200 it toasts
 * success and finishes the activity. On 401 or 412 it shows the server body, and otherwise a
 * generic internal-error string. The progress dialog is dismissed in all three cases.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.FeedBack;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class SendFeedBackTask extends AsyncTask<Void, Void, Result> {
  final SendFeedBackActivity activity;

  SendFeedBackTask(SendFeedBackActivity activity) {
    this.activity = activity;
  }

  protected Result submitFeedback(Void... params) {
    NetworkClient client = new NetworkClient();
    // The input text is read from the view inside doInBackground, off the main thread.
    String content = activity.feedbackInput.getText().toString();
    FeedBack feedBack = new FeedBack();
    // SysEnv.USER_DATA must already hold the signed-in user, since getUserid is called on it
    // directly.
    feedBack.setAccountId(SysEnv.USER_DATA.getUserid());
    feedBack.setContent(content);
    return client.post("/feedback/add", JSON.toJSONString(feedBack));
  }

  protected void handleFeedbackResult(Result result) {
    super.onPostExecute(result);

    if (result.getStatus() == HttpStatus.SC_OK) {
      ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(
          R.string.msg_info_feedbacksuccessful));
      activity.finish();
    } else if (result.getStatus() == HttpStatus.SC_UNAUTHORIZED
        || result.getStatus() == HttpStatus.SC_PRECONDITION_FAILED) {
      ToastUtil.showShort(activity.getApplicationContext(), result.getEntity());
    } else {
      ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(
          R.string.msg_error_internal));
    }
    activity.progressDialog.dismiss();
  }

  @Override
  protected Result doInBackground(Void... params) {
    return submitFeedback(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    handleFeedbackResult(result);
  }
}
