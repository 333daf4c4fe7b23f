/*
 * Handles the reply to a bind-school request and dismisses the progress dialog before anything
 * else. On status 200 it toasts a fixed message. With flag 0 it then opens MainViewActivity. With
 * any other flag it posts a TabMeSchool event through EventBus carrying the school name. The
 * activity finishes in both cases. A non-200 reply only toasts the body and leaves the screen
 * open.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.TabMeSchoolEvent;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

import de.greenrobot.event.EventBus;

class SetBindSchoolResultHandler extends Handler {

  final SetBindSchoolActivity activity;

  SetBindSchoolResultHandler(SetBindSchoolActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    Result result = (Result) msg.obj;

    activity.progressDialog.dismiss();
    if (result.getStatus() == HttpStatus.SC_OK) {

      ToastUtil.showShort(activity, "绑定成功");
      if (activity.flag == 0) {
        Intent intent = new Intent(activity, MainViewActivity.class);
        activity.startActivity(intent);
      } else {
        TabMeSchoolEvent tabMeSchoolEvent =
            (TabMeSchoolEvent) BaseEvent.makeEvent(BaseEvent.EventType.TabMeSchool);
        // Every occurrence of one fixed marker text in the school name is swapped for another
        // before the name is sent to subscribers.
        String name = activity.school.getSchoolName().replaceAll("未认证", "已认证");
        tabMeSchoolEvent.setParameters(name);
        EventBus.getDefault().post(tabMeSchoolEvent);
      }
      activity.finish();
    } else {
      ToastUtil.showShort(activity, result.getEntity());
    }

  }
}
