/*
 * Handles the reply to a flower-name submission. On 200 it parses the body as a FlowerName, stores
 * its name in SysEnv.USER_DATA and toasts success. With flag 0 it then opens MainViewActivity.
 * Otherwise it sets result code 1001 with the flag as the "flag" extra for the calling screen. The
 * activity finishes in both cases. Any other status toasts the body and keeps the screen open.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.FlowerName;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class SetFlowernameResultHandler extends Handler {
  final SetFlowernameActivity activity;

  SetFlowernameResultHandler(SetFlowernameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    Result result = (Result) msg.obj;

    if (result.getStatus() == HttpStatus.SC_OK) {
      FlowerName flowername = JSON.parseObject(result.getEntity(), FlowerName.class);
      SysEnv.USER_DATA.setFlowername(flowername.getName());
      ToastUtil.showShort(activity, activity.getResources().getString(R.string.msg_succ_submit));
      if (activity.flag == 0) {
        Intent intent = new Intent(activity, MainViewActivity.class);
        activity.startActivity(intent);
      } else {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("flag", activity.flag);
        activity.setResult(1001, resultIntent);
      }
      activity.finish();
    } else {
      ToastUtil.showShort(activity, result.getEntity());
    }

  }
}
