/*
 * Fetches a flower name for the shake screen. It is started by SetFlowernameShakeListener and
 * reaches the activity through that listener's activity field. In the background it posts
 * SysEnv.flowernameType as a string to getFlowerNamePath. On the main thread a 200 reply is parsed
 * as a FlowerName, announced with a toast and an optional sound, and shown in the activity's
 * dialog. Any other reply toasts an error and plays another sound. Both paths end by hiding the
 * loading view and stopping the shake sensor.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.FlowerName;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class SetFlowernameFetchTask extends AsyncTask<Void, Void, Result> {
  final SetFlowernameShakeListener parent;

  SetFlowernameFetchTask(SetFlowernameShakeListener parent) {
    this.parent = parent;
  }

  protected Result requestFlowername(Void... params) {
    Result result;
    try {
      NetworkClient client = new NetworkClient();
      result =
          client.post(parent.activity.getFlowerNamePath, String.valueOf(SysEnv.flowernameType));
      // This fixed 2000 ms sleep delays onPostExecute. An interruption during it, like any
      // exception from the post, replaces the result with status 500 and the server-error text.
      Thread.sleep(2000);
    } catch (Exception e) {
      result = new Result(500, parent.activity.getResources().getString(R.string.msg_error_server));
    }
    return result;
  }

  protected void handleFlowernameResult(Result result) {
    if (result.getStatus() == HttpStatus.SC_OK) {
      FlowerName flowername = JSON.parseObject(result.getEntity(), FlowerName.class);

      ToastUtil.showShort(parent.activity, parent.activity.getResources().getString(
          R.string.msg_succ_getflowername));
      // players[1] sounds on success and players[2] on failure; the shake listener starts
      // players[0].
      if (SysEnv.USER_DATA.isSoundPlay()) {
        parent.activity.players[1].start();
      }
      TranslateAnimation outerAnim =
          new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
              0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f);
      outerAnim.setDuration(500);
      outerAnim.setFillAfter(true);

      parent.activity.showFlowernameDialog(flowername.getName(), flowername.getDesc());
    } else {
      // When the device reports no network, the generic server-error text is shown instead of the
      // response body.
      if (!NetworkUtil.isNetworkAvailable(parent.activity.getApplicationContext())) {
        ToastUtil.showShort(parent.activity.getApplicationContext(), parent.activity.getResources()
            .getString(R.string.msg_error_server));
      } else {
        ToastUtil.showShort(parent.activity, result.getEntity());
      }
      if (SysEnv.USER_DATA.isSoundPlay()) {
        parent.activity.players[2].start();
      }
    }
    parent.activity.setLoadingVisible(false);
    parent.activity.sensorHelper.stopSensing();
  }

  @Override
  protected Result doInBackground(Void... params) {
    return requestFlowername(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    handleFlowernameResult(result);
  }
}
